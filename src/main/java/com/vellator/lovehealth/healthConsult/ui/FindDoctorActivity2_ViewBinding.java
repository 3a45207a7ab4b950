/*
 * Looks up FindDoctorActivity2's six bound views under a root view and assigns them to its fields,
 * and unbind clears those fields again. No click listeners are set here; the activity wires its
 * title buttons itself in init.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;

public class FindDoctorActivity2_ViewBinding implements Unbinder {
  private FindDoctorActivity2 target;

  @UiThread
  public FindDoctorActivity2_ViewBinding(FindDoctorActivity2 target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDoctorActivity2_ViewBinding(FindDoctorActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'tv_title_center'", TextView.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    target.lv_report = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lv_report'", NoSlideListView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDoctorActivity2 target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.btn_title_left = null;
    target.tv_title_center = null;
    target.btn_title_right = null;
    target.lv_report = null;
    target.tv_hint = null;
  }
}
