/*
 * Binds NoPufaAccountActivity's back button, title and next button by id, and nulls them again in
 * unbind. The one-argument form searches the window's decor view, so the content view must already
 * be set.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class NoPufaAccountActivity_ViewBinding implements Unbinder {
  private NoPufaAccountActivity target;

  @UiThread
  public NoPufaAccountActivity_ViewBinding(NoPufaAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoPufaAccountActivity_ViewBinding(NoPufaAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not the given class.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPufaAccountActivity target = this.target;
    // A second unbind throws, and the target is dropped before the three fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
  }
}
