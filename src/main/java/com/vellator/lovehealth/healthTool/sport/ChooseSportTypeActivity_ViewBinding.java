/*
 * Looks up the three annotated views of ChooseSportTypeActivity by id and assigns them to its
 * fields, then clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.BlurLinearLayout;

public class ChooseSportTypeActivity_ViewBinding implements Unbinder {
  private ChooseSportTypeActivity target;

  @UiThread
  public ChooseSportTypeActivity_ViewBinding(ChooseSportTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSportTypeActivity_ViewBinding(ChooseSportTypeActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a wrong view type fails here at bind time rather than
    // later at first use.
    target.gridChooseSportType = Utils.findRequiredViewAsType(source, R.id.grid_choose_sport_type, "field 'gridChooseSportType'", GridView.class);
    target.btnToolClose = Utils.findRequiredViewAsType(source, R.id.btn_tool_close, "field 'btnToolClose'", Button.class);
    target.rootChooseSport = Utils.findRequiredViewAsType(source, R.id.root_choose_sport, "field 'rootChooseSport'", BlurLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSportTypeActivity target = this.target;
    // unbind may run only once. The first call nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridChooseSportType = null;
    target.btnToolClose = null;
    target.rootChooseSport = null;
  }
}
