/*
 * Binds each view field of ExaminationDetailItemActivity2 to the view with the matching id in its
 * layout, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's decor view, so it can only run after the content view is set; the two-argument form
 * accepts any root view. Every lookup is required: a missing id, or a view of the wrong class,
 * makes the constructor throw instead of leaving a field null. unbind works once, because it
 * clears the target reference before nulling the fields.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.report.R;

public class ExaminationDetailItemActivity2_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ExaminationDetailItemActivity2 target;

  @UiThread
  public ExaminationDetailItemActivity2_ViewBinding(ExaminationDetailItemActivity2 target) {
    // The whole window view tree is the search root, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationDetailItemActivity2_ViewBinding(ExaminationDetailItemActivity2 target,
      View source) {
    this.target = target;

    // The quoted text only names the field in the exception message thrown when the id is absent
    // or has another view class.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.shapeLayout = Utils.findRequiredViewAsType(source, R.id.shape_layout, "field 'shapeLayout'", LinearLayout.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.ll_dingxing = Utils.findRequiredViewAsType(source, R.id.ll_dingxing, "field 'll_dingxing'", LinearLayout.class);
    // This field is bound to the id listview rather than an id named after the field, so a change
    // to that layout id must be mirrored here.
    target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.listview, "field 'lv_ecg'", NoSlideListView.class);
    target.ll_knowbase = Utils.findRequiredViewAsType(source, R.id.ll_knowbase, "field 'll_knowbase'", LinearLayout.class);
    target.tv_knowbase = Utils.findRequiredViewAsType(source, R.id.tv_knowbase, "field 'tv_knowbase'", TextView.class);
    target.tv_reason_title = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tv_reason_title'", TextView.class);
    target.iv_reason = Utils.findRequiredViewAsType(source, R.id.iv_reason, "field 'iv_reason'", ImageView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    target.rl_reason_title = Utils.findRequiredViewAsType(source, R.id.rl_reason_title, "field 'rl_reason_title'", RelativeLayout.class);
    target.rl_knowbase = Utils.findRequiredViewAsType(source, R.id.rl_knowbase, "field 'rl_knowbase'", RelativeLayout.class);
    target.iv_info = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'iv_info'", ImageView.class);
    target.btn_ask = Utils.findRequiredViewAsType(source, R.id.ask, "field 'btn_ask'", Button.class);
    // These two are looked up without a type check, so any View subclass in the layout is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationDetailItemActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a second unbind throws even if nulling the fields below
    // were interrupted.
    this.target = null;

    // After this, any later use of these fields in the activity finds null, so it must not touch
    // them once unbound.
    target.titleLeft = null;
    target.titleCenter = null;
    target.shapeLayout = null;
    target.rl_history = null;
    target.ll_dingxing = null;
    target.lv_ecg = null;
    target.ll_knowbase = null;
    target.tv_knowbase = null;
    target.tv_reason_title = null;
    target.iv_reason = null;
    target.tv_reason = null;
    target.iv_arrow_right = null;
    target.rl_reason_title = null;
    target.rl_knowbase = null;
    target.iv_info = null;
    target.btn_ask = null;
    target.line = null;
    target.view_bottom = null;
  }
}
