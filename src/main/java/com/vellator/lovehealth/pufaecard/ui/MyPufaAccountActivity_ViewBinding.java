/*
 * Connects MyPufaAccountActivity's view fields to its layout and releases them. The constructors
 * look up each of the thirteen views by id under the given root and assign it to the matching
 * field, and unbind sets all of them back to null. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set when it runs.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MyPufaAccountActivity_ViewBinding implements Unbinder {
  private MyPufaAccountActivity target;

  @UiThread
  public MyPufaAccountActivity_ViewBinding(MyPufaAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPufaAccountActivity_ViewBinding(MyPufaAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted field name goes into that error message.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    // This field is looked up by the id vellator_actionbar, whose name differs from the field's
    // own name.
    target.rl_vellator_actionbar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'rl_vellator_actionbar'", RelativeLayout.class);
    target.rl_withdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rl_withdraw'", RelativeLayout.class);
    target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    target.rl_sign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rl_sign'", RelativeLayout.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.bg_balance = Utils.findRequiredViewAsType(source, R.id.bg_balance, "field 'bg_balance'", ImageView.class);
    target.iv_closed_eye = Utils.findRequiredViewAsType(source, R.id.iv_closed_eye, "field 'iv_closed_eye'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPufaAccountActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so this binding
    // no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here matches one assignment in the two-argument constructor.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_title_right = null;
    target.rl_vellator_actionbar = null;
    target.rl_withdraw = null;
    target.rl_recharge = null;
    target.rl_sign = null;
    target.rl_update = null;
    target.bg_balance = null;
    target.iv_closed_eye = null;
    target.tv_balance = null;
    target.tv_card_name = null;
    target.tv_account = null;
  }
}
