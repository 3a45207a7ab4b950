/*
 * Binds the activity's view fields by id for ButterKnife. The constructor looks up each required
 * view under source and assigns it straight into the target's package-private fields, and unbind
 * clears them again. Utils.findRequiredViewAsType throws, naming the field, when a view is missing
 * or has the wrong type.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.report.R;

public class PersonalityCustomizationHealthReportActivity_ViewBinding implements Unbinder {
  private PersonalityCustomizationHealthReportActivity target;

  @UiThread
  public PersonalityCustomizationHealthReportActivity_ViewBinding(
      PersonalityCustomizationHealthReportActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as the
    // activity's ButterKnife.bind call does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalityCustomizationHealthReportActivity_ViewBinding(
      PersonalityCustomizationHealthReportActivity target, View source) {
    this.target = target;

    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.select_report = Utils.findRequiredViewAsType(source, R.id.select_report, "field 'select_report'", Button.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalityCustomizationHealthReportActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.btnTitleLeft = null;
    target.hint = null;
    target.textTitleCenter = null;
    target.select_report = null;
    target.mRecyclerview = null;
  }
}
