/*
 * Fills the @BindView fields of PufaOperateResultActivity from its layout and clears them again.
 * ButterKnife.bind(activity) creates this class with the activity, and the one-argument
 * constructor searches from the window's decor view. unbind can run once; a second call throws.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.UnScrollGridView;

public class PufaOperateResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private PufaOperateResultActivity target;

  @UiThread
  public PufaOperateResultActivity_ViewBinding(PufaOperateResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PufaOperateResultActivity_ViewBinding(PufaOperateResultActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. When the id
    // is missing or the view has the wrong type, the exception names the quoted field, so a layout
    // change fails here rather than later as a null field.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_pay_offline_1 = Utils.findRequiredViewAsType(source, R.id.rl_pay_offline_1, "field 'rl_pay_offline_1'", RelativeLayout.class);
    target.tv_date_title = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tv_date_title'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_cd = Utils.findRequiredViewAsType(source, R.id.tv_card_cd, "field 'tv_card_cd'", TextView.class);
    target.rl_pay_offline2 = Utils.findRequiredViewAsType(source, R.id.rl_pay_offline2, "field 'rl_pay_offline2'", RelativeLayout.class);
    target.tv_offline_transaction_card_title = Utils.findRequiredViewAsType(source, R.id.tv_offline_transaction_card_title, "field 'tv_offline_transaction_card_title'", TextView.class);
    target.tv_offline_transaction_card_cd = Utils.findRequiredViewAsType(source, R.id.tv_offline_transaction_card_cd, "field 'tv_offline_transaction_card_cd'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PufaOperateResultActivity target = this.target;
    // Clearing this.target before the fields makes a repeat call fail at once instead of nulling
    // fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen view fields are nulled so the activity no longer refers to its views after
    // unbinding.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
    target.tv_tips = null;
    target.tv_title = null;
    target.rl_pay_offline_1 = null;
    target.tv_date_title = null;
    target.tv_card_title = null;
    target.tv_card_cd = null;
    target.rl_pay_offline2 = null;
    target.tv_offline_transaction_card_title = null;
    target.tv_offline_transaction_card_cd = null;
    target.gridView = null;
  }
}
