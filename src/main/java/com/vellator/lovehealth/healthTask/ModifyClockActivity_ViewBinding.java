/*
 * Binds the views of a ModifyClockActivity layout to that activity's fields, and later clears
 * them. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor looks up each view by id and assigns it to the matching field on
 * the target. Call unbind at most once, after which the activity no longer holds any of these view
 * references.
 */
package com.vellator.lovehealth.healthTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ModifyClockActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null. unbind uses that null to detect a
   * second call.
   */
  private ModifyClockActivity target;

  @UiThread
  public ModifyClockActivity_ViewBinding(ModifyClockActivity target) {
    // The decor view is the root of the whole window, so every lookup searches the full content.
    // setContentView must therefore run before this constructor, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyClockActivity_ViewBinding(ModifyClockActivity target, View source) {
    // The target is stored before any lookup, so unbind has the activity to clear even if it is
    // reached after a partial bind.
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not found under source, or if the view is
    // not of the given class. The quoted field description goes into that error message, so the
    // layout must contain every id listed here.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.tvClockProject = Utils.findRequiredViewAsType(source, R.id.tv_clock_project, "field 'tvClockProject'", TextView.class);
    target.tvClockProjectValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_project_value, "field 'tvClockProjectValue'", TextView.class);
    target.rlClockProject = Utils.findRequiredViewAsType(source, R.id.rl_clock_project, "field 'rlClockProject'", RelativeLayout.class);
    target.tvClockTarget = Utils.findRequiredViewAsType(source, R.id.tv_clock_target, "field 'tvClockTarget'", TextView.class);
    target.tvClockTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_target_value, "field 'tvClockTargetValue'", TextView.class);
    target.rlClockTarget = Utils.findRequiredViewAsType(source, R.id.rl_clock_target, "field 'rlClockTarget'", RelativeLayout.class);
    target.tvClockStrength = Utils.findRequiredViewAsType(source, R.id.tv_clock_strength, "field 'tvClockStrength'", TextView.class);
    target.tvClockStrengthValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_strength_value, "field 'tvClockStrengthValue'", TextView.class);
    target.rlClockStrength = Utils.findRequiredViewAsType(source, R.id.rl_clock_strength, "field 'rlClockStrength'", RelativeLayout.class);
    target.tvClockStyle = Utils.findRequiredViewAsType(source, R.id.tv_clock_style, "field 'tvClockStyle'", TextView.class);
    target.tvClockStyleValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_style_value, "field 'tvClockStyleValue'", TextView.class);
    target.rlClockStyle = Utils.findRequiredViewAsType(source, R.id.rl_clock_style, "field 'rlClockStyle'", RelativeLayout.class);
    target.tvClockLimit = Utils.findRequiredViewAsType(source, R.id.tv_clock_limit, "field 'tvClockLimit'", TextView.class);
    target.tvClockLimitValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_limit_value, "field 'tvClockLimitValue'", TextView.class);
    target.rlClockLimit = Utils.findRequiredViewAsType(source, R.id.rl_clock_limit, "field 'rlClockLimit'", RelativeLayout.class);
    target.tvClockSuggest = Utils.findRequiredViewAsType(source, R.id.tv_clock_suggest, "field 'tvClockSuggest'", TextView.class);
    target.tvClockSuggesValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_sugges_value, "field 'tvClockSuggesValue'", TextView.class);
    target.rlClockSuggest = Utils.findRequiredViewAsType(source, R.id.rl_clock_suggest, "field 'rlClockSuggest'", RelativeLayout.class);
    target.tvClockClock = Utils.findRequiredViewAsType(source, R.id.tv_clock_clock, "field 'tvClockClock'", TextView.class);
    // This is the only lookup cast to Button, while the rest are TextView or RelativeLayout.
    // Changing a widget's type in the layout requires changing the class argument here as well.
    target.btnClockClock = Utils.findRequiredViewAsType(source, R.id.btn_clock_clock, "field 'btnClockClock'", Button.class);
    target.rlClockClock = Utils.findRequiredViewAsType(source, R.id.rl_clock_clock, "field 'rlClockClock'", RelativeLayout.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tvClockTime'", TextView.class);
    target.tvClockClockValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_clock_value, "field 'tvClockClockValue'", TextView.class);
    target.rlClockTime = Utils.findRequiredViewAsType(source, R.id.rl_clock_time, "field 'rlClockTime'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyClockActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of silently nulling fields on an
    // activity that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled, through the local copy taken
    // just above.
    this.target = null;

    // Every field assigned in the constructor is set back to null here. A new binding needs a
    // matching line in both places.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.tvClockProject = null;
    target.tvClockProjectValue = null;
    target.rlClockProject = null;
    target.tvClockTarget = null;
    target.tvClockTargetValue = null;
    target.rlClockTarget = null;
    target.tvClockStrength = null;
    target.tvClockStrengthValue = null;
    target.rlClockStrength = null;
    target.tvClockStyle = null;
    target.tvClockStyleValue = null;
    target.rlClockStyle = null;
    target.tvClockLimit = null;
    target.tvClockLimitValue = null;
    target.rlClockLimit = null;
    target.tvClockSuggest = null;
    target.tvClockSuggesValue = null;
    target.rlClockSuggest = null;
    target.tvClockClock = null;
    target.btnClockClock = null;
    target.rlClockClock = null;
    target.tvClockTime = null;
    target.tvClockClockValue = null;
    target.rlClockTime = null;
    target.tvHint = null;
  }
}
