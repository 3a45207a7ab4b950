/*
 * Connects a PhyDeptAdapter.ViewHolder to the views of one inflated row. The constructor finds the
 * row's text view and container by resource id and stores them in the holder, and unbind sets
 * those fields back to null.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class PhyDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhyDeptAdapter.ViewHolder target;

  @UiThread
  public PhyDeptAdapter$ViewHolder_ViewBinding(PhyDeptAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemDiseaseType = Utils.findRequiredViewAsType(source, R.id.tv_item_disease_type, "field 'tvItemDiseaseType'", TextView.class);
    target.llItemDictType = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_type, "field 'llItemDictType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhyDeptAdapter.ViewHolder target = this.target;
    // A second call to unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemDiseaseType = null;
    target.llItemDictType = null;
  }
}
