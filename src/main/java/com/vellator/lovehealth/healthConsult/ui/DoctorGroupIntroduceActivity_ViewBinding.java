/*
 * Binds the group-introduce activity's view fields to the views with matching ids in a layout, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * root and delegates to the two-argument one. That constructor looks each id up under the root and
 * casts it to the field's declared type; Utils.findRequiredViewAsType throws if a view is absent
 * or has another type, so every id here must exist in the layout. After unbind, the target
 * reference is null, so a second unbind throws instead of running twice.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.task.HorizontalListView;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;

/**
 * Unbinder for DoctorGroupIntroduceActivity, holding the activity from construction until unbind.
 */
public class DoctorGroupIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private DoctorGroupIntroduceActivity target;

  @UiThread
  public DoctorGroupIntroduceActivity_ViewBinding(DoctorGroupIntroduceActivity target) {
    // The decor view only holds the activity's views once its content view is set, so this
    // constructor must run after setContentView, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorGroupIntroduceActivity_ViewBinding(DoctorGroupIntroduceActivity target,
      View source) {
    // The target is stored before any lookup, so unbind can later reach it.
    this.target = target;

    // The quoted string names the field in the error thrown when the id is missing or has the
    // wrong view type.
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.gridGroupFunction = Utils.findRequiredViewAsType(source, R.id.grid_group_function, "field 'gridGroupFunction'", NoSlideGridView.class);
    target.tvGroupNums = Utils.findRequiredViewAsType(source, R.id.tv_group_nums, "field 'tvGroupNums'", TextView.class);
    target.llGroupDoctors = Utils.findRequiredViewAsType(source, R.id.ll_group_doctors, "field 'llGroupDoctors'", LinearLayout.class);
    target.tvProjectProcedure = Utils.findRequiredViewAsType(source, R.id.tv_project_procedure, "field 'tvProjectProcedure'", TextView.class);
    target.llGroupProject = Utils.findRequiredViewAsType(source, R.id.ll_group_project, "field 'llGroupProject'", LinearLayout.class);
    // Here the field name and the id are identical, so renaming either one on its own breaks the
    // lookup.
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    // The field name differs from the id here: titleBar is bound to vellator_actionbar, so renaming
    // either side needs both kept in step.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
    // Uses findRequiredView without a type, so viewBar gets a plain View and only needs to exist,
    // not match any subclass.
    target.viewBar = Utils.findRequiredView(source, R.id.view, "field 'viewBar'");
    // The field is named top but is bound to rl_top; the two names must be changed together.
    target.top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'top'", RelativeLayout.class);
    target.tvServiceTimes = Utils.findRequiredViewAsType(source, R.id.tv_service_times, "field 'tvServiceTimes'", TextView.class);
    target.tvRates = Utils.findRequiredViewAsType(source, R.id.tv_rates, "field 'tvRates'", TextView.class);
    target.lvDoctors = Utils.findRequiredViewAsType(source, R.id.lv_doctors, "field 'lvDoctors'", HorizontalListView.class);
    target.lvServices = Utils.findRequiredViewAsType(source, R.id.lv_services, "field 'lvServices'", NoSlideListView.class);
    // The spelling lvEvulate and lv_evulate must stay matched with the activity field and the
    // layout id.
    target.lvEvulate = Utils.findRequiredViewAsType(source, R.id.lv_evulate, "field 'lvEvulate'", NoSlideListView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llNoEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'llNoEvaluate'", LinearLayout.class);
    target.pageIv = Utils.findRequiredViewAsType(source, R.id.page_iv, "field 'pageIv'", ImageView.class);
    // The field name keeps its underscores, and the quoted string must match it so error messages
    // name the right field.
    target.shopping_bus_img = Utils.findRequiredViewAsType(source, R.id.shopping_bus_img, "field 'shopping_bus_img'", ImageView.class);
    target.pageBt = Utils.findRequiredViewAsType(source, R.id.page_bt, "field 'pageBt'", TextView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.tvOrganIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_organ_introduce, "field 'tvOrganIntroduce'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.btnTitleLeftTop = Utils.findRequiredViewAsType(source, R.id.btn_title_left_top, "field 'btnTitleLeftTop'", TextView.class);
    target.listSupport = Utils.findRequiredViewAsType(source, R.id.list_support, "field 'listSupport'", NoSlideListView.class);
    target.tvModeIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_mode_introduce, "field 'tvModeIntroduce'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Binds the id ll to the field ll; both must stay LinearLayout for the cast to succeed.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  /**
   * Clears every field bound by the constructor, so the activity no longer holds references to its
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call fails the null check.
    DoctorGroupIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the order they were bound; any field added to the constructor needs a
    // matching line here.
    target.ivGroupHead = null;
    target.tvGroupName = null;
    target.tvOrganName = null;
    target.llNum = null;
    target.gridGroupFunction = null;
    target.tvGroupNums = null;
    target.llGroupDoctors = null;
    target.tvProjectProcedure = null;
    target.llGroupProject = null;
    target.listenableScrollView = null;
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.titleBar = null;
    target.viewBar = null;
    target.top = null;
    target.tvServiceTimes = null;
    target.tvRates = null;
    target.lvDoctors = null;
    target.lvServices = null;
    target.lvEvulate = null;
    target.llEvaluate = null;
    target.llNoEvaluate = null;
    target.pageIv = null;
    target.shopping_bus_img = null;
    target.pageBt = null;
    target.llNoNetwork = null;
    target.tvOrganIntroduce = null;
    target.tvService = null;
    target.btnTitleLeftTop = null;
    target.listSupport = null;
    target.tvModeIntroduce = null;
    target.ll_content = null;
    target.ll = null;
    target.ll_empty = null;
  }
}
