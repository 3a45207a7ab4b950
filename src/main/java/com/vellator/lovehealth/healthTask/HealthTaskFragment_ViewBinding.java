/*
 * Finds the five views that HealthTaskFragment marks with @BindView in an inflated layout, stores
 * them in its fields, and clears them again in unbind().
 */
package com.vellator.lovehealth.healthTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthTaskFragment_ViewBinding implements Unbinder {
  private HealthTaskFragment target;

  /**
   * Each lookup throws, naming the field, if the id is absent or the view has another type, so a
   * layout mismatch fails at bind time.
   */
  @UiThread
  public HealthTaskFragment_ViewBinding(HealthTaskFragment target, View source) {
    this.target = target;

    target.tvMinePlanHint = Utils.findRequiredViewAsType(source, R.id.tv_mine_plan_hint, "field 'tvMinePlanHint'", TextView.class);
    target.llDetailNotask = Utils.findRequiredViewAsType(source, R.id.ll_detail_notask, "field 'llDetailNotask'", LinearLayout.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
  }

  /**
   * Works only once: target is cleared before the fields, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinePlanHint = null;
    target.llDetailNotask = null;
    target.lvTask = null;
    target.btnCustom = null;
    target.rlCustom = null;
  }
}
