/*
 * Connects PufaSignActivity's view fields to the views of its layout. The constructor looks up
 * each id in a source view, checks the view's type and stores it in the matching field of the
 * target, and unbind sets all those fields back to null. The activity must have set its content
 * view first, because the lookup fails when an id is missing or has another type.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class PufaSignActivity_ViewBinding implements Unbinder {
  private PufaSignActivity target;

  @UiThread
  public PufaSignActivity_ViewBinding(PufaSignActivity target) {
    // With no explicit source, the activity's decor view is searched; it contains the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PufaSignActivity_ViewBinding(PufaSignActivity target, View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_input_code_please = Utils.findRequiredViewAsType(source, R.id.tv_input_code_please, "field 'tv_input_code_please'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PufaSignActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
    target.tv_get_code = null;
    target.et_code = null;
    target.tv_input_code_please = null;
  }
}
