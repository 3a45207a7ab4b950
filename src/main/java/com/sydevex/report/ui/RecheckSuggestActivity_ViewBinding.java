/*
 * Binds the activity's annotated view fields. The constructor looks up each required view by its
 * id in the source view, which is the window decor view by default, and assigns it to the field.
 * unbind clears the four fields and the target.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.report.R;

public class RecheckSuggestActivity_ViewBinding implements Unbinder {
  private RecheckSuggestActivity target;

  @UiThread
  public RecheckSuggestActivity_ViewBinding(RecheckSuggestActivity target) {
    // The window decor view is the root of the whole layout, so every id set by setContentView can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecheckSuggestActivity_ViewBinding(RecheckSuggestActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBack'", TextView.class);
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitleContent'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecheckSuggestActivity target = this.target;
    // A second call to unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitleContent = null;
    target.mRecyclerview = null;
    target.mMultiStateView = null;
  }
}
