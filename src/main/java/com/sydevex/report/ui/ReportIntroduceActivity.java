/*
 * An introduction screen for report analysis. Its back button finishes the activity, and its
 * select button opens PersonalityCustomizationHealthReportActivity. The launch helper passes no
 * extras, so the screen holds no report state.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class ReportIntroduceActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.btn_title_left) TextView textTitleLeft;
    @BindView(R.id.text_title_center) TextView textTitleCenter;
    @BindView(R.id.btn_select) Button btn_select;

    public static void actionToReportIntroduceActivity(Context context) {
        Intent intent = new Intent(context, ReportIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sydevex.report.R.layout.activity_report_introduce);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        textTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getText(com.sydevex.report.R.string.report_analysis_introduce));

        // The activity is the click listener for both the back button and the select button;
        // onClick tells them apart by view id.
        btn_select.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        int i = v.getId();
        if (i == com.sydevex.report.R.id.btn_title_left) {
            finish();

        } else if (i == com.sydevex.report.R.id.btn_select) {
            toSelect();

        }
    }

    private void toSelect() {
        // This screen stays on the back stack after opening the next one, because finish is not
        // called.
        PersonalityCustomizationHealthReportActivity.action2PersonalityCustomizationHealthReportActivity(ReportIntroduceActivity.this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "报告分析介绍页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
