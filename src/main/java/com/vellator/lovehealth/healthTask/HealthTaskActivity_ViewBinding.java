/*
 * Connects HealthTaskActivity's annotated view fields to views in its layout and releases them
 * afterward. The constructors look up each required id under the given root and cast it to the
 * field's type. The single-argument constructor uses the window's decor view as that root, so
 * binding must happen after setContentView. unbind clears the stored target and every field, and
 * calling it a second time throws IllegalStateException.
 */
package com.vellator.lovehealth.healthTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthTaskActivity_ViewBinding implements Unbinder {
  private HealthTaskActivity target;

  @UiThread
  public HealthTaskActivity_ViewBinding(HealthTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthTaskActivity_ViewBinding(HealthTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if an id is absent or has the
    // wrong view type. A layout change that drops or retypes any of these views therefore breaks
    // binding when the activity starts.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.tvMinePlanHint = Utils.findRequiredViewAsType(source, R.id.tv_mine_plan_hint, "field 'tvMinePlanHint'", TextView.class);
    target.btnMineRecommend = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend, "field 'btnMineRecommend'", Button.class);
    target.llDetailNotask = Utils.findRequiredViewAsType(source, R.id.ll_detail_notask, "field 'llDetailNotask'", LinearLayout.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind fail the check above.
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.tvMinePlanHint = null;
    target.btnMineRecommend = null;
    target.llDetailNotask = null;
    target.lvTask = null;
    target.btnCustom = null;
    target.rlCustom = null;
    target.refreshLayout = null;
  }
}
