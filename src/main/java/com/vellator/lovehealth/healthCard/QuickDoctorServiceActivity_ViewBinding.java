/*
 * Assigns the activity's three view fields from a view tree and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the root. findRequiredViewAsType looks
 * up each id and casts the view to the expected class; the quoted field name goes into its error
 * when the view is missing or of another type.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class QuickDoctorServiceActivity_ViewBinding implements Unbinder {
  private QuickDoctorServiceActivity target;

  @UiThread
  public QuickDoctorServiceActivity_ViewBinding(QuickDoctorServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickDoctorServiceActivity_ViewBinding(QuickDoctorServiceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickDoctorServiceActivity target = this.target;
    // Unbinding works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
  }
}
