package com.fenrazo.firedata.common.api;

import android.app.Application;

import com.fenrazo.firedata.BuildConfig;
import com.fenrazo.firedata.mina.base.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one HTTP client of the app. Requests go to the API host of the pack type in BuildConfig; the
 * system property "firedata.api.url" replaces it, e.g. to point the app at a server on this machine.
 */
public class ApiHttpClient {

    private static AsyncHttpClient CLIENT;
    private static String API_URL;

    public static void init(Application application) {
        CLIENT = new AsyncHttpClient();
        // 20000 ms is 20 seconds.
        CLIENT.setTimeout(20000);
        // A set property wins over the pack-type default. It is read only here, so a later change
        // to the property needs another init.
        API_URL = System.getProperty("firedata.api.url", defaultApiUrl());
    }

    private static String defaultApiUrl() {
        // Debug, beta and the Tangshan publish pack each have their own host and port; any other
        // pack type falls to the general publish host.
        switch (BuildConfig.APK_PACK_TYPE) {
            case Constant.APK_PACK_DEBUG:
                return "http://" + Constant.HTTP_DEBUG_HOST + ":" + Constant.HTTP_DEBUG_PORT;
            case Constant.APK_PACK_BETA:
                return "http://" + Constant.HTTP_BETA_HOST + ":" + Constant.HTTP_BETA_PORT;
            case Constant.APK_PACK_PUBLISH_TANGSHAN:
                return "http://" + Constant.HTTP_PUBLISH_HOST_TANGSAN + ":" + Constant.HTTP_PUBLISH_PORT_TANGSAN;
            default:
                return "http://" + Constant.HTTP_PUBLISH_HOST + ":" + Constant.HTTP_PUBLISH_PORT;
        }
    }

    public static AsyncHttpClient getCLIENT() {
        return CLIENT;
    }

    public static void get(String partUrl, AsyncHttpResponseHandler handler) {
        CLIENT.get(API_URL + partUrl, handler);
    }

    public static void get(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        CLIENT.get(API_URL + partUrl, params, handler);
    }

    public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        CLIENT.post(API_URL + partUrl, params, handler);
    }
}
