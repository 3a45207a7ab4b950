package com.vellator.lovehealth.healthTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

/**
 * 绑定计划详情的标题栏、头图和按钮
 */
public class NewPlanDetailActivity_ViewBinding implements Unbinder {
  private NewPlanDetailActivity target;

  @UiThread
  public NewPlanDetailActivity_ViewBinding(NewPlanDetailActivity target) {
    // Views are looked up from the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlanDetailActivity_ViewBinding(NewPlanDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name appears in that error.
    target.titleBarTop = Utils.findRequiredViewAsType(source, R.id.title_bar_top, "field 'titleBarTop'", RelativeLayout.class);
    target.titleBarBottom = Utils.findRequiredViewAsType(source, R.id.title_bar_bottom, "field 'titleBarBottom'", RelativeLayout.class);
    target.ivPlanDetailBackTop = Utils.findRequiredViewAsType(source, R.id.iv_plan_detail_back_top, "field 'ivPlanDetailBackTop'", ImageView.class);
    target.ivPlanDetailBackBottom = Utils.findRequiredViewAsType(source, R.id.iv_plan_detail_back_bottom, "field 'ivPlanDetailBackBottom'", ImageView.class);
    target.tvPlanDetailNameTop = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail_name_top, "field 'tvPlanDetailNameTop'", TextView.class);
    target.tvPlanDetailNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail_name_bottom, "field 'tvPlanDetailNameBottom'", TextView.class);
    target.tvDetailCircle = Utils.findRequiredViewAsType(source, R.id.tv_detail_circle, "field 'tvDetailCircle'", TextView.class);
    target.iv_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'iv_title_bg'", ImageView.class);
    target.rl_title_bg = Utils.findRequiredViewAsType(source, R.id.rl_title_bg, "field 'rl_title_bg'", RelativeLayout.class);
    target.btnMineOldPlan = Utils.findRequiredViewAsType(source, R.id.btn_mine_old_plan, "field 'btnMineOldPlan'", Button.class);
    target.btnMineRecommend = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend, "field 'btnMineRecommend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlanDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer holds the activity once unbinding starts.
    this.target = null;

    // After unbind every bound field is null, so code running later must not touch these views.
    target.titleBarTop = null;
    target.titleBarBottom = null;
    target.ivPlanDetailBackTop = null;
    target.ivPlanDetailBackBottom = null;
    target.tvPlanDetailNameTop = null;
    target.tvPlanDetailNameBottom = null;
    target.tvDetailCircle = null;
    target.iv_title_bg = null;
    target.rl_title_bg = null;
    target.btnMineOldPlan = null;
    target.btnMineRecommend = null;
  }
}
