/*
 * Binds the payment screen's five annotated views into the activity's fields, from the decor view
 * or a given root. Each lookup requires the id to exist with the declared type. unbind nulls those
 * fields, and calling it again throws because the target reference is already cleared.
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

public class PufaEcardPayActivity_ViewBinding implements Unbinder {
  private PufaEcardPayActivity target;

  @UiThread
  public PufaEcardPayActivity_ViewBinding(PufaEcardPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PufaEcardPayActivity_ViewBinding(PufaEcardPayActivity target, View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_bank_from_to = Utils.findRequiredViewAsType(source, R.id.tv_bank_from_to, "field 'tv_bank_from_to'", TextView.class);
    // The amount field must be an EditText, because the activity reads its text for parsing and
    // for every request it sends.
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PufaEcardPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
    target.tv_bank_from_to = null;
    target.et_amount = null;
  }
}
