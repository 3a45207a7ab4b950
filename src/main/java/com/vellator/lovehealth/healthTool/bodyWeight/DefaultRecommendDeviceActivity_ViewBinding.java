/*
 * Sets up the ButterKnife view fields of DefaultRecommendDeviceActivity, including its two
 * RecyclerViews, and clears them on unbind. Each lookup is required, so a missing or mistyped view
 * fails during binding.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DefaultRecommendDeviceActivity_ViewBinding implements Unbinder {
  private DefaultRecommendDeviceActivity target;

  @UiThread
  public DefaultRecommendDeviceActivity_ViewBinding(DefaultRecommendDeviceActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultRecommendDeviceActivity_ViewBinding(DefaultRecommendDeviceActivity target,
      View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mClose'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'mRecord'", TextView.class);
    // The ids recyclerView and recyclerview differ only in case and refer to different views: the
    // recommend list and the bound-device list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mDeviceRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultRecommendDeviceActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.name = null;
    target.mRecord = null;
    target.mRecyclerView = null;
    target.mDeviceRecyclerView = null;
    target.mTitle = null;
  }
}
