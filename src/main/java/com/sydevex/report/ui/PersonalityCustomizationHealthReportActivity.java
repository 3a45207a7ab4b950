/*
 * Shows the user's health reports in a list, lets them pick one and opens ReportAnalysisActivity
 * for it. onCreate registers with the PersonalityCustomizationHealthReportLogic singleton, asks it
 * for the reports and shows the loading state. The logic answers through onGetHealthReportSuccess
 * or onGetHealthReportFail, which switch the MultiStateView and fill the adapter. A tap on a row
 * stores that report in the report field, and the select_report button goes on only once that
 * field is set.
 */
package com.sydevex.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.FullyLinearLayoutManager;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.R2;
import com.sydevex.report.adapter.PersonalityCustomizationHealthReportAdapter;
import com.sydevex.report.controller.PersonalityCustomizationHealthReportLogic;
import com.sydevex.report.observer.PersonalityCustomizationHealthReportObserver;

public class PersonalityCustomizationHealthReportActivity extends BaseForegroundAdActivity implements PersonalityCustomizationHealthReportObserver, View.OnClickListener {
    @BindView(R2.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R2.id.hint)
    TextView hint;

    @BindView(R2.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R2.id.select_report)
    Button select_report;

    private PersonalityCustomizationHealthReportAdapter reportAdapter;
    private Context mContext;
    /**
     * Last response that had a non-empty report list; it is set only in the success branch, and
     * row taps index into its rpts list.
     */
    PersonalityCustomizationHealthReportEntity entity;
    /**
     * Report chosen by the most recent row tap; it stays null until the first tap, which is what
     * the select button checks.
     */
    PersonalityCustomizationHealthReportEntity.Data.Report report;

    /**
     * The screen is started with startActivityForResult, so the calling activity receives this
     * screen's result in onActivityResult under request code 10000.
     */
    public static void action2PersonalityCustomizationHealthReportActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalityCustomizationHealthReportActivity.class);
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_report);
        ButterKnife.bind(this);
        PersonalityCustomizationHealthReportLogic.getInstance().addObserver(this);
        mContext = this;
        // The request goes out before initView creates reportAdapter, and onGetHealthReportSuccess
        // uses that adapter, so the answer is expected to arrive after onCreate returns.
        PersonalityCustomizationHealthReportLogic.getInstance().getPersonalityCustomizationHealthReport();
        showLoading();
        initView();
    }

    void initView() {
        reportAdapter = new PersonalityCustomizationHealthReportAdapter(mContext);
        mRecyclerview.setAdapter(reportAdapter);
        mRecyclerview.setLayoutManager(new FullyLinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerview.setItemAnimator(itemAnimator);
        textTitleCenter.setText(getString(R.string.select_report));
        btnTitleLeft.setOnClickListener(this);
        this.select_report.setOnClickListener(this);

        reportAdapter.setOnItemClickListener(new PersonalityCustomizationHealthReportAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PersonalityCustomizationHealthReportEntity.Data.Report data, int index) {
                // The index selects from entity.data.rpts, the same list passed to refreshData, so
                // rows and positions line up; rows exist only after a successful load has set
                // entity.
                PersonalityCustomizationHealthReportActivity.this.report = entity.data.rpts.get(index);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in onCreate, so the singleton no longer holds this
        // activity as an observer.
        PersonalityCustomizationHealthReportLogic.getInstance().removeObserver(this);
    }


    @Override
    public void onGetHealthReportSuccess(PersonalityCustomizationHealthReportEntity entity) {
        // A missing or empty list is shown as the empty state rather than as an error.
        if (entity.data != null && entity.data.rpts != null && entity.data.rpts.size() > 0) {
            showActivity();
            select_report.setVisibility(View.VISIBLE);
            reportAdapter.refreshData(entity.data.rpts);
            this.entity = entity;
            // The hint appears as soon as one report has read_flag 3; for flags 1, 3, 3 it is
            // shown at the second report and the loop stops there.
            for (PersonalityCustomizationHealthReportEntity.Data.Report report : entity.data.rpts) {
                if (report.read_flag == 3) {
                    hint.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            showEmpty();
            select_report.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGetHealthReportFail(int code, String msg) {
        showError();
        // select_report is hidden only when a message comes with the failure; with a null or empty
        // msg its visibility stays as it was.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            select_report.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_title_left) {
            finish();
        } else if (i == R.id.select_report) {
            // Pressing the button before any row was tapped only shows a toast saying no report
            // has been selected yet.
            if (report == null) {
                Toast.makeText(this, "您还未选择任何体检报告", Toast.LENGTH_SHORT).show();
                return;
            }
            ReportAnalysisActivity.actionToReportAnalysisActivity(mContext,report.id, report.type, report.child_type);
        }
    }

    public void showLoading() {
        // showLoading and showActivity pass the same state to MultiStateView; they differ only in
        // opening or dismissing the wait dialog.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty() {
        // Each non-loading state dismisses the wait dialog opened in showLoading.
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "个性定制选择报告页面";
    }
}
