/*
 * Screen that loads the user's data analysis through MyAnalysisLogic and fills three areas from
 * it: a risk summary, a health-sign list and a report list. Another button starts a 60-day record
 * analysis through MyRecordLogic and opens a web page with the result. Each request shows a wait
 * dialog that its success or failure callback dismisses. The record observer is removed in both of
 * its callbacks, the analysis observer only in onDestroy. The stored result mResult also supplies
 * the compare URL used by the second analysis button.
 */
package com.vellator.lovehealth.main.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.healthTool.main.AnalysisObserver;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.main.healthrisk.HealthRiskActivity;

import java.util.ArrayList;

public class MyAnalysisActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyAnalysisObserver, AnalysisObserver {
    /**
     * ButterKnife fills these annotated fields when bind runs in onCreate, through
     * MyAnalysisActivity_ViewBinding.
     */
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    // 绑定的ButterKnife
    @BindView(R.id.tv_recheck_tip)
    TextView tv_recheck_tip;
    @BindView(R.id.tv_sign_error)
    TextView tv_sign_error;
    @BindView(R.id.tv_test_warning)
    TextView tv_test_warning;
    @BindView(R.id.btn_analysis)
    Button btn_analysis;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_risk_info)
    RelativeLayout rl_risk_info;
    @BindView(R.id.rl_report_data)
    RelativeLayout rl_report_data;
    @BindView(R.id.rl_record_info)
    RelativeLayout rl_record_info;
    @BindView(R.id.lv_report_list)
    RecyclerView lv_report_list;
    @BindView(R.id.btn_analysis2)
    Button btn_analysis2;
    @BindView(R.id.btn_analysis3)
    Button btn_analysis3;

    private Context mContext;
    private MySignAdapter mySignAdapter;
    private MyReportAdapter myReportAdapter;
    // 实体类对象
    private MyAnalysisEntity mResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data_analysis);
        // Must follow setContentView, because the bindings look the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;
        // Registers this screen as observer and starts the request; the adapters the success
        // callback fills are created by initView on the next line.
        refresh();
        initView();
    }

    private void refresh() {
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
        MyAnalysisLogic.getInstance().addObserver(this);
        MyAnalysisLogic.getInstance().getMyAnalysis();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        btn_analysis.setOnClickListener(this);

        btn_analysis2.setOnClickListener(this);
        btn_analysis3.setOnClickListener(this);

        text_title_center.setText(getString(R.string.my_data_analy));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        mySignAdapter = new MySignAdapter(mContext);
        recyclerView.setAdapter(mySignAdapter);
        // Nested scrolling is turned off so this list moves with its enclosing scroll container
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        lv_report_list.setLayoutManager(layoutManager2);

        myReportAdapter = new MyReportAdapter(mContext);
        lv_report_list.setAdapter(myReportAdapter);
        lv_report_list.setNestedScrollingEnabled(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_analysis:
                HealthRiskActivity.action2HealthRiskActivity(mContext);
                break;

            case R.id.btn_analysis2:
                // Reads the compare URL from the last analysis result, so it relies on a result
                // with data having arrived; that button is hidden when there are fewer than two
                // reports.
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mContext,
                        mResult.data.phyRpts.compareUrl);
                break;

            case R.id.btn_analysis3:
                // 记录分析
                toRecordAnalysis();
                break;
        }
    }

    private void toRecordAnalysis(){
        String endTime = DateUtils.getCurrentTime(PrettyDateFormat.sdf);
        // The window ends now and starts at DateUtils.nextDay with an offset of -59, both in
        // PrettyDateFormat.sdf; counting today that spans 60 days.
        String startTime = DateUtils.nextDay(-59, PrettyDateFormat.sdf);
        HaloToast.showNewWaitDialog(this, false, getResources().getString(R.string.wait_a_min));
        // Added only for this one request; onSuccess and onFailed both remove it again.
        MyRecordLogic.getInstance().addObserver(this);
        MyRecordLogic.getInstance().recordAnalysis(startTime, endTime);
    }

    public static void action2MyAnalysisActivity(Context context) {
        Intent intent = new Intent(context, MyAnalysisActivity.class);
        // CLEAR_TOP: if an instance is already in the task, the activities above it are closed
        // instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // 我的数据分析回调
    @Override
    public void onGetAnalysisSuccess(MyAnalysisEntity result) {
        HaloToast.dismissWaitDialog();
        // Stored before the null check, so mResult may hold a result without data.
        mResult = result;
        if (result == null || result.data == null) {
            return;
        }

        if (result.data.riskPrompt != null) {
            rl_risk_info.setVisibility(View.VISIBLE);

            int rptRiskCount = result.data.riskPrompt.rptRiskCount;
            int healthRiskCount = result.data.riskPrompt.healthRiskCount;
            int evaluationRiskCount = result.data.riskPrompt.evaluationRiskCount;

            // Each count is placed into its format string; setFontColor then colours the part
            // after the colon.
            tv_recheck_tip.setText(String.format(getResources().getString(R.string.my_data_analysis_recheck), rptRiskCount));
            tv_sign_error.setText(String.format(getResources().getString(R.string.my_data_analysis_sign_error), healthRiskCount));
            tv_test_warning.setText(String.format(getResources().getString(R.string.my_data_analysis_test_warning), evaluationRiskCount));
            setFontColor(tv_recheck_tip.getText().toString(), tv_recheck_tip);
            setFontColor(tv_sign_error.getText().toString(), tv_sign_error);
            setFontColor(tv_test_warning.getText().toString(), tv_test_warning);

            // A line stays visible only for a count above zero.
            tv_recheck_tip.setVisibility(rptRiskCount > 0 ? View.VISIBLE : View.GONE);
            tv_sign_error.setVisibility(healthRiskCount > 0 ? View.VISIBLE : View.GONE);
            tv_test_warning.setVisibility(evaluationRiskCount > 0 ? View.VISIBLE : View.GONE);

            // Hides the whole risk panel when no count is above zero, for example counts 0, 0 and
            // 0.
            if (tv_recheck_tip.getVisibility() == View.GONE && tv_sign_error.getVisibility() == View.GONE && tv_test_warning.getVisibility() == View.GONE) {
                rl_risk_info.setVisibility(View.GONE);
            }
        }else{
            rl_risk_info.setVisibility(View.GONE);
        }

        rl_record_info.setVisibility(View.VISIBLE);
        if (result.data.healthAnalysis != null) {
            // The sign list keeps its previous rows when healthAnalysis is null.
            mySignAdapter.refresh(result.data.healthAnalysis);
        }
        // With two or more reports they are listed as they are. Otherwise a blank Rpt is appended,
        // which MyReportAdapter draws with its no-data layout because it has no rptId, and the
        // compare button is hidden. With one real report the list shows that report followed by
        // the blank row.
        if (result.data.phyRpts != null && result.data.phyRpts.rpts != null && result.data.phyRpts.rpts.size() > 1) {
            rl_report_data.setVisibility(View.VISIBLE);
            myReportAdapter.refresh(result.data.phyRpts.rpts);
        } else {
            rl_report_data.setVisibility(View.VISIBLE);
            if(result.data.phyRpts == null)
            {
                // Fills in missing parts of the result object itself, which mResult also refers
                // to, so later clicks see the patched data.
                result.data.phyRpts = new MyAnalysisEntity.MyAnalysis.PhyRpts();
            }
            if(result.data.phyRpts.rpts == null)
            {
                result.data.phyRpts.rpts = new ArrayList<MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt>();
            }
            MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt tempRpt = new MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt();
            result.data.phyRpts.rpts.add(tempRpt);
            myReportAdapter.refresh(result.data.phyRpts.rpts);
            btn_analysis2.setVisibility(View.GONE);
        }
    }

    private void setFontColor(String temp, TextView textView) {
        SpannableString spannableString = new SpannableString(temp);

        // indexOf gives -1 when there is no colon, making start 0 and colouring the whole text;
        // for "ab:12" start is 3 and end 5, so "12" is coloured.
        int start = temp.indexOf(":") + 1;
        int end = temp.length();
        // INCLUSIVE_EXCLUSIVE makes text inserted at start take the colour, while text added at
        // the end does not.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D20000")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onGetAnalysisFailed(int error, String errmsg) {
        // Only closes the dialog; the screen keeps its current content and shows no message.
        HaloToast.dismissWaitDialog();
    }

    // 记录分析回调
    @Override
    public void onSuccess(RecordAnalysisEntity result) {
        HaloToast.dismissWaitDialog();
        // Unregistered first, since this observer was added just for the one record request.
        MyRecordLogic.getInstance().removeObserver(this);
        // Retcode 95 opens the consult-service page; any other success code opens the report page
        // with the report id and types. Both take the URL from the result data.
        if(result.getRetcode() == 95) {
            ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, result.getData().getUrl(), "", true);
        } else {
            ReportWebActivity
                    .actionToReportWebActivity(this, result.getData().getUrl(), true,
                            result.getData().rptid, result.getData().type, result.getData().child_type, false);
        }
    }

    @Override
    public void onFailed(int error, String errmsg) {
        HaloToast.dismissWaitDialog();
        MyRecordLogic.getInstance().removeObserver(this);
        // A toast appears only when the server sent a message.
        if (!TextUtils.isEmpty(errmsg)) {
            Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the MyAnalysisLogic singleton so later results are not delivered to
        // this destroyed screen.
        MyAnalysisLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的分析";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
