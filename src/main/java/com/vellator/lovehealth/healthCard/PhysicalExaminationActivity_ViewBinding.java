/*
 * Binds recyclerView, btnBack and btnCenter of PhysicalExaminationActivity to views found by id
 * under a source view. The source defaults to the window's decor view when ButterKnife.bind(this)
 * creates this object in onCreate. Each lookup is required and fails if the layout lacks the id or
 * the view has another type. unbind sets the three fields to null and clears target, so a second
 * call throws IllegalStateException.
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

public class PhysicalExaminationActivity_ViewBinding implements Unbinder {
  private PhysicalExaminationActivity target;

  @UiThread
  public PhysicalExaminationActivity_ViewBinding(PhysicalExaminationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalExaminationActivity_ViewBinding(PhysicalExaminationActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalExaminationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnBack = null;
    target.btnCenter = null;
  }
}
