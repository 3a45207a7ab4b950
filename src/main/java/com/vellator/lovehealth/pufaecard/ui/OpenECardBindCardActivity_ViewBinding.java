/*
 * ButterKnife binding that fills the eight @BindView fields of OpenECardBindCardActivity and
 * clears them again. The constructor looks each id up under a root view, checks its type and
 * assigns it. unbind nulls every field and drops the activity reference, so it can run only once
 * per binding.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pf.passguard.PFPassGuardEdit;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.BankCardNumEditText;

public class OpenECardBindCardActivity_ViewBinding implements Unbinder {
  private OpenECardBindCardActivity target;

  @UiThread
  public OpenECardBindCardActivity_ViewBinding(OpenECardBindCardActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenECardBindCardActivity_ViewBinding(OpenECardBindCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has a different type;
    // the quoted field name appears in that error.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.et_card_id = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'et_card_id'", BankCardNumEditText.class);
    target.et_card_pwd = Utils.findRequiredViewAsType(source, R.id.et_card_pwd, "field 'et_card_pwd'", PFPassGuardEdit.class);
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.tv_lable_job_selected = Utils.findRequiredViewAsType(source, R.id.tv_lable_job_selected, "field 'tv_lable_job_selected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenECardBindCardActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.iv_status = null;
    target.btn_next = null;
    target.et_card_id = null;
    target.et_card_pwd = null;
    target.rl_job = null;
    target.tv_lable_job_selected = null;
  }
}
