/*
 * Links ChangeCityActivity's annotated fields to the views in its layout, and is reached when
 * ChangeCityActivity.onCreate calls ButterKnife.bind. The constructor looks up each view by id and
 * type, and unbind sets every field back to null.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.gjiazhe.wavesidebar.WaveSideBar;

public class ChangeCityActivity_ViewBinding implements Unbinder {
  private ChangeCityActivity target;

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target) {
    // Searches the window's decor view, so each id must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type, so a layout change that drops one of these ids breaks onCreate.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_city_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_city_name_hint, "field 'tv_city_name_hint'", TextView.class);
    target.tv_gps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tv_gps'", TextView.class);
    target.lv_city_list = Utils.findRequiredViewAsType(source, R.id.lv_city_list, "field 'lv_city_list'", ListView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCityActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields frees the views, and any later use of them in the activity throws
    // NullPointerException.
    target.mMultiStateView = null;
    target.btn_title_left = null;
    target.tv_title_center = null;
    target.tv_city_name_hint = null;
    target.tv_gps = null;
    target.lv_city_list = null;
    target.side_bar = null;
  }
}
