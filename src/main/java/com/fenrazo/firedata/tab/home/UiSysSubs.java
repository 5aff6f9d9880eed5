/*
 * Holds one process-wide list of subscribed systems. init fetches the list through CloudApi; on a
 * successful response with data, it replaces the list's contents and posts this same instance on
 * EventBus, which makes HomeFragment redraw.
 */
package com.fenrazo.firedata.tab.home;

import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.bean.SystemSubBean;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The systems the user subscribes to, as the home tab lists them. init fetches them; when they
 * arrive this instance is posted on EventBus.
 */
public class UiSysSubs {
    private static final UiSysSubs sInstance = new UiSysSubs();

    /**
     * getSystems returns this live list, so readers see later replacements without asking again.
     */
    private final List<SystemSubBean> mSystems = new ArrayList<>();

    public static UiSysSubs instance() {
        return sInstance;
    }

    public List<SystemSubBean> getSystems() {
        return mSystems;
    }

    public static void init() {
        CloudApi.subscribeSystype(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<ResultBean<List<SystemSubBean>>>() {
                }.getType();
                ResultBean<List<SystemSubBean>> resultBean = GsonHelper.createGson().fromJson(responseString, type);
                // A failed request, or a null or unsuccessful result or missing data, leaves the
                // previous list in place and posts nothing.
                if (resultBean != null && resultBean.isSuccess() && resultBean.getData() != null) {
                    // Clearing first means the list is replaced rather than merged, so entries
                    // from an earlier fetch do not pile up.
                    sInstance.mSystems.clear();
                    sInstance.mSystems.addAll(resultBean.getData());
                    EventBus.getDefault().post(sInstance);
                }
            }
        });
    }
}
