/*
 * Butter Knife binding that finds the activity's five annotated views by id in a root view and
 * assigns them to its fields; unbind clears those fields again and can succeed only once.
 */
package com.vellator.lovehealth.healthInterventions.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthInterveneStaInfoActivity_ViewBinding implements Unbinder {
  private HealthInterveneStaInfoActivity target;

  @UiThread
  public HealthInterveneStaInfoActivity_ViewBinding(HealthInterveneStaInfoActivity target) {
    // The window's decor view is used as the root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthInterveneStaInfoActivity_ViewBinding(HealthInterveneStaInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of the wrong
    // type.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.lv_hmo_list = Utils.findRequiredViewAsType(source, R.id.lv_hmo_list, "field 'lv_hmo_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInterveneStaInfoActivity target = this.target;
    // A second unbind call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeat call is rejected.
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.recycler_view = null;
    target.drawer_layout = null;
    target.lv_hmo_list = null;
  }
}
