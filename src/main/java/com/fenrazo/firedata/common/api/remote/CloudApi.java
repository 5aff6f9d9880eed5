/*
 * Builds requests to the backend through ApiHttpClient, with one static method per endpoint, and
 * each method takes a TextHttpResponseHandler that receives the response text. No method parses
 * results or keeps state, so callers decode the body themselves, as BaseRecyclerFragment does for
 * the paged network list.
 */
package com.fenrazo.firedata.common.api.remote;

import com.fenrazo.firedata.common.api.ApiHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class CloudApi {
    /**
     * Row count per page for /net/list. BaseRecyclerFragment.setListData pages by it.
     */
    public static  final int PAGE_SIZE = 10 ;
    /**
     * The credentials go as POST form fields named username and password to /login, and the
     * outcome reaches the caller only through handler.
     */
    public static void login(String loginName, String loginPwd, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("username", loginName);
        params.put("password", loginPwd);
        ApiHttpClient.post("/login", params, handler);
    }

    public static void exit(TextHttpResponseHandler handler) {
        ApiHttpClient.get("/exit", handler);
    }

    public static void subscribeSystype(TextHttpResponseHandler handler) {
        ApiHttpClient.get("/systype", handler);
    }

    /**
     * The login name is put straight into the path with no escaping, so "abc" requests /topic/abc.
     */
    public static void getTopic(String loginName, TextHttpResponseHandler handler) {
        String partUrl = String.format("/topic/%s", loginName) ;
        ApiHttpClient.get(partUrl, handler);
    }

    /**
     * Sends sysTypeCode, and the limit flag under the query name "limited", to /fireUnit/list.
     */
    public static void getFireUnitsWithSysCode(int sysTypeCode, boolean limit, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sysTypeCode", sysTypeCode);
        params.put("limited", limit);
        ApiHttpClient.get("/fireUnit/list", params, handler);
    }

    public static void getDevTypeList(int sysTypeCode, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("sysTypeCode", sysTypeCode);
        ApiHttpClient.get("/deviceType/options", params, handler);
    }

    /**
     * Sends an empty parameter set to /version/latest.
     */
    public static void checkUpdate(TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        ApiHttpClient.get("/version/latest", params, handler);
    }

    /**
     * The paging values are written into the URL string, not into params, so the empty params
     * object adds nothing. Page 2 requests /net/list?pageNumber=2&pageSize=10.
     */
    public static void requestAllTransmissionState(int pageNumber, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        ApiHttpClient.get(String.format("/net/list?pageNumber=%d&pageSize=%d", pageNumber, PAGE_SIZE), params, handler);
    }

    public static void getBannerList(TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        ApiHttpClient.get("/banner/list", params, handler);
    }
}
