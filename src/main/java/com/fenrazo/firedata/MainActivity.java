/*
 * Main tabbed screen. initWidget wires the tab fragment into the main container and subscribes to
 * EventBus, and initData registers a local receiver for manual logout and starts an update check.
 * Connection-status events drive the wait dialog, toasts and a forced re-login dialog. An accepted
 * update result starts a download manager, which onDestroy releases along with the receiver and
 * the EventBus subscription. Pressing back sends the user to the home screen instead of finishing
 * the activity.
 */
package com.fenrazo.firedata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrazo.firedata.clf.TabBarController.TabFragment;
import com.fenrazo.firedata.clf.TabBarController.TabbarButton;
import com.fenrazo.firedata.clf.communication.service.ServiceManager;
import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;
import com.fenrazo.firedata.common.account.AccountHelper;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.activity.BaseActivity;
import com.fenrazo.firedata.common.bean.Version;
import com.fenrazo.firedata.common.helper.DialogHelper;
import com.fenrazo.firedata.common.helper.UIHelper;
import com.fenrazo.firedata.mina.bean.AppOnlineStatus;
import com.fenrazo.firedata.tab.home.UiSysSubs;
import com.fenrazo.firedata.tab.me.appUpdate.CheckUpdateManager;
import com.fenrazo.firedata.tab.me.appUpdate.DownloadServiceManager;
import com.fenrazo.firedata.tab.me.appUpdate.UpdateActivity;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements TabFragment.OnTabbarReselectListener {

  @BindView(R.id.activity_main_ui)
  LinearLayout activityMainUi;
  /**
   * Found in the layout by id in initWidget, then set up to place tab content in main_container
   * with this activity as its reselect listener.
   */
  private TabFragment mTabFragment;

  /**
   * Created only when an update is accepted in onActivityResult and null otherwise, which is why
   * onDestroy checks it.
   */
  private DownloadServiceManager downloadServiceManager;
  private LoginStateReceiver loginStateReceiver;

  @Override
  protected int getContentView() {
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBar();
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    UiSysSubs.init();
    final FragmentManager fm = getSupportFragmentManager();
    mTabFragment = (TabFragment) fm.findFragmentById(R.id.fag_nav);
    mTabFragment.setup(this, fm, R.id.main_container, this);
    registerEventBus();
  }

  @Override
  protected void initData() {
    super.initData();
    // The null check keeps the receiver from being registered twice if initData runs again.
    if (loginStateReceiver == null) {
      loginStateReceiver = new LoginStateReceiver();
      IntentFilter iFilter = new IntentFilter();
      iFilter.addAction(ServiceManager.LOGIN_OUT_MANUAL);

      LocalBroadcastManager.getInstance(this).registerReceiver(loginStateReceiver, iFilter);
    }
    checkUpdate();
  }

  private void checkUpdate() {
    CheckUpdateManager manager = new CheckUpdateManager(this, false);
    manager.requestUpdate();
  }

  @Override
  protected void onDestroy() {
    // Unsubscribes before the base class tears down, pairing with registerEventBus in initWidget.
    unRegisterEventBus();
    super.onDestroy();

    if (downloadServiceManager != null) {
      downloadServiceManager.releaseConnection();
    }
    if (loginStateReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(loginStateReceiver);
    }
  }

  /**
   * Status 1 saves the logged-in state and hides the wait dialog. Status 2 shows the wait dialog,
   * with a reconnect toast for reason 1102 and a generic connecting toast otherwise. Status 0 with
   * reason 1 opens the re-login dialog. Any other status, or status 0 with another reason, does
   * nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEvent(final AppOnlineStatus status) {
    switch (status.getStatus()) {
      case 1:
        // Stores STATE_LOGIN_ED, not the event's status value 1.
        ConResolver.saveLoginState(this, ConResolver.STATE_LOGIN_ED);
        hideWaitDialog();
        showToast("登陆成功");
        break;
      case 2:
        showWaitingDialog();
        switch (status.getReason()) {
          case 1102:
            showToast("断线重连中...");
            break;
          default:
            showToast("连接中...");
        }
        break;
      case 0:
        switch (status.getReason()) {
          case 1:
            // logged in from another client
            showRemoteLogin();
            break;
        }
        break;
    }

  }

  /**
   * Reselecting the current tab does nothing.
   */
  @Override
  public void onReselect(TabbarButton tabbarButton) {
  }

  protected void setStatusBar() {
    // Alpha 0 makes the status bar fully transparent, and null means no view is pushed down below
    // it.
    StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
  }

  /**
   * 版本检测返回信息
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only REQUEST_CODE_UPDATE with RESULT_OK is handled, and its intent must carry a Version
    // under BUNDLE_KEY_VERSION. The manager is kept in a field so onDestroy can release its
    // connection.
    switch (requestCode) {
      case UpdateActivity.REQUEST_CODE_UPDATE:
        switch (resultCode) {
          case RESULT_OK:
            final Version newVersion = (Version) data.getSerializableExtra(UpdateActivity.BUNDLE_KEY_VERSION);
            downloadServiceManager = new DownloadServiceManager(this);
            downloadServiceManager.startCheckAndDownLoad(newVersion);
            break;
        }
        break;
    }
  }

  /**
   * The positive button shows the wait dialog and starts the manual-login service job. The
   * negative button sends a logout request, clears the local account, and then, once that
   * finishes, shows the login screen and finishes this activity.
   */
  private void afreshLogin(String tipMsg) {
    DialogHelper
        .getConfirmDialog(this, "下线通知", tipMsg, "重新登录", "退出", false,
            new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showWaitingDialog();
                ServiceManager.startIMJobService(ServiceManager.LOGIN_IN_MANUAL);
                dialog.dismiss();
              }
            },
            new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The server exit call's outcome is ignored on both paths, and the local logout
                // below starts without waiting for it.
                CloudApi.exit(new TextHttpResponseHandler() {
                  @Override
                  public void onFailure(int statusCode, Header[] headers, String responseString,
                      Throwable throwable) {}

                  @Override
                  public void onSuccess(int statusCode, Header[] headers, String responseString) {}
                });
                AccountHelper.logOut(activityMainUi, new Runnable() {
                  @Override
                  public void run() {
                    showToast("退出成功");
                    UIHelper.showLoginActivity(MainActivity.this);
                    finish();
                  }
                });
              }
            }).show();
  }

  public void showRemoteLogin() {
    // The time shown is the device's current local time when this is called, formatted like
    // 2000-01-31 08:05:09.
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    String text = "你的账号于" + time + "在另处登录。如非本人操作，则密码可能已泄漏，建议进行改密操作。";
    afreshLogin(text);
  }

  /**
   * Finishes this activity when a manual-logout broadcast arrives through LocalBroadcastManager;
   * the filter registers only that action.
   */
  private class LoginStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(ServiceManager.LOGIN_OUT_MANUAL)) {
        finish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Launching the home intent sends the app to the background without finishing MainActivity;
    // super.onBackPressed is not called.
    Intent home = new Intent(Intent.ACTION_MAIN);
    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    home.addCategory(Intent.CATEGORY_HOME);
    startActivity(home);
  }
}
