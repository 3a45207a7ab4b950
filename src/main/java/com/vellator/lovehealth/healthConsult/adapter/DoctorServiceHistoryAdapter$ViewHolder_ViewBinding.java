/*
 * Wires the ten child views of a service-history row into the adapter's ViewHolder and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, and unbind
 * nulls every field and drops the target reference. ButterKnife.bind in the ViewHolder constructor
 * is what reaches this binding.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;

public class DoctorServiceHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {

  private DoctorServiceHistoryAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from the row or the view is not of the
   * expected class. The quoted field name is only used in that error message.
   */
  @UiThread
  public DoctorServiceHistoryAdapter$ViewHolder_ViewBinding(DoctorServiceHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceState = Utils.findRequiredViewAsType(source, R.id.tv_service_state, "field 'tvServiceState'", TextView.class);
    target.tvIntorduce = Utils.findRequiredViewAsType(source, R.id.tv_intorduce, "field 'tvIntorduce'", TextView.class);
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvMoreService = Utils.findRequiredViewAsType(source, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.llServiceStars = Utils.findRequiredViewAsType(source, R.id.ll_service_stars, "field 'llServiceStars'", LinearLayout.class);
    target.tvDoctorAsk = Utils.findRequiredViewAsType(source, R.id.tv_doctor_ask, "field 'tvDoctorAsk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorServiceHistoryAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind fails fast with
    // IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceTime = null;
    target.tvServiceState = null;
    target.tvIntorduce = null;
    target.ivGroupHead = null;
    target.tvGroupName = null;
    target.tvMoreService = null;
    target.tvEvaluate = null;
    target.rating = null;
    target.llServiceStars = null;
    target.tvDoctorAsk = null;
  }
}
