/*
 * Shows the user's health risk summary and keeps it current: each onResume hides the empty and
 * error panels, shows a wait dialog and asks the HealthRiskLogic singleton for data. The activity
 * is registered as its observer from onCreate to onDestroy. The two callbacks dismiss the dialog
 * and pick a panel: no-risk, no-network (tap to retry) or the content scroll view. On success the
 * body-sign records, the evaluations and the latest report with its labels each appear only when
 * their data is present. Taps on list rows, labels and buttons open trend screens, evaluation
 * pages or the report page.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.EvaluationItem;
import com.sydevex.baseframework.entity.HealthReportData;
import com.sydevex.baseframework.entity.HealthRiskEntity;
import com.sydevex.baseframework.entity.Prompt;
import com.sydevex.baseframework.entity.RecordItem;
import com.sydevex.baseframework.entity.ReportItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoAutoScrollView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendAndStaticsActivity;
import com.vellator.lovehealth.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康风险提示类
 */
public class HealthRiskActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthRiskObserver {
    private TextView btnLeft;//返回键
    private TextView titleCenter;//标题
    private LinearLayout llNoData;//无风险布局
    private LinearLayout llNoNetWork;//无网络布局
    private NoAutoScrollView svContent;//有风险数据布局
    private LinearLayout llEvaluation;//风险评估布局
    private LinearLayout llReport;//风险检测报告布局
    private LinearLayout llRecord;//风险记录布局
    private NoSlideListView lvEvaluation;//风险评估列表
    private RiskEvaluationAdapter evaluationAdapter;//风险评估数据适配器
    private NoSlideListView lvRecord;//风险记录列表
    private RiskRecordAdapter recordAdapter;//风险记录数据适配器
    private TextView tvReportDate;//最新报告时间
    private TextView tvReportName;//最新报告名称
    private FlowLayout label;//健康标签
    private Context context;//context
    private String evaUrl;//跳转到风险评估网页的url
    /**
     * Rebuilt from the report label in onGetHealthRiskSuccess and read when ll_risk_report is
     * clicked, so it stays null until a successful load has included a report label.
     */
    private HealthReportData item;//体检报告item
    /**
     * Bound by ButterKnife in onCreate, while every other view is looked up with findViewById in
     * initView.
     */
    @BindView(R.id.btn_risk_evaluation)
    Button btnRiskEvaluation;//开始评估按钮
    private ArrayList<Prompt> mPrompt;//温馨提示数据
    private int mState;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and closes the activities
     * above it, instead of stacking a second copy. No extras are added here, so evaUrl will be
     * null and mState 0 when started this way.
     */
    public static void action2HealthRiskActivity(Context context) {
        Intent intent = new Intent(context, HealthRiskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk);
        // Must follow setContentView so the button exists, and must precede initView, which sets a
        // listener on btnRiskEvaluation.
        ButterKnife.bind(this);
        context = this;
        // Registered for the activity's whole lifetime, so a reply that arrives while the screen
        // is paused still updates its views.
        HealthRiskLogic.getInstance().addObserver(this);
        Intent intent = getIntent();
        if (intent != null) {
            evaUrl = intent.getStringExtra("url");
            // getSerializableExtra returns null when the extra is absent; the cast is unchecked.
            mPrompt = (ArrayList<Prompt>) intent.getSerializableExtra("riskPrompt");
            mState = intent.getIntExtra("state", 0);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched again on every resume. Hiding both status panels first clears
        // whatever the previous load showed.
        llNoData.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.GONE);
        HealthRiskLogic.getInstance().getHealthRisk();
        // Both observer callbacks dismiss this dialog, whichever way the request ends.
        HaloToast.showNewWaitDialog(this, true, "");
    }

    void initView() {
        llNoData = (LinearLayout) findViewById(R.id.ll_risk_no_risk);
        llNoNetWork = (LinearLayout) findViewById(R.id.ll_risk_no_network);
        svContent = (NoAutoScrollView) findViewById(R.id.sv_risk_content);
        llNoNetWork.setOnClickListener(this);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getString(R.string.health_risk_title));
        llEvaluation = (LinearLayout) findViewById(R.id.ll_risk_evaluation);
        llRecord = (LinearLayout) findViewById(R.id.ll_risk_record);
        llReport = (LinearLayout) findViewById(R.id.ll_risk_report);
        llReport.setOnClickListener(this);
        lvRecord = (NoSlideListView) findViewById(R.id.lv_risk_record);
        lvEvaluation = (NoSlideListView) findViewById(R.id.lv_risk_evaluation);
        tvReportDate = (TextView) findViewById(R.id.tv_risk_report_date);
        tvReportName = (TextView) findViewById(R.id.tv_risk_report_name);
        evaluationAdapter = new RiskEvaluationAdapter(context);
        recordAdapter = new RiskRecordAdapter(context);
        lvRecord.setAdapter(recordAdapter);
        lvEvaluation.setAdapter(evaluationAdapter);
        label = (FlowLayout) findViewById(R.id.risk_label);
        lvEvaluation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one onto the adapter's list, so position indexes the
                // EvaluationItem directly.
                EvaluationItem item = (EvaluationItem) evaluationAdapter.getItem(position);
                EvaluationWebActivity.actionToEvaluationWeb(context, item.getUrl(), getString(R.string.title_eva), false);
            }
        });
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordItem item = (RecordItem) recordAdapter.getItem(position);
                // Dispatch is by the record's type string; any type not matched by one of the four
                // literals, including new ones, opens the sport trend screen.
                if (item.getType().equals("g000001")) {
                    //血压趋势体征点击事件
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(context);
                } else if (item.getType().equals("g000002")) {
                    //血糖趋势体征点击事件
                    BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(context);
                } else if (item.getType().equals("000001010200")) {
                    //体重趋势体征点击事件
                    DownItem currentItem = TrendAndStaticLogic.getInstance().getLastByHWorBC();
                    // The weight screen also needs the latest entry that TrendAndStaticLogic
                    // holds, which is fetched at tap time.
                    BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(context, currentItem, false);
                } else if (item.getType().equals("000061612300")) {
                    UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(context);
                } else {
                    SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(context);
                }
            }
        });
        btnRiskEvaluation.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton logic from calling back into a destroyed activity.
        HealthRiskLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetHealthRiskFail(int code, String reason) {
        HaloToast.dismissWaitDialog();
        // A null or empty reason shows no toast, but a panel is still shown below.
        if (!TextUtils.isEmpty(reason)) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }
        // Only code 17 counts as no risk. Any other code, including the -1 that HealthRiskLogic
        // sends for a missing reply, shows the retry panel.
        if (code == 17) {//无风险
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);//无网络/获取数据失败
        }
    }

    @Override
    public void onGetHealthRiskSuccess(HealthRiskEntity result) {
        HaloToast.dismissWaitDialog();
        // The no-risk panel needs every section to be null; empty lists do not count. For example,
        // bodyData as an empty list with evaluation and reportLabel null takes the else branch,
        // showing the scroll view with all three sections hidden.
        if (result.getData() == null || (result.getData().getBodyData() == null && result.getData().getEvaluation() == null && result.getData().getReportLabel() == null)) {
            //都没有数据，显示无风险布局
            llNoData.setVisibility(View.VISIBLE);
        } else {
            svContent.setVisibility(View.VISIBLE);
            if (result.getData().getBodyData() != null && result.getData().getBodyData().size() > 0) {
                llRecord.setVisibility(View.VISIBLE);
                updateRecord(result.getData().getBodyData());
            } else {
                llRecord.setVisibility(View.GONE);
            }
            if (result.getData().getEvaluation() != null && result.getData().getEvaluation().size() > 0) {
                llEvaluation.setVisibility(View.VISIBLE);
                updateEvaluation(result.getData().getEvaluation());
            } else {
                llEvaluation.setVisibility(View.GONE);
            }
            if (result.getData().getReportLabel() != null) {
                llReport.setVisibility(View.VISIBLE);
                updateReport(result.getData().getReportLabel());
                // Captures the report fields for the ll_risk_report click; the string
                // concatenation turns rptId into the String that setId receives.
                item = new HealthReportData();
                item.setId("" + result.getData().getReportLabel().getRptId());
                item.setName(result.getData().getReportLabel().getRptName());
                item.setMcexecdt(result.getData().getReportLabel().getTime());
                item.setLabDetailUrl(result.getData().getReportLabel().getUrl());
            } else {
                llReport.setVisibility(View.GONE);
            }
        }
    }

    //跟新体征数据
    void updateRecord(List<RecordItem> bodyData) {
        // refresh takes an ArrayList, so the List from the entity is cast before it is handed
        // over.
        recordAdapter.refresh((ArrayList<RecordItem>) bodyData);
    }

    //跟新风险报告信息
    void updateReport(ReportItem data) {
        tvReportDate.setText(data.getTime());
        tvReportName.setText(data.getRptName());
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing first keeps labels from piling up, since this runs on every successful load,
        // including each resume.
        label.removeAllViews();
        for (int i = 0; i < data.getLabelNames().size(); i++) {
            Button button = (Button) inflater.inflate(R.layout.label_risk, label, false);
            button.setText(data.getLabelNames().get(i).getLabelName());
            label.addView(button);
            // Every label opens the same page, the report's url and rptId; which label was tapped
            // does not change the target.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportWebActivity.actionToReportWebActivity(context, data.getUrl(),
                            true, data.getRptId(), 1, 0, true);
                }
            });
        }

    }

    //跟新风险评估数据
    void updateEvaluation(List<EvaluationItem> evaluation) {
        evaluationAdapter.refresh((ArrayList<EvaluationItem>) evaluation);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                //返回按钮
                finish();
                break;
            case R.id.ll_risk_report:
                //健康风险检测报告-->报告被点击
                ReportWebActivity.actionToReportWebActivity(this, item.getLabDetailUrl(),
                        true, item.getId(), 1, 0, true);
                break;
            case R.id.ll_risk_no_network:
                //无网络/获取数据失败，点击重新加载
                llNoNetWork.setVisibility(View.GONE);
                HaloToast.showNewWaitDialog(this, true, "");
                HealthRiskLogic.getInstance().getHealthRisk();
                break;
            case R.id.btn_risk_evaluation:
                //风险评估按钮
                EvaluationWebActivity.actionToEvaluationWeb(context, evaUrl, getString(R.string.title_eva), true);
                break;
            default:
                break;
        }

    }

    @Override
    protected String getBaiduCountPageName() {
        // A fixed page name returned to the base class through this hook.
        return "我的健康风险提示";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true turns on the base class's foreground ad for this screen.
        return true;
    }
}
