/*
 * Connects ECGListActivity's annotated view fields to the views in its layout by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView. Each lookup requires the view to exist with the stated type, so a
 * missing or mismatched id fails while binding rather than on later use.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ECGListActivity_ViewBinding implements Unbinder {
  private ECGListActivity target;

  @UiThread
  public ECGListActivity_ViewBinding(ECGListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECGListActivity_ViewBinding(ECGListActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message raised when the lookup fails.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.lv_ecg, "field 'lv_ecg'", ListView.class);
    target.ll_ecg = Utils.findRequiredViewAsType(source, R.id.ll_ecg, "field 'll_ecg'", LinearLayout.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    ECGListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After unbind these fields read null, so views must not be touched through them anymore.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.shareBtn = null;
    target.lv_ecg = null;
    target.ll_ecg = null;
    target.ask_btn = null;
  }
}
