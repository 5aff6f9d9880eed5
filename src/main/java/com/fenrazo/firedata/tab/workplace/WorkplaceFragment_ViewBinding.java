/*
 * Fills a WorkplaceFragment's view fields from an inflated layout and routes clicks on the five
 * entry layouts to onViewClicked. The constructor looks up each view in source by id and assigns
 * it to the matching field. For the five clickable layouts it also keeps the view in its own field
 * and sets a click listener. unbind nulls the fragment's fields and removes those listeners, and
 * may run only once.
 */
package com.fenrazo.firedata.tab.workplace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class WorkplaceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, where null then marks the bindings as cleared.
   */
  private WorkplaceFragment target;

  /**
   * These hold the same views as the fragment's ll fields, so unbind can still detach their
   * listeners after it has nulled the fragment's fields.
   */
  private View llBasicFacilityView;
  private View llNetOnlineStateView;
  private View llStaticsAlarmView;
  private View llStaticsMonthView;
  private View llAnalysisExceptionView;

  @UiThread
  public WorkplaceFragment_ViewBinding(final WorkplaceFragment target, View source) {
    this.target = target;

    // Butter Knife fails here with an error quoting the description string if the id is absent
    // from source or the view is not an ImageView.
    target.ivBasicFacility = Utils.findRequiredViewAsType(source, R.id.iv_basic_facility, "field 'ivBasicFacility'", ImageView.class);
    target.ivNetOnlineState = Utils.findRequiredViewAsType(source, R.id.iv_net_online_state, "field 'ivNetOnlineState'", ImageView.class);
    target.ivStaticsAlarm = Utils.findRequiredViewAsType(source, R.id.iv_statics_alarm, "field 'ivStaticsAlarm'", ImageView.class);
    target.ivStaticsMonth = Utils.findRequiredViewAsType(source, R.id.iv_statics_month, "field 'ivStaticsMonth'", ImageView.class);
    target.ivAnalysisException = Utils.findRequiredViewAsType(source, R.id.iv_analysis_exception, "field 'ivAnalysisException'", ImageView.class);
    // fakeStatusBar needs no cast, since its field is a plain View.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    // Reused for each of the five clickable layouts in turn, so each block must store it before
    // the next lookup overwrites it.
    View view;
    // The view is looked up once as a plain View, then cast for the typed field, while the uncast
    // reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_basic_facility, "field 'llBasicFacility' and method 'onViewClicked'");
    target.llBasicFacility = Utils.castView(view, R.id.ll_basic_facility, "field 'llBasicFacility'", LinearLayout.class);
    llBasicFacilityView = view;
    // Each listener passes the clicked view to onViewClicked, which tells the five entries apart
    // by view.getId(). The same block repeats for the four layouts below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_net_online_state, "field 'llNetOnlineState' and method 'onViewClicked'");
    target.llNetOnlineState = Utils.castView(view, R.id.ll_net_online_state, "field 'llNetOnlineState'", LinearLayout.class);
    llNetOnlineStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_statics_alarm, "field 'llStaticsAlarm' and method 'onViewClicked'");
    target.llStaticsAlarm = Utils.castView(view, R.id.ll_statics_alarm, "field 'llStaticsAlarm'", LinearLayout.class);
    llStaticsAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_statics_month, "field 'llStaticsMonth' and method 'onViewClicked'");
    target.llStaticsMonth = Utils.castView(view, R.id.ll_statics_month, "field 'llStaticsMonth'", LinearLayout.class);
    llStaticsMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_analysis_exception, "field 'llAnalysisException' and method 'onViewClicked'");
    target.llAnalysisException = Utils.castView(view, R.id.ll_analysis_exception, "field 'llAnalysisException'", LinearLayout.class);
    llAnalysisExceptionView = view;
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
    // Copied to a local before this.target is nulled, so the fragment's fields can still be
    // cleared below.
    WorkplaceFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBasicFacility = null;
    target.ivNetOnlineState = null;
    target.ivStaticsAlarm = null;
    target.ivStaticsMonth = null;
    target.ivAnalysisException = null;
    target.fakeStatusBar = null;
    target.llBasicFacility = null;
    target.llNetOnlineState = null;
    target.llStaticsAlarm = null;
    target.llStaticsMonth = null;
    target.llAnalysisException = null;

    // Detaching the listeners stops these views from calling onViewClicked on the fragment after
    // unbind. Nulling the fields drops this object's references to the views.
    llBasicFacilityView.setOnClickListener(null);
    llBasicFacilityView = null;
    llNetOnlineStateView.setOnClickListener(null);
    llNetOnlineStateView = null;
    llStaticsAlarmView.setOnClickListener(null);
    llStaticsAlarmView = null;
    llStaticsMonthView.setOnClickListener(null);
    llStaticsMonthView = null;
    llAnalysisExceptionView.setOnClickListener(null);
    llAnalysisExceptionView = null;
  }
}
