/*
 * Looks up each of the detail screen's eight views by id and stores them in its fields, then
 * clears the same fields on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must already be set, which is why onCreate binds only after setContentView.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class BodyComositonDetailActivity_ViewBinding implements Unbinder {
  private BodyComositonDetailActivity target;

  @UiThread
  public BodyComositonDetailActivity_ViewBinding(BodyComositonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyComositonDetailActivity_ViewBinding(BodyComositonDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, naming the
    // field in its message.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.listView_detail = Utils.findRequiredViewAsType(source, R.id.listView_detail, "field 'listView_detail'", ExpandableListView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.scrollview_bw = Utils.findRequiredViewAsType(source, R.id.scrollview_bw, "field 'scrollview_bw'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyComositonDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight2 = null;
    target.shareBtn = null;
    target.listView_detail = null;
    target.tv_time = null;
    target.ask_btn = null;
    target.scrollview_bw = null;
  }
}
