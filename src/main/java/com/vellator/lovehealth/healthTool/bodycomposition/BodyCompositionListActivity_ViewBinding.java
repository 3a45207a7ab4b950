/*
 * Finds the list screen's six views by id into its fields and clears them again on unbind. The
 * one-argument form searches the window's decor view, so the layout must be set before binding.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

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

public class BodyCompositionListActivity_ViewBinding implements Unbinder {
  private BodyCompositionListActivity target;

  @UiThread
  public BodyCompositionListActivity_ViewBinding(BodyCompositionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyCompositionListActivity_ViewBinding(BodyCompositionListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't of the given class, naming the
    // field in its message.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.lv_ecg, "field 'lv_ecg'", ListView.class);
    target.ll_ecg = Utils.findRequiredViewAsType(source, R.id.ll_ecg, "field 'll_ecg'", LinearLayout.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyCompositionListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.shareBtn = null;
    target.lv_ecg = null;
    target.ll_ecg = null;
    target.ask_btn = null;
  }
}
