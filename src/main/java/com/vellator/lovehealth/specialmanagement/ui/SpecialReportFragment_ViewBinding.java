/*
 * Looks up the report fragment's list and no-report layout by id inside its inflated view, stores
 * them in its fields, and nulls them on unbind.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class SpecialReportFragment_ViewBinding implements Unbinder {
  private SpecialReportFragment target;

  @UiThread
  public SpecialReportFragment_ViewBinding(SpecialReportFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.lvReport = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ListView.class);
    target.llNoReport = Utils.findRequiredViewAsType(source, R.id.ll_noreport, "field 'llNoReport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialReportFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvReport = null;
    target.llNoReport = null;
  }
}
