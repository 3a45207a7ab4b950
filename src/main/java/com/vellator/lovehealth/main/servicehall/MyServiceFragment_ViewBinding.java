package com.vellator.lovehealth.main.servicehall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ListenableScrollView;

/**
 * 绑定我的服务页的各区块，并把各入口的点击交给 onViewClicked
 */
public class MyServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null target means the bindings were already
   * released.
   */
  private MyServiceFragment target;

  /**
   * Each clickable view is kept here, even when the fragment has no field for it, so unbind can
   * remove its listener.
   */
  private View rlReportView;
  private View rlTestView;
  private View rlAnalysisView;
  private View llMainUtil1View;
  private View llMainUtil2View;
  private View llMainUtil3View;
  private View llMainUtil4View;
  private View llMainUtil5View;
  private View llMainUtil6View;
  private View llMainUtil7View;
  private View llMainUtil8View;
  private View rlMyTaskView;
  private View llStepsView;
  private View recommendPlanBtnView;
  private View llMineNoNetworkView;
  private View rlDictSearchView;
  private View llDictPhyView;
  private View llDictDiseaseView;
  private View llDictMedicineView;
  private View llDictCommonView;
  private View llMySignView;

  /**
   * Runs on the UI thread. Each lookup throws if the layout lacks the id, naming the field or
   * method given in the description string. Every id here must exist in the layout passed as
   * source.
   */
  @UiThread
  public MyServiceFragment_ViewBinding(final MyServiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class and throws when it does not match the
    // declared type.
    target.iv_man = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'iv_man'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_report_hint = Utils.findRequiredViewAsType(source, R.id.tv_report_hint, "field 'tv_report_hint'", TextView.class);
    target.llMainPlan = Utils.findRequiredViewAsType(source, R.id.ll_main_plan, "field 'llMainPlan'", LinearLayout.class);
    target.llMinePlanLoading = Utils.findRequiredViewAsType(source, R.id.ll_mine_plan_loading, "field 'llMinePlanLoading'", LinearLayout.class);
    target.llMineNoTask = Utils.findRequiredViewAsType(source, R.id.ll_mine_no_task, "field 'llMineNoTask'", LinearLayout.class);
    target.lvMinePlan = Utils.findRequiredViewAsType(source, R.id.lv_mine_plan, "field 'lvMinePlan'", NoSlideListView.class);
    target.rlMainPlanLv = Utils.findRequiredViewAsType(source, R.id.rl_main_plan_lv, "field 'rlMainPlanLv'", RelativeLayout.class);
    target.mRecommendPlan = Utils.findRequiredViewAsType(source, R.id.recommend_plan, "field 'mRecommendPlan'", LinearLayout.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
    target.tv_meat = Utils.findRequiredViewAsType(source, R.id.tv_meat, "field 'tv_meat'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenableScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.parallax = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'parallax'", ImageView.class);
    target.id_container = Utils.findRequiredViewAsType(source, R.id.id_container, "field 'id_container'", FrameLayout.class);
    // buttonBar is bound as a plain View, so any view type is accepted for this id.
    target.buttonBar = Utils.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBar'");
    View view;
    // Views that are both a field and a click target are looked up once and then cast, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rl_report' and method 'onViewClicked'");
    target.rl_report = Utils.castView(view, R.id.rl_report, "field 'rl_report'", RelativeLayout.class);
    rlReportView = view;
    // Every entry shares onViewClicked, which must tell them apart by view id.
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // reset it, so a quick double tap runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rl_test' and method 'onViewClicked'");
    target.rl_test = Utils.castView(view, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_analysis, "field 'rl_analysis' and method 'onViewClicked'");
    target.rl_analysis = Utils.castView(view, R.id.rl_analysis, "field 'rl_analysis'", RelativeLayout.class);
    rlAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight util entries, rl_my_task and the dict entries have no field in the fragment. They
    // are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.ll_main_util_1, "method 'onViewClicked'");
    llMainUtil1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_2, "method 'onViewClicked'");
    llMainUtil2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_3, "method 'onViewClicked'");
    llMainUtil3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_4, "method 'onViewClicked'");
    llMainUtil4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_5, "method 'onViewClicked'");
    llMainUtil5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_6, "method 'onViewClicked'");
    llMainUtil6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_7, "method 'onViewClicked'");
    llMainUtil7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_8, "method 'onViewClicked'");
    llMainUtil8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_task, "method 'onViewClicked'");
    rlMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_steps, "field 'll_steps' and method 'onViewClicked'");
    target.ll_steps = Utils.castView(view, R.id.ll_steps, "field 'll_steps'", LinearLayout.class);
    llStepsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names do not always follow the ids. For example, recommend_plan_btn becomes
    // mRecommendPlanBtn and ll_mine_no_network becomes llMineNoNetwork.
    view = Utils.findRequiredView(source, R.id.recommend_plan_btn, "field 'mRecommendPlanBtn' and method 'onViewClicked'");
    target.mRecommendPlanBtn = Utils.castView(view, R.id.recommend_plan_btn, "field 'mRecommendPlanBtn'", Button.class);
    recommendPlanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_no_network, "field 'llMineNoNetwork' and method 'onViewClicked'");
    target.llMineNoNetwork = Utils.castView(view, R.id.ll_mine_no_network, "field 'llMineNoNetwork'", LinearLayout.class);
    llMineNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dict_search, "method 'onViewClicked'");
    rlDictSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_phy, "method 'onViewClicked'");
    llDictPhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_disease, "method 'onViewClicked'");
    llDictDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_medicine, "method 'onViewClicked'");
    llDictMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_common, "method 'onViewClicked'");
    llDictCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_sign, "field 'll_my_sign' and method 'onViewClicked'");
    target.ll_my_sign = Utils.castView(view, R.id.ll_my_sign, "field 'll_my_sign'", LinearLayout.class);
    llMySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call through, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the field be nulled at once while the rest of the
    // method still clears the fragment's fields.
    MyServiceFragment target = this.target;
    // A second call throws rather than running again on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree once the view is gone.
    target.iv_man = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_report_hint = null;
    target.ll_my_sign = null;
    target.rl_report = null;
    target.rl_test = null;
    target.rl_analysis = null;
    target.llMainPlan = null;
    target.llMineNoNetwork = null;
    target.llMinePlanLoading = null;
    target.llMineNoTask = null;
    target.lvMinePlan = null;
    target.rlMainPlanLv = null;
    target.mRecommendPlan = null;
    target.mRecommendPlanBtn = null;
    target.ll_steps = null;
    target.tv_step = null;
    target.tv_km = null;
    target.tv_meat = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.toolbar = null;
    target.title = null;
    target.parallax = null;
    target.id_container = null;
    target.buttonBar = null;

    // Removing the listeners keeps a late click from reaching the fragment after unbind. The view
    // fields are cleared afterwards.
    rlReportView.setOnClickListener(null);
    rlReportView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
    rlAnalysisView.setOnClickListener(null);
    rlAnalysisView = null;
    llMainUtil1View.setOnClickListener(null);
    llMainUtil1View = null;
    llMainUtil2View.setOnClickListener(null);
    llMainUtil2View = null;
    llMainUtil3View.setOnClickListener(null);
    llMainUtil3View = null;
    llMainUtil4View.setOnClickListener(null);
    llMainUtil4View = null;
    llMainUtil5View.setOnClickListener(null);
    llMainUtil5View = null;
    llMainUtil6View.setOnClickListener(null);
    llMainUtil6View = null;
    llMainUtil7View.setOnClickListener(null);
    llMainUtil7View = null;
    llMainUtil8View.setOnClickListener(null);
    llMainUtil8View = null;
    rlMyTaskView.setOnClickListener(null);
    rlMyTaskView = null;
    llStepsView.setOnClickListener(null);
    llStepsView = null;
    recommendPlanBtnView.setOnClickListener(null);
    recommendPlanBtnView = null;
    llMineNoNetworkView.setOnClickListener(null);
    llMineNoNetworkView = null;
    rlDictSearchView.setOnClickListener(null);
    rlDictSearchView = null;
    llDictPhyView.setOnClickListener(null);
    llDictPhyView = null;
    llDictDiseaseView.setOnClickListener(null);
    llDictDiseaseView = null;
    llDictMedicineView.setOnClickListener(null);
    llDictMedicineView = null;
    llDictCommonView.setOnClickListener(null);
    llDictCommonView = null;
    llMySignView.setOnClickListener(null);
    llMySignView = null;
  }
}
