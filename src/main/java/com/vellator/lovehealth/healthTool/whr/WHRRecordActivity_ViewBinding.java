/*
 * Binds the view fields of a WHRRecordActivity by looking up each id in a root view, and clears
 * them again on unbind. One constructor uses the activity's window decor view as the root; the
 * other takes any view, which must already contain every listed id. unbind works once only; a
 * second call throws.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import com.vellator.lovehealth.view.MyScrollView;

public class WHRRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; it is set to null on unbind, which is how a repeated
   * unbind is detected.
   */
  private WHRRecordActivity target;

  @UiThread
  public WHRRecordActivity_ViewBinding(WHRRecordActivity target) {
    // The decor view covers the whole window content, so the activity's layout must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WHRRecordActivity_ViewBinding(WHRRecordActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the given class; the quoted text names the
    // field in the error raised otherwise. Waist and hipline each get the same five widgets: minus
    // button, image, scroll view, frame image and add button.
    target.minusWaist = Utils.findRequiredViewAsType(source, R.id.minus_waist, "field 'minusWaist'", Button.class);
    target.waistImg = Utils.findRequiredViewAsType(source, R.id.waist_img, "field 'waistImg'", ImageView.class);
    // The ids waist_value and hipline_value are bound as MyScrollView, not as text views.
    target.waistScrollView = Utils.findRequiredViewAsType(source, R.id.waist_value, "field 'waistScrollView'", MyScrollView.class);
    target.frameIvWaist = Utils.findRequiredViewAsType(source, R.id.frame_iv_waist, "field 'frameIvWaist'", ImageView.class);
    target.addWaist = Utils.findRequiredViewAsType(source, R.id.add_waist, "field 'addWaist'", Button.class);
    target.minusHipline = Utils.findRequiredViewAsType(source, R.id.minus_hipline, "field 'minusHipline'", Button.class);
    target.hiplineImg = Utils.findRequiredViewAsType(source, R.id.hipline_img, "field 'hiplineImg'", ImageView.class);
    target.hiplineScrollView = Utils.findRequiredViewAsType(source, R.id.hipline_value, "field 'hiplineScrollView'", MyScrollView.class);
    target.frameIvHipline = Utils.findRequiredViewAsType(source, R.id.frame_iv_hipline, "field 'frameIvHipline'", ImageView.class);
    target.addHipline = Utils.findRequiredViewAsType(source, R.id.add_hipline, "field 'addHipline'", Button.class);
    target.whrValueTitle = Utils.findRequiredViewAsType(source, R.id.whr_value_title, "field 'whrValueTitle'", TextView.class);
    target.whrValueValue = Utils.findRequiredViewAsType(source, R.id.whr_value_value, "field 'whrValueValue'", TextView.class);
    target.whrValue = Utils.findRequiredViewAsType(source, R.id.whr_value, "field 'whrValue'", TextView.class);
    target.whrValueHint = Utils.findRequiredViewAsType(source, R.id.whr_value_hint, "field 'whrValueHint'", TextView.class);
    target.currData = Utils.findRequiredViewAsType(source, R.id.curr_data, "field 'currData'", TextView.class);
    target.currTime = Utils.findRequiredViewAsType(source, R.id.curr_time, "field 'currTime'", TextView.class);
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", Button.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
    target.ll_memo = Utils.findRequiredViewAsType(source, R.id.ll_memo, "field 'll_memo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WHRRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call stops at the guard above instead of writing
    // nulls again.
    this.target = null;

    // Drops every activity reference to the bound views, matching each assignment made in the
    // constructor.
    target.minusWaist = null;
    target.waistImg = null;
    target.waistScrollView = null;
    target.frameIvWaist = null;
    target.addWaist = null;
    target.minusHipline = null;
    target.hiplineImg = null;
    target.hiplineScrollView = null;
    target.frameIvHipline = null;
    target.addHipline = null;
    target.whrValueTitle = null;
    target.whrValueValue = null;
    target.whrValue = null;
    target.whrValueHint = null;
    target.currData = null;
    target.currTime = null;
    target.recordBtn = null;
    target.btnTitleLeft = null;
    target.tv_memo = null;
    target.ll_memo = null;
  }
}
