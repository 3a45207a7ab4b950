/*
 * Binds the account-info screen's annotated views to its fields and releases them again. The
 * constructors look up each view id under a root view and assign the result to the matching
 * activity field, and unbind clears those same fields. Binding must run after the layout is set,
 * because every lookup is required. unbind may be called only once for each binding.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class OpenECardAccountInfoActivity_ViewBinding implements Unbinder {
  private OpenECardAccountInfoActivity target;

  @UiThread
  public OpenECardAccountInfoActivity_ViewBinding(OpenECardAccountInfoActivity target) {
    // The one-argument form searches from the window's decor view, so it finds views of whatever
    // layout the activity set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenECardAccountInfoActivity_ViewBinding(OpenECardAccountInfoActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has another type, so a layout edit that drops or retypes a view fails at bind time in
    // onCreate.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_lable_job_selected = Utils.findRequiredViewAsType(source, R.id.tv_lable_job_selected, "field 'tv_lable_job_selected'", TextView.class);
    // The three divider lines are bound as plain View, so no type check is made for them.
    target.view_common_line = Utils.findRequiredView(source, R.id.view_common_line, "field 'view_common_line'");
    target.view_common_line2 = Utils.findRequiredView(source, R.id.view_common_line2, "field 'view_common_line2'");
    target.ll_idcard_code = Utils.findRequiredViewAsType(source, R.id.ll_idcard_code, "field 'll_idcard_code'", LinearLayout.class);
    target.rl_idcard_validate = Utils.findRequiredViewAsType(source, R.id.rl_idcard_validate, "field 'rl_idcard_validate'", RelativeLayout.class);
    target.view_common_line3 = Utils.findRequiredView(source, R.id.view_common_line3, "field 'view_common_line3'");
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.tv_idcard_validate_selected = Utils.findRequiredViewAsType(source, R.id.tv_idcard_validate_selected, "field 'tv_idcard_validate_selected'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_zip_code = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'et_zip_code'", EditText.class);
    target.et_idcard_code = Utils.findRequiredViewAsType(source, R.id.et_idcard_code, "field 'et_idcard_code'", EditText.class);
    target.cb_hide_name = Utils.findRequiredViewAsType(source, R.id.cb_hide_name, "field 'cb_hide_name'", CheckBox.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenECardAccountInfoActivity target = this.target;
    // A second call finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views; code that reads them after
    // unbind gets null.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.iv_status = null;
    target.btn_next = null;
    target.tv_lable_job_selected = null;
    target.view_common_line = null;
    target.view_common_line2 = null;
    target.ll_idcard_code = null;
    target.rl_idcard_validate = null;
    target.view_common_line3 = null;
    target.rl_job = null;
    target.tv_idcard_validate_selected = null;
    target.et_name = null;
    target.et_address = null;
    target.et_zip_code = null;
    target.et_idcard_code = null;
    target.cb_hide_name = null;
    target.tv_tips = null;
  }
}
