/*
 * Fills the nine @BindView fields of BloodFatDetailActivity from a view tree and nulls them again
 * in unbind(), following ButterKnife's Unbinder contract. Each listed id must exist in the layout
 * with a view of the stated class.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.UnScrollGridView;

public class BloodFatDetailActivity_ViewBinding implements Unbinder {
  private BloodFatDetailActivity target;

  @UiThread
  public BloodFatDetailActivity_ViewBinding(BloodFatDetailActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodFatDetailActivity_ViewBinding(BloodFatDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes this required lookup throw IllegalStateException,
    // which names the field.
    target.llBodycomopsitionDetail = Utils.findRequiredViewAsType(source, R.id.ll_bodycomopsition_detail, "field 'llBodycomopsitionDetail'", LinearLayout.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
    // The btn_title_right id goes into shareBtn, the field the activity wires to screenshot
    // sharing.
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.scrollview_bw = Utils.findRequiredViewAsType(source, R.id.scrollview_bw, "field 'scrollview_bw'", ScrollView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodFatDetailActivity target = this.target;
    // Bindings can be cleared only once, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null, so the activity must not use them
    // afterwards.
    target.llBodycomopsitionDetail = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight2 = null;
    target.shareBtn = null;
    target.gridView = null;
    target.ask_btn = null;
    target.scrollview_bw = null;
    target.tv_time = null;
  }
}
