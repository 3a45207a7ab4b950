/*
 * Copies the views of ServiceGroupIntroduceActivity's layout into that activity's fields and later
 * clears them. The constructor looks up each id under a source view and casts it to the field's
 * type, so it must run after the activity's content view exists. unbind() releases the references
 * and may be called only once per binding, since a second call throws IllegalStateException.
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

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;

public class ServiceGroupIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null, which also marks the binding as
   * already released.
   */
  private ServiceGroupIntroduceActivity target;

  @UiThread
  public ServiceGroupIntroduceActivity_ViewBinding(ServiceGroupIntroduceActivity target) {
    // Defaults the search root to the window's decor view, which contains the content layout and
    // so every id bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceGroupIntroduceActivity_ViewBinding(ServiceGroupIntroduceActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
    // field when the id is absent under source or the view is not of the given class, so a layout
    // edit that drops or retypes one of these ids fails here at construction.
    target.ivGroupHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_group_head_bg, "field 'ivGroupHeadBg'", CircleImageView.class);
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    // Unlike the two head images above, the company image is bound as RoundAngleImageView, so its
    // layout element must be that class or a subclass.
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", RoundAngleImageView.class);
    target.llGroupDoctors = Utils.findRequiredViewAsType(source, R.id.ll_group_doctors, "field 'llGroupDoctors'", LinearLayout.class);
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    // The field name differs from its id here (titleBar is vellator_actionbar). The same holds for
    // top (rl_top) and viewBar (view), so renaming these ids means changing these lines.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
    target.pageIv = Utils.findRequiredViewAsType(source, R.id.page_iv, "field 'pageIv'", ImageView.class);
    target.pageBt = Utils.findRequiredViewAsType(source, R.id.page_bt, "field 'pageBt'", TextView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.tvOrganIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_organ_introduce, "field 'tvOrganIntroduce'", TextView.class);
    target.btnTitleLeftTop = Utils.findRequiredViewAsType(source, R.id.btn_title_left_top, "field 'btnTitleLeftTop'", TextView.class);
    target.listSupport = Utils.findRequiredViewAsType(source, R.id.list_support, "field 'listSupport'", NoSlideListView.class);
    target.tv_hello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'tv_hello'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'top'", RelativeLayout.class);
    // Bound with findRequiredView and no cast, so the element with id view may be of any View
    // type.
    target.viewBar = Utils.findRequiredView(source, R.id.view, "field 'viewBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceGroupIntroduceActivity target = this.target;
    // Reading target into a local and then clearing the field makes a second unbind() call fail
    // here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null, so activity code that runs after unbind()
    // and touches one of them gets a NullPointerException.
    target.ivGroupHeadBg = null;
    target.ivGroupHead = null;
    target.tvGroupName = null;
    target.tvOrganName = null;
    target.tvHospitalName = null;
    target.ivCompany = null;
    target.llGroupDoctors = null;
    target.listenableScrollView = null;
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.titleBar = null;
    target.pageIv = null;
    target.pageBt = null;
    target.llNoNetwork = null;
    target.tvOrganIntroduce = null;
    target.btnTitleLeftTop = null;
    target.listSupport = null;
    target.tv_hello = null;
    target.top = null;
    target.viewBar = null;
  }
}
