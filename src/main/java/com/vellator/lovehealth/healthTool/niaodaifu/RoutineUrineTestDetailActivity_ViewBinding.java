/*
 * Binds the detail screen's view fields. The constructor looks up each view id under a root view
 * and stores it on the activity, and unbind clears those fields once. ButterKnife.bind in the
 * activity reaches this class, so each field named here must exist on the activity and not be
 * private.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.UnScrollGridView;

public class RoutineUrineTestDetailActivity_ViewBinding implements Unbinder {
  private RoutineUrineTestDetailActivity target;

  @UiThread
  public RoutineUrineTestDetailActivity_ViewBinding(RoutineUrineTestDetailActivity target) {
    // With only the activity given, its window decor view is the root searched, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutineUrineTestDetailActivity_ViewBinding(RoutineUrineTestDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails at bind time, and the
    // quoted field name goes into that error.
    target.llBodycomopsitionDetail = Utils.findRequiredViewAsType(source, R.id.ll_bodycomopsition_detail, "field 'llBodycomopsitionDetail'", LinearLayout.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.record_btn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'record_btn'", Button.class);
    target.scrollview_bw = Utils.findRequiredViewAsType(source, R.id.scrollview_bw, "field 'scrollview_bw'", ScrollView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutineUrineTestDetailActivity target = this.target;
    // Clearing twice is rejected, so unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.llBodycomopsitionDetail = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight2 = null;
    target.shareBtn = null;
    target.gridView = null;
    target.ask_btn = null;
    target.record_btn = null;
    target.scrollview_bw = null;
    target.tv_time = null;
  }
}
