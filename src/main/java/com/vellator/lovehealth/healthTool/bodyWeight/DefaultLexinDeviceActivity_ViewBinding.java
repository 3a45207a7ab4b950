/*
 * Sets up the ButterKnife view fields of DefaultLexinDeviceActivity from a root view and clears
 * them again on unbind. Each field is filled by a required lookup, so a missing view or a view of
 * the wrong type fails while the activity binds, not later.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DefaultLexinDeviceActivity_ViewBinding implements Unbinder {
  private DefaultLexinDeviceActivity target;

  @UiThread
  public DefaultLexinDeviceActivity_ViewBinding(DefaultLexinDeviceActivity target) {
    // With no root view given, the whole window's decor view is used, which covers the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultLexinDeviceActivity_ViewBinding(DefaultLexinDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view cannot be cast, and the
    // quoted field name appears in that error.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mClose'", TextView.class);
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'mRecord'", TextView.class);
    target.mIKnowed = Utils.findRequiredViewAsType(source, R.id.i_knowed, "field 'mIKnowed'", Button.class);
    target.mSetDefaultDevice = Utils.findRequiredViewAsType(source, R.id.set_default_device, "field 'mSetDefaultDevice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultLexinDeviceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mRecord = null;
    target.mIKnowed = null;
    target.mSetDefaultDevice = null;
    target.mTitle = null;
  }
}
