/*
 * Links the detail activity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches under the window's decor view; the two-argument one looks up
 * each id under source and casts it to the field's type. If a view is missing or has the wrong
 * type, the lookup fails and the quoted field name appears in the error. unbind sets all thirteen
 * fields back to null and can run only once for each binding.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class UrineRoutineSingleItemDetailActivity_ViewBinding implements Unbinder {
  private UrineRoutineSingleItemDetailActivity target;

  @UiThread
  public UrineRoutineSingleItemDetailActivity_ViewBinding(
      UrineRoutineSingleItemDetailActivity target) {
    // The decor view holds the content only after setContentView, so the binding has to be created
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrineRoutineSingleItemDetailActivity_ViewBinding(
      UrineRoutineSingleItemDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required, so any of these ids missing from the layout makes construction
    // fail instead of leaving a null field.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.itemRecordTime = Utils.findRequiredViewAsType(source, R.id.item_record_time, "field 'itemRecordTime'", TextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", TextView.class);
    target.itemValue = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'itemValue'", TextView.class);
    target.itemResult = Utils.findRequiredViewAsType(source, R.id.item_result, "field 'itemResult'", TextView.class);
    target.itemCompany = Utils.findRequiredViewAsType(source, R.id.item_company, "field 'itemCompany'", TextView.class);
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", Button.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.askBtn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'askBtn'", Button.class);
    target.itemResultDesc = Utils.findRequiredViewAsType(source, R.id.item_result_desc, "field 'itemResultDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrineRoutineSingleItemDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as released even while its fields
    // are still being nulled.
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.itemRecordTime = null;
    target.itemDesc = null;
    target.itemValue = null;
    target.itemResult = null;
    target.itemCompany = null;
    target.recordBtn = null;
    target.llRecord = null;
    target.askBtn = null;
    target.itemResultDesc = null;
  }
}
