/*
 * Settings page with update check, about page and logout. onResume shows the logout button only
 * while the user is online. An update check through CheckUpdateManager can lead to UpdateActivity.
 * When that result is accepted, onActivityResult starts a DownloadServiceManager for the returned
 * Version, and onDestroy releases its connection. Logout asks for confirmation, fires the exit
 * request, clears the local account, then opens the login screen and finishes the host activity.
 */
package com.fenrazo.firedata.tab.me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.account.AccountHelper;
import com.fenrazo.firedata.common.account.UserLoginState;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.bean.SimpleBackPage;
import com.fenrazo.firedata.common.bean.Version;
import com.fenrazo.firedata.common.helper.DialogHelper;
import com.fenrazo.firedata.common.helper.UIHelper;
import com.fenrazo.firedata.tab.me.appUpdate.CheckUpdateManager;
import com.fenrazo.firedata.tab.me.appUpdate.DownloadServiceManager;
import com.fenrazo.firedata.tab.me.appUpdate.UpdateActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.bt_logout)
    Button mBtnLogOut;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the button follows the login state after returning from
        // another screen. INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (UserLoginState.isOnline(getActivity()))
            mBtnLogOut.setVisibility(View.VISIBLE);
        else
            mBtnLogOut.setVisibility(View.INVISIBLE);
    }

    private void close() {

    }

    private void checkUpdate() {
        CheckUpdateManager checkUpdateManager = new CheckUpdateManager(this, true);
        checkUpdateManager.requestUpdate();
    }

    /**
     * Stays null until an update download is accepted, which is why onDestroy checks it before
     * releasing.
     */
    private DownloadServiceManager downloadServiceManager;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadServiceManager != null) {
            downloadServiceManager.releaseConnection();
        }
    }

    /**
     * 获取服务器推荐版本后的处理，接受时执行升级操作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only REQUEST_CODE_UPDATE with RESULT_OK starts a download. Any other code or a cancelled
        // result does nothing.
        switch (requestCode) {
            case UpdateActivity.REQUEST_CODE_UPDATE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // With RESULT_OK, data must be non-null and carry a Version under
                        // BUNDLE_KEY_VERSION.
                        Version version = (Version) data.getSerializableExtra(UpdateActivity.BUNDLE_KEY_VERSION);

                        downloadServiceManager = new DownloadServiceManager(getActivity());

                        downloadServiceManager.startCheckAndDownLoad(version);
                        break;
                }
               break;
        }
    }

    private void onclickExit() {
        String msg = "退出将会导致历史报警数据、缓存等丢失，是否退出当前用户？";
        MaterialDialog dialog = DialogHelper.getConfirmDialog(getActivity(), "", msg, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).build();
        dialog.show();
    }

    @OnClick({R.id.fm_check_update, R.id.fm_about_us, R.id.bt_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fm_check_update:
                checkUpdate();
                break;
            case R.id.fm_about_us:
                UIHelper.showSimpleBackActivity(mContext, SimpleBackPage.ABOUT_US);
                break;
            case R.id.bt_logout:
                logOut();
                break;
            default:
                break;
        }
    }

    private void logOut() {
        MaterialDialog dialog = DialogHelper.getConfirmDialog(mContext, "提示", "退出？", "坚决退出", "取消", false, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The exit request is sent and not awaited; the local logout below runs straight
                // away, whatever the server answers.
                CloudApi.exit(new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    }
                });
                // The runnable runs after AccountHelper finishes logging out. It shows the toast
                // first, then opens the login screen, then finishes this activity so that back
                // does not return to settings.
                AccountHelper.logOut(mBtnLogOut, new Runnable() {
                    @Override
                    public void run() {
                        showToast("退出成功");
                        UIHelper.showLoginActivity(mContext);
                        getActivity().finish();
                    }
                });
            }
        }, null).build();
        dialog.show();
    }
}
