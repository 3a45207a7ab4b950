/*
 * Connects HistoryHealthCardActivity's list, no-data panel, back button and title text to its
 * fields, and sets them back to null on unbind.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HistoryHealthCardActivity_ViewBinding implements Unbinder {
  private HistoryHealthCardActivity target;

  @UiThread
  public HistoryHealthCardActivity_ViewBinding(HistoryHealthCardActivity target) {
    // Uses the window's decor view as the root for lookups, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryHealthCardActivity_ViewBinding(HistoryHealthCardActivity target, View source) {
    this.target = target;

    // Each lookup checks both the id and the view type and fails with an error naming the field if
    // either does not match.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryHealthCardActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoData = null;
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
  }
}
