/*
 * Connects the views in AddMedicalAssistActivity's layout to that activity's fields, and later
 * disconnects them. The constructor looks up each view id under a source view and stores the view
 * in the field of the same name. Each lookup checks the view's type. unbind sets every one of
 * those fields back to null and can run only once per binding. The binding must be built after the
 * activity's content view exists, and unbind belongs to the activity's teardown.
 */
package com.vellator.lovehealth.medicalassistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class AddMedicalAssistActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. A null value marks the bindings as already cleared, and unbind
   * checks for that.
   */
  private AddMedicalAssistActivity target;

  @UiThread
  public AddMedicalAssistActivity_ViewBinding(AddMedicalAssistActivity target) {
    // Searches the window's decor view, so setContentView must already have run. If it has not,
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMedicalAssistActivity_ViewBinding(AddMedicalAssistActivity target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has a different class, each lookup throws
    // an exception naming the field given in the quoted string. Removing or retyping a view in the
    // layout therefore fails here, when binding happens, and not later in the activity.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.edAddMedicalName = Utils.findRequiredViewAsType(source, R.id.ed_add_medical_name, "field 'edAddMedicalName'", EditText.class);
    target.edAddMedicalFactory = Utils.findRequiredViewAsType(source, R.id.ed_add_medical_factory, "field 'edAddMedicalFactory'", EditText.class);
    // The four reminder times each use two views: a TextView here and a RelativeLayout row bound
    // further down in this constructor.
    target.tvAddAssistTime1 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time1, "field 'tvAddAssistTime1'", TextView.class);
    target.tvAddAssistTime2 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time2, "field 'tvAddAssistTime2'", TextView.class);
    target.tvAddAssistTime3 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time3, "field 'tvAddAssistTime3'", TextView.class);
    target.tvAddAssistTime4 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time4, "field 'tvAddAssistTime4'", TextView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
    target.tvAddAssistRepeat = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_repeat, "field 'tvAddAssistRepeat'", TextView.class);
    target.rlAddAssistRepeat = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_repeat, "field 'rlAddAssistRepeat'", RelativeLayout.class);
    target.commonArrowRight = Utils.findRequiredViewAsType(source, R.id.common_arrow_right, "field 'commonArrowRight'", ImageView.class);
    target.tvAddAssistDose = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_dose, "field 'tvAddAssistDose'", TextView.class);
    target.rlAddAssistDose = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_dose, "field 'rlAddAssistDose'", RelativeLayout.class);
    // Unlike the other arrow fields, which are ImageViews, this one is bound as a TextView. The
    // declared field type in the activity has to stay compatible with this class.
    target.commoArrowRight = Utils.findRequiredViewAsType(source, R.id.commo_arrow_right, "field 'commoArrowRight'", TextView.class);
    target.etAddAssistDays = Utils.findRequiredViewAsType(source, R.id.et_add_assist_days, "field 'etAddAssistDays'", EditText.class);
    target.rlAddAssistDays = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_days, "field 'rlAddAssistDays'", RelativeLayout.class);
    target.btnAddAssistAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_assist_add, "field 'btnAddAssistAdd'", Button.class);
    target.rlAddAssistTime1 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time1, "field 'rlAddAssistTime1'", RelativeLayout.class);
    target.rlAddAssistTime2 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time2, "field 'rlAddAssistTime2'", RelativeLayout.class);
    target.rlAddAssistTime3 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time3, "field 'rlAddAssistTime3'", RelativeLayout.class);
    target.rlAddAssistTime4 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time4, "field 'rlAddAssistTime4'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the fields can still be cleared after this.target has been reset to
    // null.
    AddMedicalAssistActivity target = this.target;
    // A second call to unbind on the same binding fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views. Any later code in the
    // activity that reads one of these fields gets null.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.edAddMedicalName = null;
    target.edAddMedicalFactory = null;
    target.tvAddAssistTime1 = null;
    target.tvAddAssistTime2 = null;
    target.tvAddAssistTime3 = null;
    target.tvAddAssistTime4 = null;
    target.arrowRight = null;
    target.tvAddAssistRepeat = null;
    target.rlAddAssistRepeat = null;
    target.commonArrowRight = null;
    target.tvAddAssistDose = null;
    target.rlAddAssistDose = null;
    target.commoArrowRight = null;
    target.etAddAssistDays = null;
    target.rlAddAssistDays = null;
    target.btnAddAssistAdd = null;
    target.rlAddAssistTime1 = null;
    target.rlAddAssistTime2 = null;
    target.rlAddAssistTime3 = null;
    target.rlAddAssistTime4 = null;
  }
}
