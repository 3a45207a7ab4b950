/*
 * Binds the seven view fields of the bind activity by id and releases them on unbind. Each
 * findRequiredViewAsType call fails with a message naming the field when the id is absent or the
 * view is not the expected class. The two buttons must therefore be Button views and the hint
 * image an ImageView in the layout.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class XinRuiShiBindActivity_ViewBinding implements Unbinder {
  private XinRuiShiBindActivity target;

  @UiThread
  public XinRuiShiBindActivity_ViewBinding(XinRuiShiBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinRuiShiBindActivity_ViewBinding(XinRuiShiBindActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
    target.iv_hint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'iv_hint'", ImageView.class);
    target.btn_unbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btn_unbind'", Button.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinRuiShiBindActivity target = this.target;
    // Unbinding works only once: target is nulled first, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are then cleared so that the activity no longer holds references to the
    // views.
    target.titleLeft = null;
    target.titleCenter = null;
    target.address = null;
    target.phonenum = null;
    target.iv_hint = null;
    target.btn_unbind = null;
    target.check = null;
  }
}
