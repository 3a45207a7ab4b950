/*
 * Binds HealthNoRiskActivity's ten annotated view fields to the views with matching ids, and
 * clears them again. The one-argument constructor searches the activity window's decor view. Every
 * lookup here is required and typed, so a missing id or a view of another class fails with the
 * quoted field name. unbind nulls each field and drops its target, so a second call throws
 * IllegalStateException.
 */
package com.vellator.lovehealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;

public class HealthNoRiskActivity_ViewBinding implements Unbinder {
  private HealthNoRiskActivity target;

  @UiThread
  public HealthNoRiskActivity_ViewBinding(HealthNoRiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthNoRiskActivity_ViewBinding(HealthNoRiskActivity target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // The view with id listView must be a NoSlideListView in the layout, not just any list view,
    // for the type check to pass.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoSlideListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mAfterLodingHintLayout = Utils.findRequiredViewAsType(source, R.id.after_loding_hint_layout, "field 'mAfterLodingHintLayout'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthNoRiskActivity target = this.target;
    // Guards against a second unbind: target is cleared below, so the next call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.btn_title_left = null;
    target.tv2 = null;
    target.more = null;
    target.mListView = null;
    target.toolbar = null;
    target.title = null;
    target.mAfterLodingHintLayout = null;
    target.mContentLayout = null;
    target.scrollView = null;
  }
}
