/*
 * Binds LoginActivity's user name and password fields, its sign-in button and its root
 * FrameLayout. Clicks on five views (forget password, sign up, sign in, the root and tv_wechat)
 * all go to onViewClicked. Forget password, sign up and tv_wechat are bound only for their clicks
 * and have no field on the activity. Each clickable view is kept here so that unbind can remove
 * its listener after clearing the activity's four fields. unbind may run once, and a second call
 * throws.
 */
package com.fenrazo.firedata.common.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvForgetPwdView;
  private View tvSignUpView;
  private View btnSignInView;
  private View llRootView;
  private View tvWechatView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout has no et_user_name or the view is
    // not an EditText, with the field named in the message.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    // No field is assigned here; the view is needed only for its click listener, which is why it
    // is kept in tvForgetPwdView.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onViewClicked'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root is clickable too, so taps outside the inputs reach onViewClicked with the root as
    // the view.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onViewClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", FrameLayout.class);
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etUserPwd = null;
    target.btnSignIn = null;
    target.llRoot = null;

    // Listeners are removed so none of the five views calls into the unbound activity.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
  }
}
