/*
 * Binds MainActivity's activityMainUi field to the LinearLayout with id activity_main_ui in the
 * source view, and unbind clears that field again. One binding serves one bind and one unbind.
 */
package com.fenrazo.firedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.activityMainUi = Utils.findRequiredViewAsType(source, R.id.activity_main_ui, "field 'activityMainUi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMainUi = null;
  }
}
