/*
 * Binds the eight views of the service-list holder for ButterKnife. The constructor finds each
 * view by id inside the row given as source and stores it in the holder. unbind sets those fields
 * back to null. ButterKnife.bind in the holder's constructor creates an instance.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DoctorTeamServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind.
   */
  private DoctorTeamServiceAdapter.ViewHolder target;

  @UiThread
  public DoctorTeamServiceAdapter$ViewHolder_ViewBinding(DoctorTeamServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the row layout or the view is not of the
    // requested type, so all eight ids must stay in the layout.
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvServiceIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_service_introduce, "field 'tvServiceIntroduce'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvServicePriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_service_price_unit, "field 'tvServicePriceUnit'", TextView.class);
    target.tvServicePriceUnitPriord = Utils.findRequiredViewAsType(source, R.id.tv_service_price_unit_priord, "field 'tvServicePriceUnitPriord'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorTeamServiceAdapter.ViewHolder target = this.target;
    // Unbinding twice fails here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.ivService = null;
    target.ivRight = null;
    target.tvServiceIntroduce = null;
    target.tvServicePrice = null;
    target.tvServicePriceUnit = null;
    target.tvServicePriceUnitPriord = null;
    target.layout = null;
  }
}
