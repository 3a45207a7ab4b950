/*
 * Fills the four title-bar fields of UrineRoutineCardActivity by looking up their ids in a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup fails if the id is missing or the view is not a TextView.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class UrineRoutineCardActivity_ViewBinding implements Unbinder {
  private UrineRoutineCardActivity target;

  @UiThread
  public UrineRoutineCardActivity_ViewBinding(UrineRoutineCardActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrineRoutineCardActivity_ViewBinding(UrineRoutineCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or has
    // another type.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrineRoutineCardActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
  }
}
