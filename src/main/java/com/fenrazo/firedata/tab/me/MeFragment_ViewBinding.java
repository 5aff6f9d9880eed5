/*
 * Binds MeFragment's views with Butter Knife. There are four display-only fields, three views that
 * are both fields and click targets, and three click-only views. Every click target calls the
 * fragment's one onViewClicked, which must tell them apart by id, and unbind reverses all of this.
 */
package com.fenrazo.firedata.tab.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * These click targets are kept only so that unbind can remove their listeners; three of them are
   * also set on the fragment.
   */
  private View llDisplayMyProfileView;
  private View llMyMsgView;
  private View llToTelephoneVerifyView;
  private View ivSettingView;
  private View fmRecordView;
  private View fmTopView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view is not of the stated type; for
    // example, civ_face must be a CircleImageView.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.civFace = Utils.findRequiredViewAsType(source, R.id.civ_face, "field 'civFace'", CircleImageView.class);
    target.userInfoNoticeMessage = Utils.findRequiredViewAsType(source, R.id.user_info_notice_message, "field 'userInfoNoticeMessage'", TextView.class);
    target.ivTelephoneVerify = Utils.findRequiredViewAsType(source, R.id.iv_telephone_verify, "field 'ivTelephoneVerify'", ImageView.class);
    // A view that is both a field and a click target is looked up once and then cast to its field
    // type. The same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_display_my_profile, "field 'llDisplayMyProfile' and method 'onViewClicked'");
    target.llDisplayMyProfile = Utils.castView(view, R.id.ll_display_my_profile, "field 'llDisplayMyProfile'", LinearLayout.class);
    llDisplayMyProfileView = view;
    // Debounced, so a quick double tap on the profile row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_msg, "field 'llMyMsg' and method 'onViewClicked'");
    target.llMyMsg = Utils.castView(view, R.id.ll_my_msg, "field 'llMyMsg'", LinearLayout.class);
    llMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_telephone_verify, "field 'llToTelephoneVerify' and method 'onViewClicked'");
    target.llToTelephoneVerify = Utils.castView(view, R.id.ll_to_telephone_verify, "field 'llToTelephoneVerify'", LinearLayout.class);
    llToTelephoneVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings icon, record and top views have no field on the fragment; only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_record, "method 'onViewClicked'");
    fmRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_top, "method 'onViewClicked'");
    fmTopView = view;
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
    MeFragment target = this.target;
    // Calling unbind twice throws; clearing target first is what makes the second call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so that it keeps no views past this point.
    target.tvNick = null;
    target.llDisplayMyProfile = null;
    target.civFace = null;
    target.userInfoNoticeMessage = null;
    target.llMyMsg = null;
    target.llToTelephoneVerify = null;
    target.ivTelephoneVerify = null;

    // Removing the listeners drops the references they hold to the fragment.
    llDisplayMyProfileView.setOnClickListener(null);
    llDisplayMyProfileView = null;
    llMyMsgView.setOnClickListener(null);
    llMyMsgView = null;
    llToTelephoneVerifyView.setOnClickListener(null);
    llToTelephoneVerifyView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    fmRecordView.setOnClickListener(null);
    fmRecordView = null;
    fmTopView.setOnClickListener(null);
    fmTopView = null;
  }
}
