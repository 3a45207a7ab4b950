/*
 * ButterKnife binding for MyAnalysisActivity. The constructor looks up each annotated view in the
 * given root and assigns it to the matching activity field, checked against the declared type;
 * unbind clears those fields again. The one-argument form uses the window's decor view as root, so
 * it must run after setContentView. A binding can be unbound only once; a second call throws.
 */
package com.vellator.lovehealth.main.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MyAnalysisActivity_ViewBinding implements Unbinder {
  private MyAnalysisActivity target;

  @UiThread
  public MyAnalysisActivity_ViewBinding(MyAnalysisActivity target) {
    // The decor view contains the whole content layout, so any id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAnalysisActivity_ViewBinding(MyAnalysisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.tv_recheck_tip = Utils.findRequiredViewAsType(source, R.id.tv_recheck_tip, "field 'tv_recheck_tip'", TextView.class);
    target.tv_sign_error = Utils.findRequiredViewAsType(source, R.id.tv_sign_error, "field 'tv_sign_error'", TextView.class);
    target.tv_test_warning = Utils.findRequiredViewAsType(source, R.id.tv_test_warning, "field 'tv_test_warning'", TextView.class);
    target.btn_analysis = Utils.findRequiredViewAsType(source, R.id.btn_analysis, "field 'btn_analysis'", Button.class);
    target.rl_risk_info = Utils.findRequiredViewAsType(source, R.id.rl_risk_info, "field 'rl_risk_info'", RelativeLayout.class);
    target.rl_report_data = Utils.findRequiredViewAsType(source, R.id.rl_report_data, "field 'rl_report_data'", RelativeLayout.class);
    target.rl_record_info = Utils.findRequiredViewAsType(source, R.id.rl_record_info, "field 'rl_record_info'", RelativeLayout.class);
    target.lv_report_list = Utils.findRequiredViewAsType(source, R.id.lv_report_list, "field 'lv_report_list'", RecyclerView.class);
    target.btn_analysis2 = Utils.findRequiredViewAsType(source, R.id.btn_analysis2, "field 'btn_analysis2'", Button.class);
    target.btn_analysis3 = Utils.findRequiredViewAsType(source, R.id.btn_analysis3, "field 'btn_analysis3'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnalysisActivity target = this.target;
    // target doubles as the bound flag: null means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    // Drops every view reference so the activity holds no views after unbinding.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.tv_recheck_tip = null;
    target.tv_sign_error = null;
    target.tv_test_warning = null;
    target.btn_analysis = null;
    target.rl_risk_info = null;
    target.rl_report_data = null;
    target.rl_record_info = null;
    target.lv_report_list = null;
    target.btn_analysis2 = null;
    target.btn_analysis3 = null;
    target.recyclerView = null;
  }
}
