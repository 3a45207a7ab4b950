/*
 * Looks up the fragment's list view and multi-state view by id inside an inflated layout and
 * stores them in its fields, then sets those fields to null again on unbind.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;

public class ManagementTargetFragment_ViewBinding implements Unbinder {
  private ManagementTargetFragment target;

  @UiThread
  public ManagementTargetFragment_ViewBinding(ManagementTargetFragment target, View source) {
    this.target = target;

    // The caller passes the fragment's own inflated root as source, because a fragment has no
    // window of its own to search.
    target.lv_my_special_management_target = Utils.findRequiredViewAsType(source, R.id.lv_my_special_management_target, "field 'lv_my_special_management_target'", ListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagementTargetFragment target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_my_special_management_target = null;
    target.mMultiStateView = null;
  }
}
