/*
 * Binds the six view fields of BloodFatListActivity and releases them again. The one-argument
 * constructor searches the activity's decor view. Each lookup throws if the id is missing or the
 * view has a different type. unbind nulls the fields once, and a second call throws
 * IllegalStateException.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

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

public class BloodFatListActivity_ViewBinding implements Unbinder {
  private BloodFatListActivity target;

  @UiThread
  public BloodFatListActivity_ViewBinding(BloodFatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodFatListActivity_ViewBinding(BloodFatListActivity target, View source) {
    this.target = target;

    // The quoted field names only label the error text raised when a lookup fails.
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
    BloodFatListActivity target = this.target;
    // A non-null target means the fields are still bound; clearing target first makes any later
    // unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.shareBtn = null;
    target.lv_ecg = null;
    target.ll_ecg = null;
    target.ask_btn = null;
  }
}
