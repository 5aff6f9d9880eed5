/*
 * Binds AboutusFragment's views with Butter Knife. The version text goes into mTvVersion, and four
 * clickable views all route to the fragment's single onClick, which must tell them apart by view
 * id. The bound views are kept here so that unbind can detach their listeners and clear the
 * fragment's field.
 */
package com.fenrazo.firedata.tab.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrazo.firedata.R;

public class AboutusFragment_ViewBinding implements Unbinder {
  private AboutusFragment target;

  private View fmGradeView;
  private View ivAppQrView;
  private View tvWebsiteView;
  private View tvWechatView;

  @UiThread
  public AboutusFragment_ViewBinding(final AboutusFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if an id is missing from the layout or has another
    // type, so layout changes must keep these ids.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fm_grade, "method 'onClick'");
    fmGradeView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_qr, "method 'onClick'");
    ivAppQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website, "method 'onClick'");
    tvWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutusFragment target = this.target;
    // A second unbind throws; target is cleared first so that a repeat call can be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    // The listeners hold the fragment, so they are removed along with the view references.
    fmGradeView.setOnClickListener(null);
    fmGradeView = null;
    ivAppQrView.setOnClickListener(null);
    ivAppQrView = null;
    tvWebsiteView.setOnClickListener(null);
    tvWebsiteView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
  }
}
