/*
 * Wires HealthLiveActivity's four view fields to the views with matching ids, and clears them
 * again on unbind.
 */
package com.vellator.lovehealth.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthLiveActivity_ViewBinding implements Unbinder {
  private HealthLiveActivity target;

  @UiThread
  public HealthLiveActivity_ViewBinding(HealthLiveActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthLiveActivity_ViewBinding(HealthLiveActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error if it does not.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.actListView = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'actListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind call hits the check above and throws instead
    // of clearing twice.
    this.target = null;

    target.btnLeft = null;
    target.titleCenter = null;
    target.actListView = null;
    target.refreshLayout = null;
  }
}
