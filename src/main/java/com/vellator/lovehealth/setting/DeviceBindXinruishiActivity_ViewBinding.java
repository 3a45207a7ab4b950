/*
 * Finds each view that DeviceBindXinruishiActivity needs and assigns it to the activity's fields,
 * then clears those fields again on unbind. findRequiredViewAsType fails with an exception when an
 * id is missing or its view has another type. The layout must therefore hold all seven ids with
 * matching view types.
 */
package com.vellator.lovehealth.setting;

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

public class DeviceBindXinruishiActivity_ViewBinding implements Unbinder {
  private DeviceBindXinruishiActivity target;

  @UiThread
  public DeviceBindXinruishiActivity_ViewBinding(DeviceBindXinruishiActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBindXinruishiActivity_ViewBinding(DeviceBindXinruishiActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
    target.iv_hint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'iv_hint'", ImageView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBindXinruishiActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.address = null;
    target.phonenum = null;
    target.iv_hint = null;
    target.et_input = null;
    target.btn_bind = null;
  }
}
