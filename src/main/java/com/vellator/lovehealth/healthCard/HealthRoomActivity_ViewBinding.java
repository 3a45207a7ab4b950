/*
 * Connects HealthRoomActivity's list and title-bar views to its annotated fields, and sets them
 * back to null on unbind.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthRoomActivity_ViewBinding implements Unbinder {
  private HealthRoomActivity target;

  @UiThread
  public HealthRoomActivity_ViewBinding(HealthRoomActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRoomActivity_ViewBinding(HealthRoomActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view there has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRoomActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnBack = null;
    target.btnCenter = null;
  }
}
