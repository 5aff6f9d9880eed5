/*
 * Binds TabFragment's three TabbarButton fields (me, workplace, home) to their views in the source
 * layout. A click on any of them goes to the same onViewClicked, so the fragment tells them apart
 * by the clicked view. The views are also kept here so that unbind can detach their click
 * listeners after nulling the fragment's fields. A binding supports one unbind, and a second
 * throws IllegalStateException.
 */
package com.fenrazo.firedata.clf.TabBarController;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  private View tabItemMeView;
  private View tabItemWorkplaceView;
  private View tabItemHomeView;

  @UiThread
  public TabFragment_ViewBinding(final TabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing, naming the field and method in its
    // message; castView then checks that the view is a TabbarButton.
    view = Utils.findRequiredView(source, R.id.tab_item_me, "field 'tabItemMe' and method 'onViewClicked'");
    target.tabItemMe = Utils.castView(view, R.id.tab_item_me, "field 'tabItemMe'", TabbarButton.class);
    tabItemMeView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item_workplace, "field 'tabItemWorkplace' and method 'onViewClicked'");
    target.tabItemWorkplace = Utils.castView(view, R.id.tab_item_workplace, "field 'tabItemWorkplace'", TabbarButton.class);
    tabItemWorkplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item_home, "field 'tabItemHome' and method 'onViewClicked'");
    target.tabItemHome = Utils.castView(view, R.id.tab_item_home, "field 'tabItemHome'", TabbarButton.class);
    tabItemHomeView = view;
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
    TabFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabItemHome = null;
    target.tabItemWorkplace = null;
    target.tabItemMe = null;

    // The listeners are removed so the three views no longer call into the fragment after unbind.
    tabItemMeView.setOnClickListener(null);
    tabItemMeView = null;
    tabItemWorkplaceView.setOnClickListener(null);
    tabItemWorkplaceView = null;
    tabItemHomeView.setOnClickListener(null);
    tabItemHomeView = null;
  }
}
