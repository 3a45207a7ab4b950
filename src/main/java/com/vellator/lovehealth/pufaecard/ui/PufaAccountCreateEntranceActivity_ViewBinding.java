/*
 * Binds the activity's annotated view fields. The one-argument constructor uses the window's decor
 * view as the root, and the two-argument one looks up each id under that root, cast to the field's
 * declared type, and fails if a view is missing or of another type. unbind clears every field and
 * the stored target.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;

public class PufaAccountCreateEntranceActivity_ViewBinding implements Unbinder {
  private PufaAccountCreateEntranceActivity target;

  @UiThread
  public PufaAccountCreateEntranceActivity_ViewBinding(
      PufaAccountCreateEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PufaAccountCreateEntranceActivity_ViewBinding(
      PufaAccountCreateEntranceActivity target, View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.lv_account_list = Utils.findRequiredViewAsType(source, R.id.lv_account_list, "field 'lv_account_list'", NoSlideListView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PufaAccountCreateEntranceActivity target = this.target;
    // A null target means the bindings were already released, so a second unbind throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.iv_banner = null;
    target.lv_account_list = null;
    target.tv_info = null;
  }
}
