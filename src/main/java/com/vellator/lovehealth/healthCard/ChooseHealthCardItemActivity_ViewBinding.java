/*
 * Fills the four TextView fields of ChooseHealthCardItemActivity from a view tree, and sets them
 * back to null on unbind.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ChooseHealthCardItemActivity_ViewBinding implements Unbinder {
  private ChooseHealthCardItemActivity target;

  /**
   * Searches the activity's whole decor view, so it must run after setContentView has inflated the
   * layout.
   */
  @UiThread
  public ChooseHealthCardItemActivity_ViewBinding(ChooseHealthCardItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHealthCardItemActivity_ViewBinding(ChooseHealthCardItemActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not a TextView, and the quoted field
    // name is included in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
    target.activation_card = Utils.findRequiredViewAsType(source, R.id.activation_card, "field 'activation_card'", TextView.class);
    target.more_card = Utils.findRequiredViewAsType(source, R.id.more_card, "field 'more_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHealthCardItemActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.close = null;
    target.activation_card = null;
    target.more_card = null;
  }
}
