/*
 * Butter Knife binding for DetailAlarmFragment. The constructor looks up the five text views by id
 * in the given root and assigns them to the fragment's fields, and unbind sets them back to null.
 * findRequiredViewAsType throws, naming the field, when an id is missing or the view is not a
 * TextView.
 */
package com.fenrazo.firedata.tab.home.piecealarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class DetailAlarmFragment_ViewBinding implements Unbinder {
  private DetailAlarmFragment target;

  @UiThread
  public DetailAlarmFragment_ViewBinding(DetailAlarmFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDevType = Utils.findRequiredViewAsType(source, R.id.tv_dev_type, "field 'tvDevType'", TextView.class);
    target.tvDevStat = Utils.findRequiredViewAsType(source, R.id.tv_dev_stat, "field 'tvDevStat'", TextView.class);
    target.tvDevDesc = Utils.findRequiredViewAsType(source, R.id.tv_dev_desc, "field 'tvDevDesc'", TextView.class);
    target.tvTimeOccurStat = Utils.findRequiredViewAsType(source, R.id.tv_time_occur_stat, "field 'tvTimeOccurStat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlarmFragment target = this.target;
    // Because target is cleared here, a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDevType = null;
    target.tvDevStat = null;
    target.tvDevDesc = null;
    target.tvTimeOccurStat = null;
  }
}
