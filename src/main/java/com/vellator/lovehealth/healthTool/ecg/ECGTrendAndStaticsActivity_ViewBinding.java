/*
 * Connects ECGTrendAndStaticsActivity's annotated view fields to the views in its layout by id,
 * and clears them on unbind. Every field must find a view of the declared type, otherwise binding
 * fails at once. unbind works only once per binding, because it drops its own target reference
 * first.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ECGTrendAndStaticsActivity_ViewBinding implements Unbinder {
  private ECGTrendAndStaticsActivity target;

  @UiThread
  public ECGTrendAndStaticsActivity_ViewBinding(ECGTrendAndStaticsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECGTrendAndStaticsActivity_ViewBinding(ECGTrendAndStaticsActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not of the given class; the quoted field name
    // only labels that error.
    target.ll_ecg = Utils.findRequiredViewAsType(source, R.id.ll_ecg, "field 'll_ecg'", LinearLayout.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.btn_ask = Utils.findRequiredViewAsType(source, R.id.btn_ask, "field 'btn_ask'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    ECGTrendAndStaticsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After unbind these fields read null, so later code must not use them to reach views.
    target.ll_ecg = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight2 = null;
    target.shareBtn = null;
    target.photoView = null;
    target.mImg = null;
    target.tv_time = null;
    target.desc = null;
    target.btn_ask = null;
  }
}
