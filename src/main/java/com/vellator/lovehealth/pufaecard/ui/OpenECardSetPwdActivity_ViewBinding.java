/*
 * Binds the views of the e-card password-setting screen into fields of OpenECardSetPwdActivity,
 * and clears them again on unbind. A constructor looks up each required view by resource id under
 * a source view, by default the window's decor view, and assigns it to the matching field. unbind
 * later nulls every field and drops the target, so it can run only once per binding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pf.passguard.PFPassGuardEdit;

import com.vellator.lovehealth.R;

public class OpenECardSetPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared by the first unbind call.
   */
  private OpenECardSetPwdActivity target;

  @UiThread
  public OpenECardSetPwdActivity_ViewBinding(OpenECardSetPwdActivity target) {
    // Uses the activity's decor view as the lookup root, so the layout must already be set with
    // setContentView before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenECardSetPwdActivity_ViewBinding(OpenECardSetPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view has a different class; the quoted description only feeds that message.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    // The four password inputs are PFPassGuardEdit widgets rather than plain EditText, so the
    // layout must declare that class for these ids or binding fails.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", PFPassGuardEdit.class);
    target.et_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm'", PFPassGuardEdit.class);
    target.et_pwd_cha = Utils.findRequiredViewAsType(source, R.id.et_pwd_cha, "field 'et_pwd_cha'", PFPassGuardEdit.class);
    target.et_pwd_confirm_cha = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm_cha, "field 'et_pwd_confirm_cha'", PFPassGuardEdit.class);
    target.cb_hide_name = Utils.findRequiredViewAsType(source, R.id.cb_hide_name, "field 'cb_hide_name'", CheckBox.class);
    target.tv_agreement1 = Utils.findRequiredViewAsType(source, R.id.tv_agreement1, "field 'tv_agreement1'", TextView.class);
    target.tv_agreement2 = Utils.findRequiredViewAsType(source, R.id.tv_agreement2, "field 'tv_agreement2'", TextView.class);
    target.tv_agreement3 = Utils.findRequiredViewAsType(source, R.id.tv_agreement3, "field 'tv_agreement3'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.ev_input_code = Utils.findRequiredViewAsType(source, R.id.ev_input_code, "field 'ev_input_code'", EditText.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenECardSetPwdActivity target = this.target;
    // target is cleared on the first call, so a second call finds null here and throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after teardown; no field may
    // be used once this has run.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.iv_status = null;
    target.btn_next = null;
    target.et_pwd = null;
    target.et_pwd_confirm = null;
    target.et_pwd_cha = null;
    target.et_pwd_confirm_cha = null;
    target.cb_hide_name = null;
    target.tv_agreement1 = null;
    target.tv_agreement2 = null;
    target.tv_agreement3 = null;
    target.et_phone = null;
    target.tv_get_code = null;
    target.ev_input_code = null;
    target.ll_agreement = null;
  }
}
