/*
 * Binds SettingsFragment's three clickable views with Butter Knife, all routed to its one
 * onViewClicked; the logout button is also stored in mBtnLogOut. unbind detaches the listeners and
 * clears that field, and it throws if called twice.
 */
package com.fenrazo.firedata.tab.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View fmCheckUpdateView;
  private View fmAboutUsView;
  private View mBtnLogOutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when fm_check_update, fm_about_us or bt_logout is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.fm_check_update, "method 'onViewClicked'");
    fmCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_about_us, "method 'onViewClicked'");
    fmAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'mBtnLogOut' and method 'onViewClicked'");
    // castView checks that bt_logout is a Button before it is stored in the field.
    target.mBtnLogOut = Utils.castView(view, R.id.bt_logout, "field 'mBtnLogOut'", Button.class);
    mBtnLogOutView = view;
    // Debounced listeners ignore a repeat tap that arrives before the first has been handled, so a
    // double tap does not run logout twice.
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
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogOut = null;

    fmCheckUpdateView.setOnClickListener(null);
    fmCheckUpdateView = null;
    fmAboutUsView.setOnClickListener(null);
    fmAboutUsView = null;
    mBtnLogOutView.setOnClickListener(null);
    mBtnLogOutView = null;
  }
}
