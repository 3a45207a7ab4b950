/*
 * Binds ForegroundAdActivity's six annotated view fields to the views found by their ids, and
 * clears them again. The one-argument constructor searches the window's decor view. The
 * findRequiredView calls fail with the quoted field name when an id is missing or has the wrong
 * type. unbind nulls every field and drops its target, so it may run only once; a second call
 * throws.
 */
package com.vellator.lovehealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ForegroundAdActivity_ViewBinding implements Unbinder {
  private ForegroundAdActivity target;

  @UiThread
  public ForegroundAdActivity_ViewBinding(ForegroundAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForegroundAdActivity_ViewBinding(ForegroundAdActivity target, View source) {
    this.target = target;

    // Only the image and the button are type-checked; the four margin views are kept as plain
    // View.
    target.ivAdForeground = Utils.findRequiredViewAsType(source, R.id.iv_ad_foreground, "field 'ivAdForeground'", ImageView.class);
    target.btnAdClose = Utils.findRequiredViewAsType(source, R.id.btn_ad_close, "field 'btnAdClose'", Button.class);
    target.viewAdLeft = Utils.findRequiredView(source, R.id.view_ad_left, "field 'viewAdLeft'");
    target.viewAdRight = Utils.findRequiredView(source, R.id.view_ad_right, "field 'viewAdRight'");
    target.viewAdTop = Utils.findRequiredView(source, R.id.view_ad_top, "field 'viewAdTop'");
    target.viewAdBottom = Utils.findRequiredView(source, R.id.view_ad_bottom, "field 'viewAdBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForegroundAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdForeground = null;
    target.btnAdClose = null;
    target.viewAdLeft = null;
    target.viewAdRight = null;
    target.viewAdTop = null;
    target.viewAdBottom = null;
  }
}
