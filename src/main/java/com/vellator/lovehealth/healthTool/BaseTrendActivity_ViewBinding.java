/*
 * Binds the activity's view fields: each constructor looks up the required views by id under a
 * source view, casts them to the declared types, and assigns them to the target's fields. unbind
 * nulls every one of those fields and clears target, so a second unbind throws.
 */
package com.vellator.lovehealth.healthTool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;

public class BaseTrendActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; unbind uses this to detect a repeated call.
   */
  private BaseTrendActivity target;

  @UiThread
  public BaseTrendActivity_ViewBinding(BaseTrendActivity target) {
    // The window's decor view is used as the source, so the whole layout set by setContentView can
    // be searched; this requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTrendActivity_ViewBinding(BaseTrendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted string names the field in the error message.
    target.llToolTrend = Utils.findRequiredViewAsType(source, R.id.base_tool_trend, "field 'llToolTrend'", LinearLayout.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_from_to = Utils.findRequiredViewAsType(source, R.id.tv_from_to, "field 'tv_from_to'", TextView.class);
    target.ll_spo2_header = Utils.findRequiredViewAsType(source, R.id.ll_spo2_header, "field 'll_spo2_header'", LinearLayout.class);
    target.sv_trend_static = Utils.findRequiredViewAsType(source, R.id.sv_trend_static, "field 'sv_trend_static'", ScrollView.class);
    // titleLeft and the other package-private fields are reachable here because this class shares
    // the activity's package.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.ll_date_selecter = Utils.findRequiredViewAsType(source, R.id.ll_date_selecter, "field 'll_date_selecter'", LinearLayout.class);
    target.tv_30 = Utils.findRequiredViewAsType(source, R.id.tv_30, "field 'tv_30'", TextView.class);
    target.tv_90 = Utils.findRequiredViewAsType(source, R.id.tv_90, "field 'tv_90'", TextView.class);
    target.tv_365 = Utils.findRequiredViewAsType(source, R.id.tv_365, "field 'tv_365'", TextView.class);
    target.rl_30days = Utils.findRequiredViewAsType(source, R.id.rl_30days, "field 'rl_30days'", RelativeLayout.class);
    target.rl_90days = Utils.findRequiredViewAsType(source, R.id.rl_90days, "field 'rl_90days'", RelativeLayout.class);
    target.rl_365days = Utils.findRequiredViewAsType(source, R.id.rl_365days, "field 'rl_365days'", RelativeLayout.class);
    target.vp_trend = Utils.findRequiredViewAsType(source, R.id.vp_trend, "field 'vp_trend'", ViewPager.class);
    target.ll_viewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'll_viewpager'", LinearLayout.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    // The pb_detail_progress view must be a CircleProgressBar, or the lookup fails.
    target.circle = Utils.findRequiredViewAsType(source, R.id.pb_detail_progress, "field 'circle'", CircleProgressBar.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_spo2_lst = Utils.findRequiredViewAsType(source, R.id.tv_spo2_lst, "field 'tv_spo2_lst'", TextView.class);
    target.ll_color = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'll_color'", LinearLayout.class);
    target.tv_statistics_title = Utils.findRequiredViewAsType(source, R.id.tv_statistics_title, "field 'tv_statistics_title'", TextView.class);
    target.tv_statistics_unit = Utils.findRequiredViewAsType(source, R.id.tv_statistics_unit, "field 'tv_statistics_unit'", TextView.class);
    target.statisticsList = Utils.findRequiredViewAsType(source, R.id.statistics_list, "field 'statisticsList'", NoSlideListView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.record_btn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'record_btn'", Button.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTrendActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even an interrupted unbind counts as
    // done.
    this.target = null;

    // After this the activity no longer holds these views; any later use of a bound field reads
    // null.
    target.llToolTrend = null;
    target.tv_duration = null;
    target.tv_from_to = null;
    target.ll_spo2_header = null;
    target.sv_trend_static = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight2 = null;
    target.shareBtn = null;
    target.ll_date_selecter = null;
    target.tv_30 = null;
    target.tv_90 = null;
    target.tv_365 = null;
    target.rl_30days = null;
    target.rl_90days = null;
    target.rl_365days = null;
    target.vp_trend = null;
    target.ll_viewpager = null;
    target.indicatorLayout = null;
    target.rlCircle = null;
    target.circle = null;
    target.tv_summary = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_spo2_lst = null;
    target.ll_color = null;
    target.tv_statistics_title = null;
    target.tv_statistics_unit = null;
    target.statisticsList = null;
    target.ask_btn = null;
    target.record_btn = null;
    target.ll_record = null;
    target.iv_message = null;
  }
}
