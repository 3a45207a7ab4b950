/*
 * Looks up the detail activity's title views, flag label, ask button, tab layout, pager and
 * multi-state view by id, stores them in its fields, and sets them back to null on unbind.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;

public class SpecialManagementActivity_ViewBinding implements Unbinder {
  private SpecialManagementActivity target;

  @UiThread
  public SpecialManagementActivity_ViewBinding(SpecialManagementActivity target) {
    // The one-argument form searches the whole window through the decor view, so it can run only
    // after setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialManagementActivity_ViewBinding(SpecialManagementActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view is not the
    // expected type, so a layout that lacks a bound view fails at once when the activity binds.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialManagementActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.tv_flag = null;
    target.ask_btn = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.mMultiStateView = null;
  }
}
