/*
 * Fills the eleven @BindView fields of PufaRechargeActivity, including the amount EditText, from
 * its layout and clears them in unbind. The one-argument constructor searches from the window's
 * decor view. unbind works once and throws on a second call.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class PufaRechargeActivity_ViewBinding implements Unbinder {
  private PufaRechargeActivity target;

  @UiThread
  public PufaRechargeActivity_ViewBinding(PufaRechargeActivity target) {
    // Uses the whole window as the search root, so it must run after setContentView has placed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PufaRechargeActivity_ViewBinding(PufaRechargeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here with the quoted field name, so a
    // renamed layout id fails at bind time rather than as a null view later.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_recharge_amount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tv_recharge_amount'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_from_to = Utils.findRequiredViewAsType(source, R.id.tv_bank_from_to, "field 'tv_bank_from_to'", TextView.class);
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.tv_card_cd = Utils.findRequiredViewAsType(source, R.id.tv_card_cd, "field 'tv_card_cd'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PufaRechargeActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
    target.tv_recharge_amount = null;
    target.tv_hint = null;
    target.tv_bank_name = null;
    target.tv_bank_from_to = null;
    target.iv_bank_logo = null;
    target.tv_card_cd = null;
    target.et_amount = null;
    target.tv_memo = null;
  }
}
