/*
 * Finds each view ModifyMedicalAssistActivity needs inside a view hierarchy, stores it in the
 * activity's matching field, and clears those fields again on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument one. That constructor does every lookup in
 * order and stops with an exception at the first view that is missing or of the wrong class. The
 * binding holds the activity in target until unbind, which works only once: it drops target first
 * and then nulls all twenty-two view fields.
 */
package com.vellator.lovehealth.medicalassistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ModifyMedicalAssistActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is non-null from construction until unbind, and null
   * afterwards marks the binding as cleared.
   */
  private ModifyMedicalAssistActivity target;

  /**
   * Searches from the decor view, so the activity's content view must already be set before this
   * runs, or the required lookups fail.
   */
  @UiThread
  public ModifyMedicalAssistActivity_ViewBinding(ModifyMedicalAssistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, not only the window root. Fields are assigned
   * one by one, so a failure partway leaves the earlier fields set.
   */
  @UiThread
  public ModifyMedicalAssistActivity_ViewBinding(ModifyMedicalAssistActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the requested class. The quoted
    // text names the field in that error.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.tvAddMedicalName = Utils.findRequiredViewAsType(source, R.id.tv_add_medical_name, "field 'tvAddMedicalName'", TextView.class);
    target.tvAddMedicalFactory = Utils.findRequiredViewAsType(source, R.id.tv_add_medical_factory, "field 'tvAddMedicalFactory'", TextView.class);
    target.tvAddAssistTime1 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time1, "field 'tvAddAssistTime1'", TextView.class);
    // Each of the four time slots binds both a TextView and a RelativeLayout, and both ids are
    // required, so dropping either from the layout makes binding fail.
    target.rlAddAssistTime1 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time1, "field 'rlAddAssistTime1'", RelativeLayout.class);
    target.tvAddAssistTime2 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time2, "field 'tvAddAssistTime2'", TextView.class);
    target.rlAddAssistTime2 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time2, "field 'rlAddAssistTime2'", RelativeLayout.class);
    target.tvAddAssistTime3 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time3, "field 'tvAddAssistTime3'", TextView.class);
    target.rlAddAssistTime3 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time3, "field 'rlAddAssistTime3'", RelativeLayout.class);
    target.tvAddAssistTime4 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time4, "field 'tvAddAssistTime4'", TextView.class);
    target.rlAddAssistTime4 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time4, "field 'rlAddAssistTime4'", RelativeLayout.class);
    target.tvAddAssistRepeat = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_repeat, "field 'tvAddAssistRepeat'", TextView.class);
    target.rlAddAssistRepeat = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_repeat, "field 'rlAddAssistRepeat'", RelativeLayout.class);
    target.tvAddAssistDose = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_dose, "field 'tvAddAssistDose'", TextView.class);
    target.rlAddAssistDose = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_dose, "field 'rlAddAssistDose'", RelativeLayout.class);
    target.tvAddAssistDays = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_days, "field 'tvAddAssistDays'", TextView.class);
    target.rlAddAssistDays = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_days, "field 'rlAddAssistDays'", RelativeLayout.class);
    // The two action views are bound as Button, so their ids must refer to Button instances or
    // subclasses in the layout.
    target.btnAddAssistSave = Utils.findRequiredViewAsType(source, R.id.btn_add_assist_save, "field 'btnAddAssistSave'", Button.class);
    target.btnAddAssistDelete = Utils.findRequiredViewAsType(source, R.id.btn_add_assist_delete, "field 'btnAddAssistDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMedicalAssistActivity target = this.target;
    // A second call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. Any use of them after
    // unbind then fails with a NullPointerException instead of reaching the old views.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.tvAddMedicalName = null;
    target.tvAddMedicalFactory = null;
    target.tvAddAssistTime1 = null;
    target.rlAddAssistTime1 = null;
    target.tvAddAssistTime2 = null;
    target.rlAddAssistTime2 = null;
    target.tvAddAssistTime3 = null;
    target.rlAddAssistTime3 = null;
    target.tvAddAssistTime4 = null;
    target.rlAddAssistTime4 = null;
    target.tvAddAssistRepeat = null;
    target.rlAddAssistRepeat = null;
    target.tvAddAssistDose = null;
    target.rlAddAssistDose = null;
    target.tvAddAssistDays = null;
    target.rlAddAssistDays = null;
    target.btnAddAssistSave = null;
    target.btnAddAssistDelete = null;
  }
}
