/*
 * Asks the server whether a newer app version exists and, if one does, opens UpdateActivity with
 * the returned Version. The constructor may show a non-cancelable waiting dialog. requestUpdate
 * then sends the request through CloudApi and returns at once, and the anonymous response handler
 * does the rest in its callbacks. The handler parses the body as ResultBean<Version>, compares its
 * code with the installed version code, and either opens the update screen or reports the result.
 * mIsShowDlg separates a manual check, which shows progress, failure toasts and an "already
 * latest" message, from a silent check that can only open the update screen.
 */
package com.fenrazo.firedata.tab.me.appUpdate;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.BaseApplication;
import com.fenrazo.firedata.common.bean.Version;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.helper.DialogHelper;
import com.fenrazo.firedata.common.utils.CommonUtils;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 版本更新检查
 */
public class CheckUpdateManager {

    private RequestUpdate mCaller;
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private MaterialDialog mWaitingDlg;
    private Object mContext;
    /**
     * Set once in the constructor. mWaitingDlg exists only when this is true, which is why every
     * use of the dialog checks the flag first.
     */
    private boolean mIsShowDlg;


    public CheckUpdateManager(Object obj, boolean IsShowDlg) {
        mContext = obj;     // 需要传入Activity或者Fragment对象
        mIsShowDlg = IsShowDlg;
        if (mIsShowDlg) {
            MaterialDialog.Builder builder = DialogHelper.getProgressDialog(mContext, "正在检查中...", false);
            builder.cancelable(false);
            // show() puts the dialog on screen right away, so it is already visible before
            // requestUpdate is called.
            mWaitingDlg = builder.show();
        }
    }

    // 网络请求失败提示
    protected void onFailureTip(Throwable error, int statusCode) {
        if (null != error) {
            error.printStackTrace();
        }
        // The HTTP status is appended to the toast, e.g. a 500 reply gives "网络请求失败,请重试(500)".
        BaseApplication.showToast("网络请求失败,请重试(" + statusCode + ")");
    }


    /**
     * 请求是否有新版本
     *
     * @return always null; the result is handled asynchronously.
     */
    public String requestUpdate() {

        try {
            // The outer try catches only exceptions raised while starting the request. Errors
            // inside the callbacks below are handled within those callbacks.
            CloudApi.checkUpdate(new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    if (mIsShowDlg) {
                        mWaitingDlg.show();
                    }
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    if (mIsShowDlg) {
                        // 结束的时候自动关掉对话框
                        mWaitingDlg.dismiss();
                    }
                    super.onFinish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mIsShowDlg) {
                        onFailureTip(throwable, statusCode);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    CommonUtils.debugLog("TAG", responseString);
                    Version version = null;
                    int curCode = 0;
                    try {

                        Type type = new TypeToken<ResultBean<Version>>() {}.getType();
                        ResultBean<Version> resultBean = GsonHelper.createGson().fromJson(responseString, type);
                        // A result bean that is not successful is taken to mean there is no newer
                        // version.
                        if (!resultBean.isSuccess()) {

                            if (mIsShowDlg) {
                                DialogHelper.getMessageDialog(mContext, "已经是最新版本了").show();
                            }

                            return;
                        }
                        version = resultBean.getData();
                        curCode = CommonUtils.getVersionCode();
                    } catch (Exception e) {
                        // Any exception during parsing or reading the version code ends the
                        // callback here with no message, even for a manual check; this includes a
                        // null bean from an empty body.
                        e.printStackTrace();
                        return;
                    }

                    try {
                        // Example: installed code 12 and server code 13 opens UpdateActivity.
                        // Equal or lower codes show the message only for a manual check.
                        if (curCode < version.getCode()){

                            UpdateActivity.show(mContext, version);

                        } else if (mIsShowDlg) {
                            //如果是检查更新，要显示已经是最新版本了 不然就什么都不弹
                            DialogHelper.getMessageDialog(mContext, "已经是最新版本了").show();
                        }
                    } catch (Exception e) {
                        // 判断Activity是否销毁了
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public interface RequestUpdate {
        void cbUpdate(Version version);
    }

    public void setCaller(RequestUpdate caller) {
        mCaller = caller;
    }

    private String formatString(String src, String flag) {
        // replaceAll treats flag as a regular expression, so formatString("a|b", "\\|") returns
        // "a", a newline, then "b", while a bare "|" would match the empty string between every
        // character.
        return src.replaceAll(flag, "\n");
    }

}
