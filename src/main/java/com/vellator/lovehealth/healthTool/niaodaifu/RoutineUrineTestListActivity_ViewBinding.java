/*
 * Binds the history screen's view fields from a root view and clears them once on unbind.
 * ButterKnife.bind in the activity reaches this class.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class RoutineUrineTestListActivity_ViewBinding implements Unbinder {
  private RoutineUrineTestListActivity target;

  @UiThread
  public RoutineUrineTestListActivity_ViewBinding(RoutineUrineTestListActivity target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutineUrineTestListActivity_ViewBinding(RoutineUrineTestListActivity target,
      View source) {
    this.target = target;

    // Any missing id or wrong view type fails at bind time, with the quoted field name in the
    // error.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.lv_ecg, "field 'lv_ecg'", ListView.class);
    target.ll_ecg = Utils.findRequiredViewAsType(source, R.id.ll_ecg, "field 'll_ecg'", LinearLayout.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.record_btn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'record_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutineUrineTestListActivity target = this.target;
    // A second unbind throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.shareBtn = null;
    target.lv_ecg = null;
    target.ll_ecg = null;
    target.ask_btn = null;
    target.record_btn = null;
  }
}
