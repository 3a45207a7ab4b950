/*
 * Shows the analysis of one report: a header with the report name and date, and a RecyclerView of
 * sections built from the server response. The launch helper passes the report id, type and child
 * type, which onCreate restores before it registers with the PersonalityCustomizationLogic
 * singleton and requests the data under a wait dialog. The success callback stores the entity,
 * fills the header and turns the response into typed sections through getData. Taps on a section
 * are routed by its type to the mall, the health task screen or RecheckSuggestActivity. An app bar
 * listener swaps the status bar style, the back icon and the collapsed title as the header expands
 * and collapses.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppBarStateChangeListener;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.adapter.PersonalityCustomizationAdapter;
import com.sydevex.report.controller.PersonalityCustomizationLogic;
import com.sydevex.report.observer.PersonalityCustomizationObserver;
import com.vellator.lovehealth.R;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;

/**
 * 个性化定制分析
 * 报告分析
 */

public class ReportAnalysisActivity extends BaseForegroundAdActivity implements PersonalityCustomizationObserver {

    /**
     * Launch arguments travel in the intent and are copied into static fields in onCreate; every
     * instance of this screen shares them.
     */
    private static String mReportId;
    private static String mType;
    private static String mChildType;

    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private PersonalityCustomizationAdapter mAdapter;
    private PersonalityCustomizationEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sydevex.report.R.layout.activity_personality_customization);
        // The transparent status bar is set only on SDK levels above 19.
        if (Build.VERSION.SDK_INT > 19){
            BarUtils.setStatusBarAlpha(this, 0);
        }
        ButterKnife.bind(this);

        Intent launchIntent = getIntent();
        // The shared fields are only overwritten when the intent carries "reportId"; otherwise the
        // values from the last helper call stay in use.
        if (launchIntent != null && launchIntent.hasExtra("reportId")) {
            mReportId = launchIntent.getStringExtra("reportId");
            mType = launchIntent.getStringExtra("type");
            mChildType = launchIntent.getStringExtra("childType");
        }

        // The activity registers before it sends the request, so it is already listening when the
        // result is delivered.
        PersonalityCustomizationLogic.getInstance().addObserver(this);
        PersonalityCustomizationLogic.getInstance().getPersonalityCustomizationList(mReportId, mType, mChildType);
        HaloToast.showNewWaitDialog(this, true, "");

        init();

    }

    public static void actionToReportAnalysisActivity(Context context, String reportId, int type, int childType) {
        ReportAnalysisActivity.mReportId = reportId;
        // The int arguments are stored as strings, so type 3 becomes "3"; the logic request and
        // the intent extras both carry the string form.
        mType = String.valueOf(type);
        mChildType = String.valueOf(childType);
        Intent intent = new Intent(context, ReportAnalysisActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("type", mType);
        intent.putExtra("childType", mChildType);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with addObserver in onCreate, so the singleton drops its reference to this
        // activity.
        PersonalityCustomizationLogic.getInstance().removeObserver(this);
    }

    private void init() {

        setupCollapsingToolbar();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new PersonalityCustomizationAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.refresh(null);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position with no item is ignored.
                PersonalityCustomizationEntity.Item.MyItem myItem = mAdapter.getItem(position);
                if (myItem == null){
                    return;
                }
                // The types come from getData: 1 is the mall, 2 the plan, 3 the danger list and 4
                // the suggestions. Type 3 has no case here, so tapping the danger section falls to
                // default and does nothing.
                switch (myItem.type){
                    case 1:// 商城
                        RTCModuleTool.launchNormal(ReportAnalysisActivity.this, "/application/vellator_mall", myItem.url);
                        break;
                    case 2:
                        // Items of type 2 and 4 are only built by getData, which runs after
                        // entity.data.rpt has been checked to be non-null with a name. A read_flag
                        // of 3 opens the task home with isPerform false; any other value opens it
                        // with isPerform true.
                        if (entity.data.rpt.read_flag == 3){
                            //查看计划 跳转到我的计划
                            RTCModuleConfig.HealthTaskParameter parameter = new RTCModuleConfig.HealthTaskParameter();
                            parameter.rptId = entity.data.rpt.id;
                            parameter.type = entity.data.rpt.type;
                            parameter.childType = entity.data.rpt.child_type;
                            parameter.isPerform = false;
                            parameter.isCustom = true;
                            RTCModuleTool.launchNormal(ReportAnalysisActivity.this, "/healthtask/home", parameter);
                        }else {
                            //查看计划
                            RTCModuleConfig.HealthTaskParameter parameter = new RTCModuleConfig.HealthTaskParameter();
                            parameter.rptId = entity.data.rpt.id;
                            parameter.type = entity.data.rpt.type;
                            parameter.childType = entity.data.rpt.child_type;
                            parameter.isPerform = true;
                            parameter.isCustom = true;
                            RTCModuleTool.launchNormal(ReportAnalysisActivity.this, "/healthtask/home", parameter);
                        }
                        break;
                    case 4:
                        // 复检生成提醒 建议
                        RecheckSuggestActivity.action2RecheckSuggestActivity(ReportAnalysisActivity.this,
                                entity.data.rpt.id, String.valueOf(entity.data.rpt.type), String.valueOf(entity.data.rpt.child_type));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbar = findViewById(com.sydevex.report.R.id.collapse_toolbar);
        // The collapsing layout's own title is disabled and blanked; the collapsed title is shown
        // through tv_title in the listener below.
        collapsingToolbar.setStatusBarScrimColor(Color.parseColor("#f6f6f6"));

        collapsingToolbar.setTitleEnabled(false);
        collapsingToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // In the expanded state the status bar is made transparent with the light status
                // bar flag off, the back icon is white and the collapsed title text is cleared.
                if (state == State.EXPANDED) {
                    if (Build.VERSION.SDK_INT > 19){
                        StatusBarCompat.setStatusBarColor(ReportAnalysisActivity.this, 0, false);
                    }
                    mToolbar.setNavigationIcon(com.sydevex.report.R.drawable.back_btn_white);
                    ReportAnalysisActivity.this.tv_title.setText("");
                } else if (state == State.COLLAPSED) {
                    // The collapsed title is only set once a response with a report has arrived;
                    // before that, tv_title keeps whatever it showed before.
                    if (entity != null && entity.data != null && entity.data.rpt != null) {

                        ReportAnalysisActivity.this.tv_title.setText(entity.data.rpt.name+"-分析结果");
                        ReportAnalysisActivity.this.tv_title.setVisibility(View.VISIBLE);
                    }
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                    // The screen's height-to-width ratio picks the title padding: 2160x1080 gives
                    // 2.0, above 1.9, so 15dp of left padding is added; 1920x1080 gives about
                    // 1.78, so the padding is zero.
                    if (((float)outMetrics.heightPixels)/((float)outMetrics.widthPixels)>1.9){
                        tv_title.setPadding(DensityUtil.dip2px(ReportAnalysisActivity.this, 15f), 0, 0, 0);
                    }else {
                        tv_title.setPadding(0, 0, 0, 0);
                    }
                    // In the collapsed state the light status bar flag is on and the dark back
                    // icon is used.
                    if (Build.VERSION.SDK_INT > 19){
                        StatusBarCompat.setStatusBarColor(ReportAnalysisActivity.this, 0, true);
                    }
                    mToolbar.setNavigationIcon(com.sydevex.report.R.drawable.back);
                } else {
                    // In any state other than expanded or collapsed the title is hidden; the
                    // expanded branch only clears its text.
                    ReportAnalysisActivity.this.tv_title.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onGetPersonalityCustomizationObserverSucc(PersonalityCustomizationEntity entity) {
        // The dialog is dismissed before the null checks, so it also closes on an empty response.
        HaloToast.dismissWaitDialog();
        // The entity is stored before the checks, so a null response replaces the one used by the
        // toolbar listener and the click handler.
        this.entity = entity;
        if (entity == null) {
            return;
        }
        if (entity.data == null) {
            return;
        }
        // The header and the list are only updated when the report has a non-empty name; otherwise
        // the list keeps its previous content.
        if (entity.data.rpt != null && !TextUtils.isEmpty(entity.data.rpt.name)) {
            title.setText(this.entity.data.rpt.name + "-分析结果");
            mDate.setText(this.entity.data.rpt.exec_date);

            PersonalityCustomizationEntity.Item item = getData(entity.data);
            mAdapter.refresh(item.item);
        }
    }

    /**
     * Builds the sections in a fixed order: danger list (3), mall (1), suggestions (4) and plan
     * (2), each added only if its data exists. For example, two dangers, no suv, suggest "a,b" and
     * plan 1 give three sections: type 3 with two entries, type 4 with "a" and "b", and type 2.
     */
    private PersonalityCustomizationEntity.Item getData(PersonalityCustomizationEntity.Data data) {
        // Item is an inner class, so a throwaway outer entity is created to construct it; MyItem
        // and Content are then created through item.
        PersonalityCustomizationEntity.Item item = new PersonalityCustomizationEntity().new Item();
        item.item = new ArrayList<>();

        if (data.danger != null && data.danger.size() > 0) {
            // 异常报警 风险项
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 3;
            myItem.item = new ArrayList<>();
            for (PersonalityCustomizationEntity.Data.Danger danger : data.danger) {
                PersonalityCustomizationEntity.Item.Content content = item.new Content();
                content.title = danger.title;
                content.url = danger.url;
                content.state = danger.state;
                myItem.item.add(content);
            }
            item.item.add(myItem);
        }

        if (data.suv != null && data.suv.size() > 0) {
            // 商城
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 1;
            // Only the first suv entry's url is used, however many entries there are.
            myItem.url = data.suv.get(0).url;
            item.item.add(myItem);
        }

        if (!TextUtils.isEmpty(data.suggest)) {
            // 复检生成提醒 建议
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 4;
            myItem.item = new ArrayList<>();
            // String.split drops trailing empty strings, so "a,b," gives two entries, but "a,,b"
            // gives three, one of them empty.
            String[] suggests = data.suggest.split(",");
            for (String s : suggests) {
                PersonalityCustomizationEntity.Item.Content content = item.new Content();
                content.title = s;
                myItem.item.add(content);
            }
            item.item.add(myItem);
        }

        // The plan section is added only when plan is exactly 1.
        if (data.plan == 1) {
            // 计划
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 2;
            item.item.add(myItem);
        }

        return item;
    }

    @Override
    public void onGetPersonalityCustomizationObserverFailed(int errCode, String errMsg) {
        // A failure only closes the wait dialog; the screen keeps its current header and list, and
        // no error view is shown.
        HaloToast.dismissWaitDialog();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "报告分析页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
