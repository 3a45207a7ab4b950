/*
 * Binds and releases the label and container fields of MedicineTypeAdapter.ViewHolder from an
 * item_dict_type row, using the same ids as the disease-type binding. The constructor, reached
 * through ButterKnife.bind, casts each view it looks up. unbind clears the fields and throws on a
 * second call.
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

public class MedicineTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineTypeAdapter.ViewHolder target;

  @UiThread
  public MedicineTypeAdapter$ViewHolder_ViewBinding(MedicineTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing from the row or its view has another class.
    target.tvItemDiseaseType = Utils.findRequiredViewAsType(source, R.id.tv_item_disease_type, "field 'tvItemDiseaseType'", TextView.class);
    target.llItemDictType = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_type, "field 'llItemDictType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first is what makes a repeated unbind throw.
    this.target = null;

    target.tvItemDiseaseType = null;
    target.llItemDictType = null;
  }
}
