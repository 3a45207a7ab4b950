/*
 * Shows a list of TxtItem entries under a title, with the data handed over through static fields
 * rather than Intent extras. The static launcher stores the title, list and type, then starts the
 * activity; onCreate inflates the layout, binds the views, and initView builds a
 * HistoryListAdapter from those same static values. initView also attaches an empty view for the
 * list and sets the heading. Each launch replaces the stored values, so a later launch sees
 * whatever the latest call stored.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.adapter.HistoryListAdapter;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class ExaminationDetailItemListActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * These fields are filled when ButterKnife.bind runs, through
     * ExaminationDetailItemListActivity_ViewBinding, which looks the views up by report ids such
     * as btn_title_left.
     */
    @BindView(R.layout.activity_check_report)
    TextView btnTitleLeft;
    @BindView(R.layout.item_vellator_health_service)
    TextView textTitleCenter;

    private static String mtitle;
    private static ArrayList<TxtItem> dataArrayList;
    /**
     * Passed unchanged to HistoryListAdapter; the adapter decides what each value means.
     */
    private static int mType;
    @BindView(R.layout.activity_choose_health_card_item)
    TextView shareBtn;
    @BindView(R.layout.adapter_news_three_img)
    ListView lv_ecg;
    @BindView(R.layout.activity_alarm)
    Button ask_btn;
    @BindView(R.layout.activity_sport_record)
    LinearLayout ll_ask;
    private Context mContext;
    private HistoryListAdapter reportAdapter;

    /**
     * The static fields must be set before startActivity, because onCreate reads them; an Intent
     * carrying no extras means a recreated activity finishes if the process lost these fields.
     */
    public static void actionToExaminationDetailItemListActivity(Context context, String Title,
                                                                 ArrayList<TxtItem> list, int type) {
        mtitle = Title;
        dataArrayList = list;
        mType = type;
        Intent mIntent = new Intent(context, ExaminationDetailItemListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && dataArrayList == null) {
            // The static fields did not survive the process being recreated; nothing to show.
            finish();
            return;
        }
        // The layout has to be in place before ButterKnife.bind, which searches the window's decor
        // view for the bound ids.
        setContentView(com.sydevex.report.R.layout.activity_ecg_list);

        ButterKnife.bind(this);

        initView();
    }

    void initView() {
        mContext = this;

        // The adapter gets the exact list reference stored by the launcher, together with the type
        // and title.
        reportAdapter = new HistoryListAdapter(mContext, dataArrayList, mType, mtitle);
        lv_ecg.setAdapter(reportAdapter);
        ((ViewGroup) lv_ecg.getParent()).addView(promptView);
        lv_ecg.setEmptyView(promptView);

        // The heading is the launcher's title with the histoty_list string appended to it.
        textTitleCenter.setText(mtitle + getString(com.sydevex.report.R.string.histoty_list));
        btnTitleLeft.setOnClickListener(this);

        // The ask area is hidden on this screen, so ask_btn is bound but never shown.
        ll_ask.setVisibility(View.GONE);
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page label handed to the base activity.
        return "体检报告详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true turns on the base class's foreground ad behaviour for this screen.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the left title button registers this listener, so any other id falls through with
        // no action.
        int i = v.getId();
        if (i == com.sydevex.report.R.id.btn_title_left) {
            finish();
        }
    }

}
