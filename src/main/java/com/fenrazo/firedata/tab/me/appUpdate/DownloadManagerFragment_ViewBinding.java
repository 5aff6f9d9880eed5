/*
 * Butter Knife view binding for DownloadManagerFragment. The constructor finds the ListView with
 * id lv_download in the given root view and assigns it to mlistView. unbind clears that field and
 * the stored target, and a second unbind throws IllegalStateException.
 */
package com.fenrazo.firedata.tab.me.appUpdate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class DownloadManagerFragment_ViewBinding implements Unbinder {
  private DownloadManagerFragment target;

  @UiThread
  public DownloadManagerFragment_ViewBinding(DownloadManagerFragment target, View source) {
    this.target = target;

    target.mlistView = Utils.findRequiredViewAsType(source, R.id.lv_download, "field 'mlistView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistView = null;
  }
}
