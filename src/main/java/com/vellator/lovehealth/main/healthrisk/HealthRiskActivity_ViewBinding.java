/*
 * Binds the activity's one annotated field, btnRiskEvaluation, from a view tree and clears it
 * again in unbind. The one-argument constructor uses the window's decor view as that tree.
 * findRequiredViewAsType fails immediately if the id is missing or is not a Button.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthRiskActivity_ViewBinding implements Unbinder {
  private HealthRiskActivity target;

  @UiThread
  public HealthRiskActivity_ViewBinding(HealthRiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRiskActivity_ViewBinding(HealthRiskActivity target, View source) {
    this.target = target;

    target.btnRiskEvaluation = Utils.findRequiredViewAsType(source, R.id.btn_risk_evaluation, "field 'btnRiskEvaluation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRiskActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRiskEvaluation = null;
  }
}
