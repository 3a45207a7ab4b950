/*
 * Binds DoctorServiceHistoryActivity's title-bar views, history list and refresh layout by id, and
 * clears them again in unbind. Each lookup throws if its id is missing from the layout or has a
 * different view type. The one-argument constructor uses the window's decor view as the root, so
 * setContentView must run first. unbind nulls the stored target before clearing the fields, so a
 * second call throws.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorServiceHistoryActivity_ViewBinding implements Unbinder {
  private DoctorServiceHistoryActivity target;

  @UiThread
  public DoctorServiceHistoryActivity_ViewBinding(DoctorServiceHistoryActivity target) {
    // The decor view is the root of the whole window, so ids are looked up across the full content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorServiceHistoryActivity_ViewBinding(DoctorServiceHistoryActivity target,
      View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.lvDoctorServiceHistory = Utils.findRequiredViewAsType(source, R.id.lv_doctor_service_history, "field 'lvDoctorServiceHistory'", ListView.class);
    // The id and the field share the name refreshLayout; renaming one needs the other changed too.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorServiceHistoryActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.lvDoctorServiceHistory = null;
    target.refreshLayout = null;
  }
}
