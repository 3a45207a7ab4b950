/*
 * Binds the five views of the e-card success screen into OpenECardSuccessActivity's fields and
 * clears them on unbind. Lookups start at the given source view or, by default, at the activity's
 * decor view. Any missing or mistyped view throws at bind time.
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

public class OpenECardSuccessActivity_ViewBinding implements Unbinder {
  private OpenECardSuccessActivity target;

  @UiThread
  public OpenECardSuccessActivity_ViewBinding(OpenECardSuccessActivity target) {
    // The decor view holds the activity's content only after setContentView, so binding must
    // follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenECardSuccessActivity_ViewBinding(OpenECardSuccessActivity target, View source) {
    this.target = target;

    // A failed lookup throws, and the error message is built from the quoted field description.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenECardSuccessActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
    target.tv_card = null;
    target.tv_title = null;
  }
}
