/*
 * Wires the activity's seven annotated view fields to views found in a layout and clears them
 * again. The one-argument constructor searches the window's decor view. unbind nulls each field
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

import pl.droidsonroids.gif.GifImageView;

public class UrineRoutineUploadActivity_ViewBinding implements Unbinder {
  private UrineRoutineUploadActivity target;

  @UiThread
  public UrineRoutineUploadActivity_ViewBinding(UrineRoutineUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrineRoutineUploadActivity_ViewBinding(UrineRoutineUploadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // the quoted field name goes into that error message.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.ivNiaodaifuUpload = Utils.findRequiredViewAsType(source, R.id.iv_niaodaifu_upload, "field 'ivNiaodaifuUpload'", ImageView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrineRoutineUploadActivity target = this.target;
    // The target is cleared before the fields, so it marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.ivNiaodaifuUpload = null;
    target.gif = null;
    target.text = null;
  }
}
