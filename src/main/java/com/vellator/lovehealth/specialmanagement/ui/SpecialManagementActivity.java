/*
 * Shows the detail of one special management item. The launching intent supplies the id, name,
 * starting tab and filed flag. onCreate registers with the detail logic singleton and requests the
 * detail by id, and the success callback stores the result and builds five tabbed fragments from
 * it. A null result or null data shows the empty state, a failure shows the error state, and
 * onDestroy removes the observer. The title and flag label come straight from the intent and are
 * set before any response arrives.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.HealthTaskFragment;
import com.vellator.lovehealth.healthTool.heartjump.ViewPagerStateAdapter;
import com.vellator.lovehealth.specialmanagement.controller.SpecialManagementDetailLogic;
import com.vellator.lovehealth.specialmanagement.observer.SpeciaManagementDetailObserver;

public class SpecialManagementActivity extends BaseForegroundAdActivity implements View.OnClickListener, SpeciaManagementDetailObserver {
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private ViewPagerStateAdapter viewPagerStateAdapter;
    private Context mContext;
    private int mId;
    private String mName;
    private int mfiledFlag;
    @BindView(R.id.ask_btn)
    Button ask_btn;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    private SpeciaManagementDetailEntity mResult;
    private int mPosition;

    /**
     * Each argument is stored as an extra under its own name; onCreate reads them back with 0 as
     * the default for the ints.
     */
    public static void action2SpecialManagementActivity(Context mContext, int id, String name, int position,int filedFlag) {
        Intent intent = new Intent(mContext, SpecialManagementActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        intent.putExtra("position",position);
        intent.putExtra("filedFlag",filedFlag);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_management);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // Without an intent, the fields keep their defaults: id 0, first tab, flag 0 and a null
        // name.
        if(intent != null){
            mId = intent.getIntExtra("id",0);
            mPosition = intent.getIntExtra("position",0);
            mfiledFlag = intent.getIntExtra("filedFlag",0);
            mName = intent.getStringExtra("name");
        }
        // The observer is added before the request, so a response delivered during the call still
        // reaches setupViewPager.
        SpecialManagementDetailLogic.getInstance().addObserver(this);
        SpecialManagementDetailLogic.getInstance().getSpecialManageDetail(mId);
        initView();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        text_title_center.setText(mName);
        // Only filedFlag 1 keeps the label's default color; any other value, including the default
        // 0, gets the other text and is colored green.
        if (mfiledFlag == 1) {
            tv_flag.setText("已归档");
        } else {
            tv_flag.setText("管理中");
            tv_flag.setTextColor(getResources().getColor(R.color.common_green));
        }

    }

    private void setupViewPager() {
        // The tabs are built only from a response, because each fragment is created from one part
        // of mResult.data.
        if (mResult == null || mResult.data == null) {
            showEmpty();
            return;
        }
        showActivity();
        // Fragments are added in a fixed order, so mPosition indexes them: 0 is the effect tab, 2
        // the health plans and 4 the reports.
        viewPagerStateAdapter = new ViewPagerStateAdapter(getSupportFragmentManager());
        ManagementResultFragment managementResultFragment = ManagementResultFragment.newInstance(mResult.data.effect);
        viewPagerStateAdapter.addFrag(managementResultFragment,"管理效果");
        ManagementTargetFragment managementTargetFragment = ManagementTargetFragment.newInstance(mResult.data.target);
        viewPagerStateAdapter.addFrag(managementTargetFragment,"管理目标");
        HealthTaskFragment healthPlanFragment = HealthTaskFragment.newInstance(mResult.data.healthPlans);
        viewPagerStateAdapter.addFrag(healthPlanFragment,"健康方案");
        HealthLessonsFragment healthLessonsFragment = HealthLessonsFragment.newInstance(mResult.data.lessons);
        viewPagerStateAdapter.addFrag(healthLessonsFragment,"健康课程");
        SpecialReportFragment specialReportFragment = SpecialReportFragment.newInstance(mResult.data.reports);
        viewPagerStateAdapter.addFrag(specialReportFragment,"专项报告");
        viewpager.setAdapter(viewPagerStateAdapter);
        // The adapter is set before setupWithViewPager, because the tab layout takes its tabs from
        // the pager's adapter.
        tabLayout.setupWithViewPager(viewpager);
        // ViewPager clamps the index to the page count, so a position above 4 lands on the last
        // tab.
        viewpager.setCurrentItem(mPosition);
    }


    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }


    public void showEmpty() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpecialManagementDetailLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "专项管理详情";
    }

    @Override
    public void onGetSpeciaManagementDetailSucc(SpeciaManagementDetailEntity speciaManagementDetailEntity) {
        // Each successful response replaces mResult and builds a new adapter and set of fragments.
        mResult = speciaManagementDetailEntity;
        setupViewPager();
    }

    @Override
    public void onGetSpeciaManagementDetailFail(int code, String msg) {
        // code and msg are not read; every failure shows the same error state.
        showError();
    }
}
