/*
 * Looks up the list activity's title bar views, list, refresh layout and multi-state view by id,
 * stores them in the activity's fields, and sets them to null again on unbind.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySpecialManagementActivity_ViewBinding implements Unbinder {
  private MySpecialManagementActivity target;

  @UiThread
  public MySpecialManagementActivity_ViewBinding(MySpecialManagementActivity target) {
    // The one-argument form searches the activity's whole window through its decor view, so it
    // must run after setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySpecialManagementActivity_ViewBinding(MySpecialManagementActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is absent or the view has another type,
    // so a mismatched layout fails at bind time rather than later through a null field.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.lv_my_special_management = Utils.findRequiredViewAsType(source, R.id.lv_my_special_management, "field 'lv_my_special_management'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpecialManagementActivity target = this.target;
    // target is cleared before the fields are, so calling unbind a second time throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.lv_my_special_management = null;
    target.refreshLayout = null;
    target.mMultiStateView = null;
  }
}
