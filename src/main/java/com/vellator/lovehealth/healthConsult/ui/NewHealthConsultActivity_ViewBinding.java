/*
 * ButterKnife binding for NewHealthConsultActivity: the constructor finds each bound id under a
 * root view and assigns it to the matching field, and unbind nulls those fields again.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class NewHealthConsultActivity_ViewBinding implements Unbinder {
  private NewHealthConsultActivity target;

  /**
   * Uses the window's decor view as the search root, so the views must already exist; this is why
   * onCreate binds only after setContentView.
   */
  @UiThread
  public NewHealthConsultActivity_ViewBinding(NewHealthConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHealthConsultActivity_ViewBinding(NewHealthConsultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.vellatorActionbar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'vellatorActionbar'", RelativeLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHealthConsultActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the check catches repeat
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.vellatorActionbar = null;
    target.contentFrame = null;
  }
}
