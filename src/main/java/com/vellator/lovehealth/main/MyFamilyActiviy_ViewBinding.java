package com.vellator.lovehealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.MarqueeView;

/**
 * 绑定亲友主页的标题栏、头像、跑马灯提示和记录列表
 */
public class MyFamilyActiviy_ViewBinding implements Unbinder {
  private MyFamilyActiviy target;

  @UiThread
  public MyFamilyActiviy_ViewBinding(MyFamilyActiviy target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFamilyActiviy_ViewBinding(MyFamilyActiviy target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name appears in that error. If a layout id or a field type changes, update these lines to
    // match.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.device, "field 'mDevice'", TextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.department, "field 'mDepartment'", TextView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", TextView.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.report, "field 'mReport'", TextView.class);
    target.mHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_risk_head, "field 'mHeadPic'", CircleImageView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mq_mine_risk, "field 'mMarqueeView'", MarqueeView.class);
    target.mHintContent = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mHintContent'", TextView.class);
    target.mTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_mine_risk_title, "field 'mTitleHint'", TextView.class);
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", NoSlideListView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
    target.btn_go_write = Utils.findRequiredViewAsType(source, R.id.btn_go_write, "field 'btn_go_write'", TextView.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
    target.rlNoRecord = Utils.findRequiredViewAsType(source, R.id.rl_mine_no_record, "field 'rlNoRecord'", RelativeLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.write_resource = Utils.findRequiredViewAsType(source, R.id.write_resource, "field 'write_resource'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFamilyActiviy target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are cleared, so
    // this binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, so the activity stops referencing its views. Keep this list
    // in step with the lookups in the constructor.
    target.mBack = null;
    target.mDevice = null;
    target.mDepartment = null;
    target.mSetting = null;
    target.mReport = null;
    target.mHeadPic = null;
    target.mMarqueeView = null;
    target.mHintContent = null;
    target.mTitleHint = null;
    target.listenableScrollView = null;
    target.mListView = null;
    target.btnBack = null;
    target.btn_go_write = null;
    target.btnCenter = null;
    target.titleBar = null;
    target.rlNoRecord = null;
    target.mMultiStateView = null;
    target.write_resource = null;
  }
}
