/*
 * Shows the recheck suggestions for one report and lets the user accept them. The static launch
 * helper stores the report id, type and child type, which onCreate reads back before it registers
 * with the RecheckSuggestLogic singleton and requests the suggestions. The answer comes back
 * through the observer callbacks: the suggestion callbacks switch the MultiStateView and fill the
 * adapter, and the accept callbacks only show a toast. Tapping the MultiStateView repeats the
 * request, and onDestroy unregisters the activity.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.adapter.RecheckSuggestAdapter;
import com.sydevex.report.controller.RecheckSuggestLogic;
import com.sydevex.report.observer.RecheckSuggestObserver;
import com.vellator.lovehealth.R;

/**
 * 复检建议
 */
public class RecheckSuggestActivity extends BaseForegroundAdActivity implements View.OnClickListener, RecheckSuggestObserver {

    @BindView(R.id.btn_title_left) TextView mBack;
    @BindView(R.id.multiStateView) MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerview;
    @BindView(R.id.text_title_center)
    TextView mTitleContent;
    /**
     * Arguments are passed through these static fields and also as Intent extras; onCreate restores
     * the fields from the extras, and the fields are shared by every instance of this screen.
     */
    private static String mRptId;
    private static String mRptType;
    private static String mChildType;

    private RecheckSuggestAdapter mAdapter;
    private RecheckSuggestEntity entity;

    public static void action2RecheckSuggestActivity(Context context, String rptId, String type, String childType){
        Intent intent = new Intent(context, RecheckSuggestActivity.class);
        RecheckSuggestActivity.mRptId = rptId;
        RecheckSuggestActivity.mRptType = type;
        RecheckSuggestActivity.mChildType = childType;
        intent.putExtra("rptId", rptId);
        intent.putExtra("rptType", type);
        intent.putExtra("childType", childType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sydevex.report.R.layout.activity_recheck_suggest);
        ButterKnife.bind(this);
        Intent launchIntent = getIntent();
        // The shared fields are only overwritten when the intent carries "rptId"; otherwise the
        // values from the last call of the launch helper stay in use.
        if (launchIntent != null && launchIntent.hasExtra("rptId")) {
            mRptId = launchIntent.getStringExtra("rptId");
            mRptType = launchIntent.getStringExtra("rptType");
            mChildType = launchIntent.getStringExtra("childType");
        }

        // The activity registers before it sends the request, so it is already listening whenever
        // the result is delivered.
        RecheckSuggestLogic.getInstance().addObserver(this);
        RecheckSuggestLogic.getInstance().onRecheckSuggest(mRptId, mRptType, mChildType);
        showLoading();
        init();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addObserver in onCreate; without it the singleton would keep a reference
        // to the destroyed activity and keep calling into it.
        RecheckSuggestLogic.getInstance().removeObserver(this);
    }

    private void init() {
        mBack.setOnClickListener(this);
        mTitleContent.setText(getString(com.sydevex.report.R.string.recheck_suggestion));

        // The retry handler sends the same request with the same shared fields and shows the
        // loading state again.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener(){
            @Override
            public void click() {
                RecheckSuggestLogic.getInstance().onRecheckSuggest(mRptId, mRptType, mChildType);
                showLoading();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new RecheckSuggestAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.sydevex.report.R.id.btn_title_left) {
            finish();
        }
    }

    public void showLoading(){
        // Loading uses the same view state 0 as showActivity; the two differ only in whether the
        // wait dialog is shown or dismissed.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty(){
        // Every state change other than loading dismisses the wait dialog opened by showLoading.
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError(){
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity(){
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 接受复检
     */
    public void getAcceptRecheck(){
        // Acceptance uses the same shared fields as the suggestion request; its result only
        // produces a toast and does not reload the list.
        RecheckSuggestLogic.getInstance().onAcceptRecheck(mRptId, mRptType, mChildType);
    }

    @Override
    public void OnRecheckSuggestSuccess(RecheckSuggestEntity entity) {
        // Both a null entity and a null data block count as empty; otherwise the items go to the
        // adapter first and then the state value.
        if (entity == null || entity.data == null){
            showEmpty();
        }else {
            showActivity();
            mAdapter.refresh(entity.data.item);
            mAdapter.setStatus(entity.data.state);
        }
    }

    @Override
    public void OnRecheckSuggestFail(int errCode, String errorMsg) {
        // Error code 17 is shown with the empty view, and every other code with the error view;
        // errorMsg is not displayed.
        if (errCode == 17){
            showEmpty();
        }else {
            showError();
        }
    }

    @Override
    public void OnAcceptRecheckFail(int errCode, String errorMsg) {
        // The same fixed message is shown whatever errCode and errorMsg contain.
        Toast.makeText(this, "接受复检生成提醒失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnAcceptRecheckSuccess(BaseEntity entity) {
        Toast.makeText(this, "设置成功！请在[我的计划]中查看", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "复检建议界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
