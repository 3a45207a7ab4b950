/*
 * Binds the row views of the team-evaluation holder for ButterKnife. The constructor looks up each
 * view by id inside the row passed as source and stores it in the holder's fields. unbind sets
 * those fields back to null. ButterKnife.bind in the holder's constructor creates an instance,
 * with the row view as source.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.google.android.flexbox.FlexboxLayout;

public class DoctorTeamEvulateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null once unbind has run.
   */
  private DoctorTeamEvulateAdapter.ViewHolder target;

  @UiThread
  public DoctorTeamEvulateAdapter$ViewHolder_ViewBinding(DoctorTeamEvulateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row layout or the view has another type,
    // so the layout must keep all seven ids.
    target.ivItemEvaluateHead = Utils.findRequiredViewAsType(source, R.id.iv_item_evaluate_head, "field 'ivItemEvaluateHead'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.flexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexBoxLayout'", FlexboxLayout.class);
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorTeamEvulateAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemEvaluateHead = null;
    target.tvUsername = null;
    target.rating = null;
    target.tvTime = null;
    target.tvEvaluate = null;
    target.flexBoxLayout = null;
    target.line = null;
  }
}
