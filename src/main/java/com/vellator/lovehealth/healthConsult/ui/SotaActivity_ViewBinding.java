/*
 * Fills SotaActivity's four view fields from its layout and clears them in unbind(). Lookups start
 * at the window's decor view unless another source is given. A missing id or a wrong view class
 * throws IllegalStateException naming the field, and a second unbind() throws as well.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.google.android.flexbox.FlexboxLayout;

public class SotaActivity_ViewBinding implements Unbinder {
  private SotaActivity target;

  @UiThread
  public SotaActivity_ViewBinding(SotaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SotaActivity_ViewBinding(SotaActivity target, View source) {
    this.target = target;

    // sota_view must be a FlexboxLayout, since SotaActivity adds its answer buttons to this field.
    target.mSotaButton = Utils.findRequiredViewAsType(source, R.id.sota_view, "field 'mSotaButton'", FlexboxLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBack'", TextView.class);
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SotaActivity target = this.target;
    // Reading target and then clearing it marks this binding as used, so only the first unbind()
    // reaches the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSotaButton = null;
    target.mRecyclerView = null;
    target.mBack = null;
    target.mTitleContent = null;
  }
}
