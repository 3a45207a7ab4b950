/*
 * Looks up sixteen views by resource id under a root view and stores them in fields of a
 * HealthReportActivity, then clears those fields on unbind. The one-argument constructor passes
 * the window's decor view to the two-argument one, which does all the lookups. The target field
 * records which activity is bound, and unbind uses it so it can run only once. Create the binding
 * after the activity's content view exists, and call unbind once before teardown.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.HomeLayout;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.report.R;

public class HealthReportActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the bindings as
     * cleared.
     */
    private HealthReportActivity target;

    @UiThread
    public HealthReportActivity_ViewBinding(HealthReportActivity target) {
        // Searches from the whole window's decor view, so the layout must already be set or every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthReportActivity_ViewBinding(HealthReportActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent under source, and the quoted field name
        // goes into the message; the AsType form also checks the view against the given class.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        // No type is given, so this field and view_message_hint take the view as a plain View.
        target.mPopBg = Utils.findRequiredView(source, R.id.pop_bg, "field 'mPopBg'");
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.text_title_right, "field 'btnTitleRight'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.text_title_center_small = Utils.findRequiredViewAsType(source, R.id.text_title_center_small, "field 'text_title_center_small'", TextView.class);
        target.rl_import_report = Utils.findRequiredViewAsType(source, R.id.rl_import_report, "field 'rl_import_report'", RelativeLayout.class);
        target.rl_upload_report = Utils.findRequiredViewAsType(source, R.id.rl_upload_report, "field 'rl_upload_report'", RelativeLayout.class);
        target.rl_report_comparison = Utils.findRequiredViewAsType(source, R.id.rl_report_comparison, "field 'rl_report_comparison'", RelativeLayout.class);
        target.iv_mine_evaluation = Utils.findRequiredViewAsType(source, R.id.iv_mine_evaluation, "field 'iv_mine_evaluation'", ImageView.class);
        // Ids and field names do not match one to one: btn_title_right fills btnRight as an
        // ImageView, while btnTitleRight comes from text_title_right.
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnRight'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
        target.lvReport = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ListView.class);
        target.ll_quick_return = Utils.findRequiredViewAsType(source, R.id.ll_quick_return, "field 'll_quick_return'", LinearLayout.class);
        target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", HomeLayout.class);
        target.view_message_hint = Utils.findRequiredView(source, R.id.view_message_hint, "field 'view_message_hint'");
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthReportActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to these views once they are no
        // longer needed.
        target.btnTitleLeft = null;
        target.mPopBg = null;
        target.btnTitleRight = null;
        target.textTitleCenter = null;
        target.text_title_center_small = null;
        target.rl_import_report = null;
        target.rl_upload_report = null;
        target.rl_report_comparison = null;
        target.iv_mine_evaluation = null;
        target.btnRight = null;
        target.titleBar = null;
        target.lvReport = null;
        target.ll_quick_return = null;
        target.ad_layout = null;
        target.view_message_hint = null;
        target.mMultiStateView = null;
    }
}
