/*
 * Assigns the six bound view fields of HealthCardActivationActivity by id from a view tree, and
 * sets them back to null on unbind.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthCardActivationActivity_ViewBinding implements Unbinder {
  private HealthCardActivationActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set when this
   * runs.
   */
  @UiThread
  public HealthCardActivationActivity_ViewBinding(HealthCardActivationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCardActivationActivity_ViewBinding(HealthCardActivationActivity target, View source) {
    this.target = target;

    // Each call fails when its id is missing or the view is not of the given class, and it names
    // the field in the error. For example, mInputCode must be an EditText and mActivation a
    // Button.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.mHistoryCard = Utils.findRequiredViewAsType(source, R.id.history_card, "field 'mHistoryCard'", TextView.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCode'", EditText.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.mActivation = Utils.findRequiredViewAsType(source, R.id.btn_card_activation, "field 'mActivation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCardActivationActivity target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.mHistoryCard = null;
    target.mInputCode = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.mActivation = null;
  }
}
