/*
 * Launch screen that chooses where to go after a 100 ms delay. It opens the guide screen if the
 * guide flag is unset. Otherwise it opens the login screen, unless the user is marked online and a
 * saved name and password exist, in which case it logs in again automatically. A successful login
 * opens MainActivity, while a failure, rejection or cancel falls back to the login screen, and
 * every route finishes this activity. While alive it also listens for Baidu map key verification
 * broadcasts and shows a toast when verification fails.
 */
package com.fenrazo.firedata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenrazo.firedata.clf.communication.service.ServiceManager;
import com.fenrazo.firedata.clf.guidePage.GuideActivity;
import com.fenrazo.firedata.common.account.AccountHelper;
import com.fenrazo.firedata.common.account.UserLoginState;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.activity.AccountBaseActivity;
import com.fenrazo.firedata.common.bean.User;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.constants.UserConstants;
import com.fenrazo.firedata.common.helper.SharePreferenceHelper;
import com.fenrazo.firedata.common.helper.UIHelper;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class StartActivity extends AccountBaseActivity {

  /**
   * Created and registered in onCreate through verifyBMapKey and unregistered in onDestroy, so it
   * is non-null by the time onDestroy runs.
   */
  BMapKeyVerifyReceiver keyVerifyReceiver;
  private boolean mShownedGuide;
  private boolean mUserHasLogined;

  @Override
  protected int getContentView() {
    return R.layout.activity_start;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    verifyBMapKey();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(keyVerifyReceiver);
  }

  public void verifyBMapKey(){
    keyVerifyReceiver = new BMapKeyVerifyReceiver();
    IntentFilter iFilter = new IntentFilter();
    // The receiver gets only these three actions and treats every one except the ok action as a
    // failure, network error included.
    iFilter.addAction("permission check ok");
    iFilter.addAction("permission check error");
    iFilter.addAction("network error");
    registerReceiver(keyVerifyReceiver, iFilter);
  }

  @Override
  protected void initData() {
    super.initData();
    // Read once per initData, this flag alone decides whether the guide screen is shown.
    mShownedGuide = SharePreferenceHelper.getBooleanVal(this, UserConstants.PRE_SHOW_GUIDES_V2);
    doTransLogic();
  }

  /**
   * 跳转逻辑
   */
  private void doTransLogic() {
    Handler handler = new Handler();
    // The Handler is bound to the thread running initData, and the routing runs on it 100 ms
    // later.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mShownedGuide) {
          mUserHasLogined = UserLoginState.isOnline(StartActivity.this);
          if (mUserHasLogined) {
            // For example, if the user is online with both a name and a password saved, the
            // request is sent and routing waits for responseHandler. If either value is empty, the
            // login screen opens at once.
            if (!autoRequestLogin()) {
              toLoginActivity();
            }
          } else {
            toLoginActivity();
          }
        } else {
          toGuideActivity();
        }
      }
    }, 100);
  }

  /**
   * Handles the automatic login request. Only a successful ResultBean followed by a true
   * loginThenAction reaches MainActivity; every other path ends in toLoginActivity.
   */
  private TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
        Throwable throwable) {
      requestFailureHint(throwable);
      // Clears the session in background mode before returning to the login screen.
      AccountHelper.logOutBgMode();
      toLoginActivity();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
      try {
        final Type type = new TypeToken<ResultBean<User>>() {
        }.getType();
        ResultBean<User> resultBean = GsonHelper.createGson().fromJson(responseString, type);
        if (resultBean.isSuccess()) {
          boolean bSuccessLogin = AccountHelper
              .loginThenAction(resultBean.getData(), true, ServiceManager.LOGIN_IN_MANUAL);
          if (bSuccessLogin) {
            toMainActivity(false);
            // The return skips the fallback toLoginActivity below.
            return;
          } else {
            showToast(R.string.tip_login_in_error);
          }
        }else {
          String msg = resultBean.getMsg();
          showToast(msg);
        }
        toLoginActivity();

      } catch (Exception e) {
        e.printStackTrace();
        onFailure(statusCode, headers, responseString, e);
      }
    }

    @Override
    public void onCancel() {
      toLoginActivity();
    }
  };

  private boolean autoRequestLogin() {
    String username = AccountHelper.getLoginName();
    String userPWD = AccountHelper.getLoginPWD();
    boolean hasRequested = false;
    // The request is sent only when both values are non-empty, and the method returns true only
    // then, so the caller opens the login screen right away otherwise.
    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPWD)) {
      hasRequested = true;
      CloudApi.login(username, userPWD, responseHandler);
    }
    return hasRequested;
  }

  private void toGuideActivity() {
    GuideActivity.show(this);
    finish();
  }

  private void toLoginActivity() {
    UIHelper.showLoginActivity(this);
    finish();
  }

  private void toMainActivity(@SuppressWarnings("SameParameterValue") boolean hasError) {
    UIHelper.showActivity(this, MainActivity.class);
    finish();
  }

  /**
   * 构造广播监听类，监听 SDK key 验证以及网络异常广播
   */
  public class BMapKeyVerifyReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
      String s = intent.getAction();
      if(s.equals("permission check ok")){
        // key verified, nothing to show
      }
      else {
        showToast(R.string.tip_map_key_verify_failed);
      }
    }
  }
}
