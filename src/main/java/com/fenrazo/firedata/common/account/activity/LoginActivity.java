/*
 * Login screen that prefills its fields from saved credentials. submitLogin validates the input
 * and network, then calls CloudApi.login. A successful response hands the User to
 * AccountHelper.loginThenAction, which persists it and starts the background service. About 100 ms
 * later loginSuccess hides the keyboard, saves the credentials, broadcasts, shows a toast and
 * opens MainActivity. Errors appear as toasts, and a waiting dialog spans the request from start
 * to finish or cancel.
 */
package com.fenrazo.firedata.common.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrazo.firedata.MainActivity;
import com.fenrazo.firedata.R;
import com.fenrazo.firedata.clf.communication.service.ServiceManager;
import com.fenrazo.firedata.common.account.AccountHelper;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.activity.AccountBaseActivity;
import com.fenrazo.firedata.common.bean.User;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.helper.UIHelper;
import com.fenrazo.firedata.common.utils.CommonUtils;
import com.fenrazo.firedata.common.utils.TDevice;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class LoginActivity extends AccountBaseActivity {
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;
    @BindView(R.id.ll_root)
    FrameLayout llRoot;

    /**
     * Trimmed values from the last submit; saveAccountInfo stores these values, not the current
     * field text.
     */
    private String loginName;
    private String loginPwd;

    public static void show(Context cxt) {
        Intent intent = new Intent(cxt, LoginActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // Comes from AccountHelper's preferences, so the fields show the last successful login, or
        // are empty when none exists.
        loginName = AccountHelper.getLoginName();
        loginPwd = AccountHelper.getLoginPWD();
        etUserName.setText(loginName);
        etUserPwd.setText(loginPwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //界面跳转完成后，其他额外操作在这里：
    private void loginSuccess() {
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus; the keyboard step is skipped then.
        if (view != null) {
            TDevice.hideSoftKeyboard(view);
        }
        //保存用户名和密码到缓存
        saveAccountInfo();
        //发送登录广播
        broadcastPrepared();
        // 发送登录成功之后的通知
        showToast(R.string.tip_login_success);
        // MainActivity is opened after storing and broadcasting; this method does not finish the
        // login screen.
        UIHelper.showActivity(LoginActivity.this, MainActivity.class);
    }

    private void saveAccountInfo() {
        AccountHelper.updateAccountInfo(loginName, loginPwd);
    }

    private void submitLogin() {
        // Trimming means surrounding spaces never reach the server or the stored credentials.
        loginName = etUserName.getText().toString().trim();
        loginPwd = etUserPwd.getText().toString().trim();
        // 验证登录账号
        if (TextUtils.isEmpty(loginName)) {
            showToast(R.string.tip_login_user_invalid);
            return;
        }
        // 验证登录密码
        if (TextUtils.isEmpty(loginPwd) || !CommonUtils.isNumberOrLetter(loginPwd)) {
            // The password must be non-empty and pass CommonUtils.isNumberOrLetter before any
            // request is made.
            showToast(R.string.tip_login_pwd_invalid);
            return;
        }
        // 验证网络状态
        if (!TDevice.hasInternet()) {
            // Fails fast without a request when TDevice reports no connection.
            showToast(R.string.tip_net_error);
            return;
        }
        // 开始登录任务
        CloudApi.login(loginName, loginPwd, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown when the request starts; onFinish or onCancel closes it.
                showWaitingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Also reached from onSuccess when parsing or handling throws.
                requestFailureHint(throwable);
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, String responseString) {
                try {
                    // The TypeToken carries the nested generic type so Gson builds a ResultBean
                    // holding a User.
                    Type type = new TypeToken<ResultBean<User>>() {
                    }.getType();
                    ResultBean<User> resultBean = GsonHelper.createGson().fromJson(responseString, type);
                    //解析结果如果成功
                    if (resultBean.isSuccess()) {
                        //更新本地缓存
                        boolean bSuccessLogin = AccountHelper.loginThenAction(resultBean.getData(), true,
                                ServiceManager.LOGIN_IN_MANUAL);
                        // False means the User was null or its save failed; no navigation happens
                        // then.
                        if (bSuccessLogin) {
                            //界面跳转完成后，其他额外操作在这里：
                            Handler handler = new Handler();
                            // The Handler binds to the looper of the thread running this callback,
                            // which delays loginSuccess by 100 ms after the user is stored.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginSuccess();
                                }
                            }, 100);
                        } else {
                            showToast(R.string.tip_login_in_error);
                        }
                    } else {
                        // 登录失败的业务判断
                        int code = resultBean.getCode();
                        String message = resultBean.getMsg();
                        // For example, message "bad password" with code 1002 is shown as "bad
                        // password,code:1002".
                        showToast(String.format("%s,code:%d", message, code));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparsable body, or a null ResultBean, ends here and is reported through
                    // onFailure with the original status code.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * Only the sign-in button and the root background have behaviour; the other three ids show the
     * in-development toast.
     */
    @OnClick({R.id.tv_forget_pwd, R.id.tv_sign_up, R.id.btn_sign_in, R.id.ll_root, R.id.tv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in:  // 点击登录按钮
                submitLogin();
                break;
            case R.id.ll_root:
                // Tapping the background outside the inputs hides the keyboard for the focused
                // field.
                TDevice.hideSoftKeyboard(getCurrentFocus());
                break;
            default:    // 暂未开发
                showToast(R.string.tip_function_developing);
                break;
        }
    }
}
