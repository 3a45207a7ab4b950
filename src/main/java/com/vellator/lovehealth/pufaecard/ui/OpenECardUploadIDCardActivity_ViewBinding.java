/*
 * Binds the ten views of the ID-card upload screen into OpenECardUploadIDCardActivity's fields and
 * clears them on unbind. The default constructor looks views up from the activity's decor view, so
 * binding has to follow setContentView. Each lookup throws if its id is missing or the view has a
 * different class.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.vellator.lovehealth.R;

public class OpenECardUploadIDCardActivity_ViewBinding implements Unbinder {
  private OpenECardUploadIDCardActivity target;

  @UiThread
  public OpenECardUploadIDCardActivity_ViewBinding(OpenECardUploadIDCardActivity target) {
    // Delegates to the two-argument constructor with the decor view as root; the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenECardUploadIDCardActivity_ViewBinding(OpenECardUploadIDCardActivity target,
      View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    // tv_update is bound for every e-card type although the activity shows it only for type 2, so
    // its id must exist in the layout for every type.
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.tv_tips_1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tv_tips_1'", TextView.class);
    target.tv_tips_2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tv_tips_2'", TextView.class);
    // ll_upload is bound here, but no code shown uses it after binding.
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'", LinearLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    // Both card images must be RoundAngleImageView instances in the layout to match the activity's
    // field type, or the lookup throws.
    target.iv_card_1 = Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'iv_card_1'", RoundAngleImageView.class);
    target.iv_card_2 = Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'iv_card_2'", RoundAngleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenECardUploadIDCardActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field releases the views; the activity must not touch them after
    // unbind.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.tv_update = null;
    target.tv_tips_1 = null;
    target.tv_tips_2 = null;
    target.ll_upload = null;
    target.iv_status = null;
    target.btn_next = null;
    target.iv_card_1 = null;
    target.iv_card_2 = null;
  }
}
