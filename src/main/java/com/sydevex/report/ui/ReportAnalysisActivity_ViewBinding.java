/*
 * Binds the six annotated view fields of ReportAnalysisActivity. The constructor looks up each
 * required view by its id in the source view, which is the window decor view by default, and
 * assigns it to the matching field, including the header title, date, toolbar and app bar. unbind
 * clears every field and the target, so a second call throws.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class ReportAnalysisActivity_ViewBinding implements Unbinder {
  private ReportAnalysisActivity target;

  @UiThread
  public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target) {
    // The default source is the decor view, the root of the layout set by setContentView, so every
    // bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAnalysisActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mDate = null;
    target.tv_title = null;
    target.mAppbar = null;
    target.title = null;
  }
}
