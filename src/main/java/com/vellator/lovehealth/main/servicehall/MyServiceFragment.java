/*
 * Drives a fragment that shows the signed-in user's profile header with health-sign rows and an
 * avatar, today's plan tasks, a step-count card and a grid of shortcuts to record, dictionary and
 * report screens. It registers itself as observer on several singleton logic classes, asks them
 * for data in refreshData on every resume and every pull-to-refresh, and redraws its views when
 * their results arrive on the observer methods. Observers added in onCreateView are removed in
 * onDestroyView, while the clock, Bong and record-sync observers live only between onResume and
 * onPause, so those callbacks reach the fragment only while it is resumed. Step figures are read
 * off the main thread and redrawn on sync callbacks and on the step broadcast, and a scroll
 * listener fades the toolbar and title in as the header scrolls away.
 */
package com.vellator.lovehealth.main.servicehall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.entity.TaskData;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.observer.CycleTimeCallBack;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.PermissionPopupWindow;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.healthTask.PlanListActivity2;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultLexinDeviceActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultRecommendDeviceActivity;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthTool.bong.BongObserver;
import com.vellator.lovehealth.healthTool.bong.BongResultActivity;
import com.vellator.lovehealth.healthTool.bong.LexinResultActivity;
import com.vellator.lovehealth.healthTool.bong.NoDataSourceResultActivity;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.UserInfoServiceObserver;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.healthTool.bong.XiaomiResultActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.vellator.lovehealth.healthTool.sport.HandringData;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;
import com.vellator.lovehealth.healthTool.whr.WHRRecordActivity;
import com.vellator.lovehealth.healthTool.whr.WHRTrendAndStaticsActivity;
import com.vellator.lovehealth.healthdict.DictSearchActivity;
import com.vellator.lovehealth.healthdict.DiseaseLibraryActivity;
import com.vellator.lovehealth.healthdict.ExpertLibraryActivity;
import com.vellator.lovehealth.healthdict.MedicineLibraryActivity;
import com.vellator.lovehealth.healthdict.PhyLibraryActivity;
import com.vellator.lovehealth.main.ImportantSignActivity;
import com.vellator.lovehealth.main.adapter.MinePlanAdapter;
import com.vellator.lovehealth.main.analysis.MyAnalysisActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.main.observer.OnAdviceClickListener;
import com.vellator.lovehealth.main.observer.OnClockChangeListener;
import com.vellator.lovehealth.main.servicehall.controller.MyServiceLogic;
import com.vellator.lovehealth.main.servicehall.observer.MyServiceObsever;
import com.vellator.lovehealth.pedometer.HwPedometerServiceImpl;
import com.vellator.lovehealth.pedometer.PedometerResultActivity;
import com.vellator.lovehealth.task.TodayTaskLogic;
import com.vellator.lovehealth.task.TodayTaskObserver;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.TimePicker;
import com.vellator.lovehealth.view.TimePickerWithSwitch;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @用途：服务大厅-my fragment
 */

public class MyServiceFragment extends BaseNetFragment implements OnAdviceClickListener, OnClockChangeListener,
        TodayTaskObserver, CycleTimeCallBack, ChangeClockObserver, BongObserver,
        RecordSyncObserver, UserInfoServiceObserver, MyServiceObsever {

    /**
     * Header avatar; onGetMyServiceSuccess picks its image from the BMI value, the other signs'
     * levels and the gender.
     */
    @BindView(R.id.iv_man)
    ImageView iv_man;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_age)
    TextView tv_age;
    /**
     * Badge over the report entry, shown with the unread count only when unphycount is above zero.
     */
    @BindView(R.id.tv_report_hint)
    TextView tv_report_hint;
    /**
     * Container rebuilt on every successful service response with one inflated row per health
     * sign; tapping it opens the full sign list held in myHealthAll.
     */
    @BindView(R.id.ll_my_sign)
    LinearLayout ll_my_sign;
    @BindView(R.id.rl_report)
    RelativeLayout rl_report;
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    @BindView(R.id.rl_analysis)
    RelativeLayout rl_analysis;

    /**
     * Whole plan card; every today-task outcome and the logged-out path make it visible.
     */
    @BindView(R.id.ll_main_plan)
    LinearLayout llMainPlan;
    /**
     * Retry panel shown when loading today's tasks fails; tapping it reloads through the
     * login-checked click handler.
     */
    @BindView(R.id.ll_mine_no_network)
    LinearLayout llMineNoNetwork;
    @BindView(R.id.ll_mine_plan_loading)
    LinearLayout llMinePlanLoading;
    /**
     * Shown when the response has no plan data, or has plan data without a task list and no diet
     * entry.
     */
    @BindView(R.id.ll_mine_no_task)
    LinearLayout llMineNoTask;
    @BindView(R.id.lv_mine_plan)
    NoSlideListView lvMinePlan;// 计划listView
    @BindView(R.id.rl_main_plan_lv)
    RelativeLayout rlMainPlanLv;// 我的计划列表

    /**
     * Suggestion to pick a plan, shown when logged out or when the task response carries retcode
     * 17.
     */
    @BindView(R.id.recommend_plan)
    LinearLayout mRecommendPlan;
    @BindView(R.id.recommend_plan_btn)
    Button mRecommendPlanBtn;

    /* ----------------- start ---计步相关定义 --------------------------*/
    @BindView(R.id.ll_steps)
    LinearLayout ll_steps;
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.tv_km)
    TextView tv_km;
    @BindView(R.id.tv_meat)
    TextView tv_meat;
    /**
     * Loaded from assets in initData and applied to the three step figures each time sport data is
     * drawn.
     */
    private Typeface mTypeFace;//计步数字字体


    /**
     * Outcome of the last clock dialog: 0 switched off, 1 switched on at the same time, 2 switched
     * on at a new time; OnChangeClockSuccess picks its toast text from it.
     */
    private int clockState;

    /**
     * New time text, saved only for clockState 2 and inserted into the change-time toast.
     */
    private String clockTime;

    /**
     * Plan ID from the last task response; reset to "0" when loading fails.
     */
    private String planid = "0";

    /**
     * Broadcast action stepReceiver listens for; each such broadcast redraws the step card.
     */
    public static final String ACTION = "me.xfly.steps";
    /**
     * Wheel labels from TimePicker, refilled each time the clock dialog opens and indexed by the
     * picked positions in onDone.
     */
    private String[] hours, minutes;

    /**
     * Today's date as yyyy-MM-dd, set once in initData; selectTime starts equal to it and is the
     * date sent with every today-task request.
     */
    private String time = null;
    private String selectTime = null;
    Date date = null;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The adapter gets this fragment as both advice-click and clock-change listener, so its rows
     * call back into onAdviceClickListener and onClockChange.
     */
    private MinePlanAdapter planAdapter;

    private Context context;

    private List<String> mServiceUrls;
    /**
     * Code passed to BongLogic for connecting and syncing; assigned from SetDataSourceLogic when
     * the step card is tapped under data source "12".
     */
    private String mQrCode;

    /**
     * Pull-to-refresh container; each refresh runs refreshData and is ended by the service-list
     * callbacks or, when logged out, after a 300 ms delay.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    ListenableScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    /**
     * Header background image, switched by gender in onGetMyServiceSuccess.
     */
    @BindView(R.id.parallax)
    ImageView parallax;

    @BindView(R.id.id_container)
    FrameLayout id_container;

    @BindView(R.id.buttonBarLayout)
    View buttonBar;

    /**
     * Both popups are created on first need in hwAuth and reused afterwards.
     */
    private PermissionPopupWindow popupWindow;
    private PermissionPopupWindow popupWindowNotInstall;


    private int mOffset = 0;
    /**
     * Header scroll offset clamped to 0..headerHeight; it drives the title alpha, the toolbar
     * alpha and the status bar mode.
     */
    private int mScrollY = 0;
    /**
     * Replaced in initView by 137dp minus the status bar height; this is the scroll distance over
     * which the toolbar fades in.
     */
    private int headerHeight = DensityUtil.dp2px(117);
    /**
     * Below this scroll offset the toolbar is hidden altogether.
     */
    private int goneH = DensityUtil.dp2px(15);
    /**
     * Bar color with its alpha byte cleared, so a computed alpha can be ORed into the top byte.
     */
    private int mToolbarColor;


    /**
     * On API levels above 19 makes the status bar fully transparent with the light-status-bar flag
     * set, so the header image shows beneath it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 19){
            BarUtils.setStatusBarAlpha(getActivity(),0);
            StatusBarCompat.setStatusBarColor(getActivity(),0,true);
        }
    }

    /**
     * Binds views, registers observers, requests user service info when logged in, and prepares
     * the views and the date; the page body is not loaded here, since onResume's refreshData does
     * that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_service, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        // In full-screen mode the button bar gets 10dp of top padding.
        if (ScreenUtils.isFullScreen(getActivity())) {
            buttonBar.setPadding(0, com.sydevex.baseframework.util.DensityUtil.dip2px(context, 10), 0, 0);
        }

        // These registrations last for the view's lifetime and are undone in onDestroyView; they
        // come before getUserServiceInfo1 so its reply reaches this fragment.
        UserServiceInfoLogic.getInstance().addObserver(this);
        TodayTaskLogic.getInstance().addObserver(this);
        BongLogic.getInstance().registerReceiver(getActivity());
        MyServiceLogic.getInstance().addObserver(this);

        if (isLogin()) {
            UserServiceInfoLogic.getInstance().getUserServiceInfo1(getActivity());
        }

        initView();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ChangeClockLogic.getInstance().addObserver(this);
        BongLogic.getInstance().addObserver(this);
        RecordSyncLogic.getInstance(context).addObserver(this);


        // Reloads everything on each resume, so returning from any launched screen shows fresh
        // data.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();

        ChangeClockLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(context).removeObserver(this);


    }

    /**
     * Requests the service list and today's tasks, then starts a device sync chosen by the default
     * data source; results come back through the observer callbacks, which also end the
     * pull-to-refresh. When logged out it shows only the plan suggestion and ends the refresh
     * itself. The step card is redrawn from local data at the end in both cases.
     */
    private void refreshData() {
        if (isLogin()) {
            MyServiceLogic.getInstance().getMyServiceList();

            TodayTaskLogic.getInstance().getData(selectTime, 0);

            String dss = SetDataSourceLogic.getInstance().getDefaultDataSource(getActivity());
            // Source "12": sync if Bluetooth is on and the device is connected, otherwise connect
            // first; onConnectedSuccess then runs the sync.
            if ("12".equals(dss)) {
                if (BongLogic.getInstance().isBlluetoothEnabled() && BongLogic.getInstance().isConnected())
                    BongLogic.getInstance().syncData(mQrCode);
                else
                    BongLogic.getInstance().connectBong(mQrCode);
            } else if ("6".equals(dss)) {
                // Sources "6", "14" and "16" share the record sync, and both its success and its
                // failure redraw the step card.
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            } else if ("14".equals(dss)) {
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            } else if ("16".equals(dss)) {
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            } else if ("23".equals(dss)) {
                // Source "23" first runs the permission flow in hwAuth, then the sport sync starts
                // right away without waiting for that flow to finish.
                hwAuth();
                SportRecordSyncLogic.getInstance().syncSportData(getActivity());
            } else
                SportRecordSyncLogic.getInstance().syncSportData(getActivity());
        } else {
            llMainPlan.setVisibility(View.VISIBLE);
            mRecommendPlan.setVisibility(View.VISIBLE);
            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.GONE);
            refreshLayout.finishRefresh(300);
        }

        initStep();

    }


    /**
     * Handles the health-service permission flow in three states: if the app is not available it
     * shows a notice popup; if the app is present but mAPPCache records no permission it shows a
     * popup whose option index 1 starts authorization; if permission is already recorded it syncs
     * data at once.
     */
    private void hwAuth() {
        HwPedometerServiceImpl emuiHealthService = HwPedometerServiceImpl.getInstance();

        if (AppUtil.isHwHealthNotAvailable(context)) {
            //判断是否安装健康app
            if (popupWindowNotInstall == null) {
                //鸿蒙运动健康app未安装
                popupWindowNotInstall = new PermissionPopupWindow(context, HealthApplication.getContext().getString(R.string.hw_health_not_installed), null);
            }
            popupWindowNotInstall.show();
        } else if (!HealthApplication.mAPPCache.getHwPermission()) {
            //鸿蒙已经安装健康app  用户还没有授权权限
            if (popupWindow == null) {
                popupWindow = new PermissionPopupWindow(context, HealthApplication.getContext().getString(R.string.hw_health_kit_permission), new PermissionPopupWindow.PermissionClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        if (index == 1) {
                            emuiHealthService.auth();
                        }
                    }
                });
            }
            popupWindow.show();
        } else {//鸿蒙已经安装健康app  用户已经授权权限
            emuiHealthService.authOkSyncData();
        }
    }

    /**
     * Configures pull-to-refresh, the scroll-driven toolbar fade and the plan list, then draws the
     * step card and, on devices with a step sensor, listens for the step broadcast.
     */
    private void initView() {
        headerHeight = DensityUtil.dp2px(137) - ScreenUtils.getStatusHeight(getContext());
        // Header height 95 and drag rate 2 tune the pull gesture; load-more is disabled, so only
        // pull-to-refresh fires.
        refreshLayout.setHeaderHeight(95);
        refreshLayout.setHeaderMaxDragRate(2);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh runs the same refreshData as onResume.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                try {
                    mOffset = offset;
                    // While the page sits near the top (under 100 px scrolled), the title is
                    // hidden during a pull so it does not show over the stretched header.
                    if (mScrollY < 100)
                        title.setAlpha(0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                try {
                    mOffset = offset;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Masking with 0x00ffffff keeps only the RGB part, e.g. 0xFF336699 becomes 0x00336699.
        mToolbarColor = ContextCompat.getColor(getActivity(), R.color.company_bar) & 0x00ffffff;
        scrollView.setOnscrollListener(new ListenableScrollView.OnScrollListener() {
            // Last y seen by the listener; once it reaches headerHeight the fade updates stop
            // until an event arrives after y has dropped back below it.
            private int lastScrollY = 0;

            @Override
            public void onScroll(ScrollView view, int x, int y, int oldx, int oldy) {

                // Fade math while the header is still in view: with headerHeight 300 and y 150,
                // mScrollY is 150, the title alpha is 0.5, and 255*150/300 = 127 goes into the top
                // byte, giving a half-transparent bar color. y is clamped first, so the alpha
                // never passes 255.
                if (lastScrollY < headerHeight) {
                    toolbar.setVisibility(y < goneH ? View.GONE : View.VISIBLE);
                    y = Math.min(headerHeight, y);
                    mScrollY = (y > headerHeight ? headerHeight : y);
                    title.setAlpha(1f * mScrollY / headerHeight);
                    toolbar.setBackgroundColor((((255 * mScrollY / headerHeight) << 24) | mToolbarColor));
                }
                if (Build.VERSION.SDK_INT > 19) {
                    // mScrollY / headerHeight is integer division, so the light-status-bar flag is
                    // true only once mScrollY reaches headerHeight.
                    StatusBarCompat.setStatusBarColor(getActivity(), 0, mScrollY / headerHeight >= 0.5);
                }
                // Near full opacity the toolbar switches to solid white; with headerHeight 300
                // this happens from mScrollY 285 on.
                if (title.getAlpha() >= 0.95) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                }
                lastScrollY = y;
            }
        });
        // Applies the same rules once for the current mScrollY, so the bar is right before the
        // first scroll event; at 0 it is hidden and fully transparent.
        toolbar.setBackgroundColor(mScrollY / headerHeight == 1 ? getResources().getColor(R.color.white) : (((255 * mScrollY / headerHeight) << 24) | mToolbarColor));
        toolbar.setVisibility(mScrollY < goneH ? View.GONE : View.VISIBLE);
        title.setAlpha(1f * mScrollY / headerHeight);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(getActivity(), 0, mScrollY / headerHeight >= 0.5);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        planAdapter = new MinePlanAdapter(getActivity(), this, this);
        lvMinePlan.setAdapter(planAdapter);
        initStep();//计步

        //注册计步广播
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            // Registered only when PedometerUtil reports a step sensor; onDestroyView repeats the
            // same check, so register and unregister stay paired.
            registReceiver();
        }
    }


    //注册计步广播
    private void registReceiver() {
        // Registered on the activity context stored in onCreateView.
        IntentFilter filter = new IntentFilter(ACTION);
        context.registerReceiver(stepReceiver, filter);
    }


    /**
     * Sets today's date for task requests and loads the step-figure font; it runs after initView
     * and before the first onResume refresh.
     */
    private void initData() {
        date = new Date(System.currentTimeMillis());
        time = format.format(date);
        selectTime = time;
        mTypeFace = Typeface.createFromAsset(mActivity.getAssets(), "font/LeagueGothic-Regular.otf");
    }

    /**
     * Undoes the registrations made in onCreateView, including the Bong receiver and the step
     * broadcast receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UserServiceInfoLogic.getInstance().removeObserver(this);
        TodayTaskLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().unRegisterReceiver(getActivity());
        MyServiceLogic.getInstance().removeObserver(this);


        //反注册广播
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            if (stepReceiver != null)
                context.unregisterReceiver(stepReceiver);
        }
    }

    /**
     * Reads the login flag from the shared user cache; it is checked on every refresh and every
     * step redraw, so a change takes effect on the next one.
     */
    boolean isLogin() {
        return HealthApplication.mUserCache.isLogined();
    }

    /* ------------------------------ start ----------- 计步的相关内容及UI ----------------------------*/

    void initStep() {
        // Shows the step card only for a logged-in user with device info; otherwise the card is
        // made invisible but keeps its space. Source "0" shows dashes without reading any data.
        if (isLogin() && UserCache.getInstance().hasDeviceInfo()) {
            ll_steps.setVisibility(View.VISIBLE);
            ll_steps.setClickable(true);
            final String dds = SetDataSourceLogic.getInstance().getDefaultDataSource(getActivity());
            if ("0".equals(dds)) {
                tv_km.setText("--");
                tv_step.setText("--");
                tv_meat.setText("--");
                return;
            }
            // Today's sport data is read on an io thread and drawn on the main thread; one item is
            // emitted, then the stream completes.
            Flowable.create(new FlowableOnSubscribe<HandringData>() {
                @Override
                public void subscribe(FlowableEmitter<HandringData> e) throws Exception {
                    HandringData data = SportLogic.getInstance().getTodaySportData();

                    e.onNext(data);
                    e.onComplete();
                }
            }, BackpressureStrategy.DROP).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Consumer<HandringData>() {
                @Override
                public void accept(@NonNull HandringData data) throws Exception {
                    // Figures are shown only if the data came from the current default source, or
                    // if the source is "23", which accepts data from any source.
                    if (data != null && (dds.equals(data.getSource()) || dds.equals("23"))) {
                        DecimalFormat fnum = new DecimalFormat("######0.0");
                        // A negative step count sets only the step dash; distance and calories
                        // keep whatever they showed before.
                        if (data.getSteps() < 0) {
                            tv_step.setText("--");
                        } else {
                            tv_step.setText("" + data.getSteps());
                            // Distance is divided by 1000 and shown with one decimal, e.g. 3456
                            // becomes 3.5.
                            tv_km.setText(fnum.format(data.getDistance() / 1000.0));
                            tv_meat.setText(fnum.format(data.getMeat()));
                        }
                        tv_step.setTypeface(mTypeFace);
                        tv_km.setTypeface(mTypeFace);
                        tv_meat.setTypeface(mTypeFace);

                    } else {
                        // With no data, or data from another source, all three figures become
                        // dashes.
                        tv_km.setText("--");
                        tv_step.setText("--");
                        tv_meat.setText("--");
                    }
                }
            });

        } else
            ll_steps.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by plan rows; an empty advice text falls back to the default suggestion string before
     * the dialog opens.
     */
    @Override
    public void onAdviceClickListener(String content) {
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.suggest_content);
        }
        HaloToast.showEnjoinDialog(getActivity(), getString(R.string.suggest_title), content);
    }


    /**
     * Called by plan rows to edit a task's reminder; it does nothing unless
     * ParameterUtil.getChangeClock() is true. An empty originTime is replaced with the current
     * time, e.g. 7:05 becomes "07:05", so changeClock can always split on the colon.
     */
    @Override
    public void onClockChange(String originTime, int taskid, boolean status) {
        if (!ParameterUtil.getChangeClock()) {

        } else {
            if (TextUtils.isEmpty(originTime)) {
                Calendar cal = Calendar.getInstance();
                int nh = cal.get(Calendar.HOUR_OF_DAY);
                int nm = cal.get(Calendar.MINUTE);
                originTime = String.format("%02d", nh) + ":" + String.format("%02d", nm);
            }

            changeClock(originTime, taskid);
        }
    }

    /**
     * Handles four outcomes. Retcode 17 shows only the plan suggestion. Plan data with a task list
     * fills the list. No plan data shows the no-task panel. Plan data without a task list shows
     * just the diet entry when isDiet is 1, and otherwise the no-task panel. Plan times go to
     * UserCache, and DateUtils.getCycleTime reports the plan's dates back through
     * onCycleTimeCallBack.
     */
    @Override
    public void onGetTodayTaskSuccess(String date, BaseEntity taskEntity, int position) {
        TodayTaskEntity todayTaskEntity = (TodayTaskEntity) taskEntity;
        llMainPlan.setVisibility(View.VISIBLE);
        // Hidden by default; only the retcode 17 branch shows it again.
        mRecommendPlan.setVisibility(View.GONE);

        if (todayTaskEntity.getRetcode() == 17) {
            llMainPlan.setVisibility(View.VISIBLE);
            mRecommendPlan.setVisibility(View.VISIBLE);

            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.GONE);
            return;
        } else if (todayTaskEntity.data != null && todayTaskEntity.data.data != null) {
            UserCache.getInstance().setPlanEndTime(todayTaskEntity.data.endtime);
            UserCache.getInstance().setPlanStartTime(todayTaskEntity.data.starttime);
            UserCache.getInstance().setPlanID(todayTaskEntity.data.planid);
            // Tasks are copied into a new list, so the diet entry can be put first without
            // changing the response object's list.
            ArrayList<TaskData> tasks = new ArrayList<>();
            tasks.clear();
            tasks.addAll(todayTaskEntity.data.data);
            if (todayTaskEntity.data.isDiet == 1) {
                tasks = addDiet(tasks, todayTaskEntity.data.recipeAdvice);
            }
            DateUtils.getCycleTime(todayTaskEntity.data.starttime, todayTaskEntity.data.endtime, selectTime, this);
            planid = todayTaskEntity.data.planid;

            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.VISIBLE);

            planAdapter.refesh(tasks, time, selectTime);
        } else if (todayTaskEntity.data == null) {
            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.VISIBLE);
        } else {
            // This branch stores the plan start and end but not the plan ID in UserCache; the
            // planid field is still updated.
            UserCache.getInstance().setPlanEndTime(todayTaskEntity.data.endtime);
            UserCache.getInstance().setPlanStartTime(todayTaskEntity.data.starttime);

            DateUtils.getCycleTime(todayTaskEntity.data.starttime, todayTaskEntity.data.endtime, selectTime,
                    this);

            llMinePlanLoading.setVisibility(View.GONE);
            planid = todayTaskEntity.data.planid;
            if (todayTaskEntity.data.isDiet == 1) {
                llMineNoNetwork.setVisibility(View.GONE);
                rlMainPlanLv.setVisibility(View.VISIBLE);
                ArrayList<TaskData> tasks = new ArrayList<>();
                // Here the list holds only the diet entry.
                tasks = addDiet(tasks, todayTaskEntity.data.recipeAdvice);
                planAdapter.refesh(tasks, time, selectTime);
            } else {
                rlMainPlanLv.setVisibility(View.GONE);
                llMineNoTask.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Inserts a synthetic task carrying recipeAdvice, with tasktype 4 and state 3, at position 0
     * and returns the same list cast to ArrayList. Callers pass an ArrayList, so the cast holds,
     * and the passed list itself is changed.
     */
    ArrayList<TaskData> addDiet(List<TaskData> tasks, String recipeAdvice) {

        TaskData task = new TaskData();
        task.tasktype = 4;
        task.state = 3;
        task.recipeAdvice = recipeAdvice;
        tasks.add(0, task);

        return (ArrayList<TaskData>) tasks;
    }

    /**
     * A load failure clears the plan ID, toasts any server message and shows the retry panel in
     * place of the list.
     */
    @Override
    public void onGetTodayTaskFail(int resultCode, String resultMsg) {
        llMainPlan.setVisibility(View.VISIBLE);
        mRecommendPlan.setVisibility(View.GONE);

        planid = "0";
        if (!TextUtils.isEmpty(resultMsg))
            Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
        llMinePlanLoading.setVisibility(View.GONE);
        llMineNoTask.setVisibility(View.GONE);
        rlMainPlanLv.setVisibility(View.GONE);
        llMineNoNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the plan's dates from DateUtils.getCycleTime; the cycle count is not kept.
     */
    @Override
    public void onCycleTimeCallBack(ArrayList<String> dates, int cycle) {
        this.planDates = dates;
    }

    /**
     * After the server accepts a clock change, toasts the outcome recorded in clockState, reloads
     * today's tasks behind the loading panel so rows show the new reminder, and asks
     * AlarmClockLogic to refresh the local alarm details.
     */
    @Override
    public void OnChangeClockSuccess(int resultCode, String resultMsg) {
        String info;
        if (clockState == 0) {
            info = getString(R.string.clock_close);
        } else if (clockState == 1) {
            info = getString(R.string.clock_open);
        } else {
            info = getString(R.string.clock_change_time, clockTime);
        }

        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        rlMainPlanLv.setVisibility(View.GONE);
        llMinePlanLoading.setVisibility(View.VISIBLE);
        llMineNoNetwork.setVisibility(View.GONE);
        TodayTaskLogic.getInstance().getData(selectTime, 0);

        AlarmClockLogic.getInstance().onAlarmClockDetail(context);

    }

    /**
     * Shows the server message with "fail" appended.
     */
    @Override
    public void OnChangeClockFail(int resultCode, String resultMsg) {
        Toast.makeText(context, resultMsg + "fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectedFail() {

    }

    /**
     * A connection started in refreshData ends here by syncing with the same code.
     */
    @Override
    public void onConnectedSuccess() {
        BongLogic.getInstance().syncData(mQrCode);
    }

    @Override
    public void onScanStoped() {

    }

    @Override
    public void onScanFail() {

    }

    /**
     * After a Bong sync the step card is redrawn and the sport sync runs.
     */
    @Override
    public void onSyncBongSuccess() {
        initStep();//计步

        SportRecordSyncLogic.getInstance().syncSportData(getActivity());
    }


    @Override
    public void onSyncBongFail() {

    }

    /**
     * Both record sync success and failure redraw the step card from whatever local data exists.
     */
    @Override
    public void onSyncSuccess(String statisticalTime, String statisticalType) {
        initStep();//计步
    }

    @Override
    public void onSyncFailed(int resultCode, String resultMsg) {
        initStep();//计步
    }

    //计步广播体
    BroadcastReceiver stepReceiver = new BroadcastReceiver() {
        // Every ACTION broadcast redraws the step card; the intent's extras are not read.
        @Override
        public void onReceive(Context context, Intent intent) {

            initStep();
        }
    };

    /* ------------------------------ end ----------- 计步的相关内容及UI ----------------------------*/


    private void changeClock(final String originTime, final int taskid) {
        // Opens the reminder picker starting at originTime, which must be "HH:mm" with numeric
        // parts or parseInt throws. The parsed hour and minute are used directly as wheel indices.
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();

        String[] s = originTime.split("\\:");

        mHour = Integer.parseInt(s[0]);
        mMinute = Integer.parseInt(s[1]);

        final TimePickerWithSwitch timePickerWithSwitch = new TimePickerWithSwitch(context,
                hours, minutes, new TimePickerWithSwitch.OnTimePickSwitchListener() {
            @Override
            public void onDone(int hour, int minute, boolean switchcheck) {
                // operate is 3 with the switch on and 2 with it off; the picked time is sent
                // either way.
                int operate = 3;
                if (switchcheck) {
                    operate = 3;
                } else {
                    operate = 2;
                }

                // clockState is chosen by comparing the picked labels with originTime. For
                // example, originTime "08:00" with labels "08" and "00" gives state 1. Labels "09"
                // and "30" give state 2, with clockTime "09:30". A switch that is off gives 0.
                if (switchcheck
                        && originTime.equals(hours[hour] + ":" + minutes[minute])) {
                    clockState = 1;
                } else if (switchcheck
                        && !originTime.equals(hours[hour] + ":" + minutes[minute])) {
                    clockTime = hours[hour] + ":" + minutes[minute];
                    clockState = 2;
                } else {
                    clockState = 0;
                }

                // The reply lands in OnChangeClockSuccess or OnChangeClockFail.
                ChangeClockLogic.getInstance().onChangeClock(
                        hours[hour] + ":" + minutes[minute], taskid, operate);
            }

            @Override
            public void onCancle() {

            }
        }, false);


        timePickerWithSwitch.setTitle(getResources().getString(R.string.select_time));

        WheelView wvHour = timePickerWithSwitch.getWvHour();
        WheelView wv = timePickerWithSwitch.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wv.setLabel(getString(R.string.label_minute));
        wvHour.setVisibleItems(5);// 设置显示行数

        // Both wheels wrap around and show five rows.
        wvHour.setCyclic(true);

        wv.setVisibleItems(5);// 设置显示行数
        wv.setCyclic(true);

        wvHour.setCurrentItem(mHour);
        wv.setCurrentItem(mMinute);

        timePickerWithSwitch.show();
    }


    /**
     * Start positions for the picker wheels, overwritten from originTime each time changeClock
     * runs.
     */
    private int mHour = 8;
    private int mMinute = 0;

    /**
     * Plan dates from the last onCycleTimeCallBack.
     */
    private List<String> planDates;

    /**
     * Dictionary entries and the health-sign list open without login handling; every other listed
     * id falls to onViewclickwithLoginCheck.
     */
    @OnClick({R.id.rl_report, R.id.rl_test, R.id.rl_analysis,
            R.id.ll_main_util_1, R.id.ll_main_util_2, R.id.ll_main_util_3, R.id.ll_main_util_4,
            R.id.ll_main_util_5, R.id.ll_main_util_6, R.id.ll_main_util_7, R.id.ll_main_util_8,
            R.id.rl_my_task, R.id.ll_steps, R.id.recommend_plan_btn, R.id.ll_mine_no_network, R.id.rl_dict_search,
            R.id.ll_dict_phy, R.id.ll_dict_disease, R.id.ll_dict_medicine, R.id.ll_dict_common, R.id.ll_my_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_sign:
                // myHealthAll holds whatever the last successful service response carried, and is
                // still null before one arrives.
                ImportantSignActivity.action2ImportantSignActivity(mActivity, myHealthAll);
                break;
            case R.id.ll_dict_disease:
                //疾病
                DiseaseLibraryActivity.action2DiseaseLibrary(mActivity);
                break;
            case R.id.ll_dict_medicine:
                //药品
                MedicineLibraryActivity.action2MedicineLibraryActivity(mActivity);
                break;
            case R.id.ll_dict_phy:
                //生理
                PhyLibraryActivity.action2PhyLibrary(mActivity);
                break;
            case R.id.ll_dict_common:
                ExpertLibraryActivity.action2ExpertLibrary(mActivity, 0, "");
                break;
            case R.id.rl_dict_search:
                DictSearchActivity.actionToDictSearchActivity(mActivity, "", 0);
                break;

            default:
                onViewclickwithLoginCheck(view);
                break;
        }
    }

    /**
     * Marked with CheckLoginAnnotation; opens the screen for the tapped id. For health tools it
     * opens a trend screen when a recent record exists and an entry screen when it does not.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void onViewclickwithLoginCheck(View view) {
        switch (view.getId()) {
            case R.id.rl_my_task:
                //任务
                HealthTaskActivity.action2HealthTask(context);
                break;

            // Retry from the failure panel: show loading and request today's tasks again.
            case R.id.ll_mine_no_network:
                llMinePlanLoading.setVisibility(View.VISIBLE);
                llMineNoNetwork.setVisibility(View.GONE);
                TodayTaskLogic.getInstance().getData(selectTime, 0);
                break;
            case R.id.recommend_plan_btn:
                PlanListActivity2.action2PlanListActivity(context);
                break;
            case R.id.ll_main_util_1:
                // A recent sport record with a date opens the trend. Otherwise SportLogic splits
                // the cached sport text, and its first four parts must parse as integers for the
                // record screen.
                if (!TextUtils.isEmpty(MyRecordLogic.getInstance().getRecentRecordSP(mActivity).getDate())) {
                    SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(mActivity);
                } else {
                    String lastRecord = HealthApplication.mAPPCache.getMemorySportData();

                    String[] array = SportLogic.getInstance().getSportCacheArray(lastRecord);
                    SportRecordActivity.actionToSportRecordActivity(mActivity, Integer.valueOf(array[0]), Integer.valueOf(array[1]),
                            Integer.valueOf(array[2]), Integer.valueOf(array[3])); // 默认打开记录页面
                }
                break;
            case R.id.ll_main_util_2:
                //体重
                if (MyRecordLogic.getInstance().getRecentRecordBMI(mActivity).getValue() != 0) {
                    // A non-zero recent BMI opens the trend with the latest item from
                    // getLastByHWorBC.
                    DownItem recent = TrendAndStaticLogic.getInstance().getLastByHWorBC();
                    BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(mActivity, recent, false);
                } else {
                    // With no BMI, the first device from getAllByType(1, 4) decides the screen. A
                    // company code equal to the literal below, ignoring case, opens its default
                    // device page; any other code opens device search; no device opens the
                    // recommendation page.
                    List<BongEntity> entity = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 4);
                    if (null != entity && entity.size() >= 1) {
                        if ("LEXIN".equalsIgnoreCase(entity.get(0).getCompanyCode())) {
                            DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(mActivity);
                        } else {
                            SearchBongActivity.actionToSearchBongActivity(mActivity, "", 4, false);
                        }
                    } else {
                        DefaultRecommendDeviceActivity.acttion2DefaultRecommendDeviceActivity(mActivity);
                    }
                }
                break;
            case R.id.ll_main_util_3:
                //腰臀比
                if (MyRecordLogic.getInstance().getRecentRecordWHR(mActivity).getRate() != 0) {
                    WHRTrendAndStaticsActivity.action2WhrTrendActivity(mActivity);
                } else {
                    WHRRecordActivity.actionToWHRRecordActivity(mActivity);
                }

                break;
            case R.id.ll_main_util_4:
                //血压
                if (MyRecordLogic.getInstance().getRecentRecordBP(mActivity).getValue() != 0) {
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(mActivity);
                } else {
                    BloodPressureRecordActivity.actionToBloodPressureRecordActivity(mActivity);
                }
                break;
            case R.id.ll_main_util_5:
                //血糖
                if (MyRecordLogic.getInstance().getRecentRecordGLU(mActivity).getValue() != 0) {
                    BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(mActivity);
                } else {
                    BloodSugarRecordActivity.actionToBloodSugerRecordActivity(mActivity);
                }
                break;
            case R.id.ll_main_util_6:
                //尿常规
                DownItem recent = TrendAndStaticLogic.getInstance().getLastByType("URINE");
                // The urine shortcut checks the value text of the latest URINE item rather than a
                // numeric record.
                if (null != recent && !TextUtils.isEmpty(recent.getValue())) {
                    RoutineUrineTestDetailActivity.actionToRoutineUrineTestDetailActivity(mActivity, recent);
                } else {
                    UrineRoutineTestActivity.action2UrineRoutineTestActivity(mActivity);
                }
                break;
            case R.id.ll_main_util_7:
                //尿酸
                if (MyRecordLogic.getInstance().getRecentRecordAU(mActivity).getValue() != 0) {
                    UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(mActivity);
                } else {
                    UricAcidRecordActivity.actionToUricAcidRecordActivity(mActivity);
                }
                break;
            case R.id.ll_main_util_8:
                //我的指标
                MyRecordActivity.actionToMyRecordActivity(context);
                break;
            case R.id.ll_steps:
                // Each default data source opens its own result screen; sources "4" and "23" share
                // the pedometer screen, and any other value opens the no-source screen.
                String dataSourcce = SetDataSourceLogic.getInstance().getDefaultDataSource(getActivity());
                if ("12".equals(dataSourcce)) {
                    // mQrCode is refreshed here, and later refreshData calls reuse it for
                    // connecting and syncing.
                    mQrCode = SetDataSourceLogic.getInstance().getBongQrCode();
                    BongResultActivity.action2BongResultActivity(context, mQrCode);
                } else if ("6".equals(dataSourcce))
                    XiaomiResultActivity.action2XiaomiResultActivity(context);
                else if ("14".equals(dataSourcce))
                    LexinResultActivity.action2XiaomiResultActivity(context);
                else if ("16".equals(dataSourcce))
                    LexinResultActivity.action2XiaomiResultActivity(context);
                else if ("4".equals(dataSourcce) || "23".equals(dataSourcce)) {
                    PedometerResultActivity.action2Pedometer(context);
                } else{
                    NoDataSourceResultActivity.action2NoDataSourceResultActivity(context);
                }
                break;
            case R.id.rl_report:
                // Opens the report module by route path through RTCModuleTool.
                RTCModuleTool.launchNormal(context, "/report/home");
                break;
            case R.id.rl_test:
                // 我的评测
                EvaluationWebActivity.actionToEvaluationWeb(context, ParameterUtil.getEvaluationMy(), context.getString(R.string.my_evaluating), true);
                break;
            case R.id.rl_analysis:
                // 健康分析
                MyAnalysisActivity.action2MyAnalysisActivity(mActivity);
                break;
            default:
                break;
        }
    }


    private MyServiceEntity.MyServiceData mServiceResult;

    /**
     * Full sign list from the last service response, handed to the health-sign screen on tap.
     */
    public List<MyServiceEntity.MyServiceData.MySign> myHealthAll;

    /**
     * Ends pull-to-refresh, then fills the header: the unread-report badge, name, age and one row
     * per health sign. It picks the avatar and background from the BMI, the other sign levels and
     * the gender. Nothing changes when the entity or its data is null.
     */
    @Override
    public void onGetMyServiceSuccess(MyServiceEntity entity) {
        refreshLayout.finishRefresh();
        if (null != entity && null != entity.data) {
            boolean hasReport = entity.data.unphycount > 0 ? true : false;
            if (hasReport) {
                tv_report_hint.setVisibility(View.VISIBLE);
                tv_report_hint.setText(String.valueOf(entity.data.unphycount));
            } else {
                tv_report_hint.setVisibility(View.GONE);
            }
            // Tells HomePageLogic that a message is pending or read, following the badge state
            // just set.
            if (tv_report_hint.getVisibility() == View.VISIBLE) {
                HomePageLogic.getInstance().onMyInfoMsgReceive();
            } else {
                HomePageLogic.getInstance().onMyInfoMsgRead();
            }

            mServiceResult = entity.data;
            // Names longer than five characters show their first four plus an ellipsis, e.g.
            // "abcdef" becomes "abcd...", while a five-character name shows whole. An empty name
            // leaves the previous text.
            if (!TextUtils.isEmpty(entity.data.name)) {
                if (entity.data.name.length() > 5) {
                    tv_name.setText(entity.data.name.substring(0, 4) + "...");
                } else {
                    tv_name.setText(entity.data.name);
                }
            }

            // The age text gets the 岁 suffix; an empty age hides the view but keeps its space.
            if (null != entity.data.age && entity.data.age.length() > 0) {
                tv_age.setText(entity.data.age + "岁");
                tv_age.setVisibility(View.VISIBLE);
            } else {
                tv_age.setText("");
                tv_age.setVisibility(View.INVISIBLE);
            }

            LayoutInflater layoutInflater = getLayoutInflater();
            List<MyServiceEntity.MyServiceData.MySign> myHealth = entity.data.myHealth;
            myHealthAll = entity.data.myHealthAll;
            // Avatar and background are updated only when the sign list exists; old rows are
            // cleared first so repeated refreshes do not stack rows.
            if (null != myHealth) {
                ll_my_sign.removeAllViews();
                // Stays -1 when no sign has index 1 or its value fails to parse as a float, which
                // sends the avatar choice to the no-BMI branch.
                float bmiValue = -1;
                for (MyServiceEntity.MyServiceData.MySign mySign : myHealth) {
                    if (mySign.index == 1 && !TextUtils.isEmpty(mySign.value)) {
                        try {
                            bmiValue = Float.valueOf(mySign.value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    View view = layoutInflater.inflate(R.layout.view_myservice_sign, null, false);
                    // This local tv_name belongs to the inflated row and shadows the header field
                    // of the same name within the loop.
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                    ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

                    tv_name.setText(mySign.title);
                    tv_value.setText(mySign.value);

                    // 大于0 偏高 小于0 偏低 0 正常
                    int level = mySign.level;
                    // Level 0 shows white text and no arrow. Any other level shows yellow text,
                    // with an up arrow above zero and a down arrow below.
                    if (level == 0) {
                        tv_name.setTextColor(Color.parseColor("#ffffff"));
                        tv_value.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        tv_name.setTextColor(Color.parseColor("#FFEC31"));
                        tv_value.setTextColor(Color.parseColor("#FFEC31"));
                    }
                    if (level > 0) {
                        iv_arrow.setVisibility(View.VISIBLE);
                        iv_arrow.setImageResource(R.drawable.icon_arrrow_up);

                    } else if (level == 0) {
                        iv_arrow.setVisibility(View.GONE);
                    } else {
                        iv_arrow.setVisibility(View.VISIBLE);
                        iv_arrow.setImageResource(R.drawable.icon_arrrow_down);
                    }

                    ll_my_sign.addView(view);
                }

                boolean hasErrorLevel = haveErrorDataExceptBMI(myHealth);

                // BMI 24 or more gives the fat image, marked abnormal if another sign's level is
                // non-zero. From 18.5 up to 24 the image is normal or abnormal depending on the
                // other signs. Under 18.5 it is always abnormal. For example, BMI 25.3 plus a sign
                // at level 1 gives the fat-abnormal image. Gender 1 picks the man images; any
                // other value picks the woman images.
                if (bmiValue != -1) {
                    if (bmiValue >= 24) { // 肥胖
                        if (hasErrorLevel) { // 有异常BMI偏高
                            iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_fat_abnormal : R.drawable.icon_woman_fat_abnormal);
                        } else { // 全部正常只有BMI异常
                            iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_fat : R.drawable.icon_woman_fat);
                        }
                    } else if (bmiValue >= 18.5) { // 正常范围18.5～24
                        if (hasErrorLevel) { // 除了BMI之外还有别的异常
                            iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_abnormal : R.drawable.icon_woman_abnoral);
                        } else { // 全部正常
                            iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_normal : R.drawable.icon_woman_normal);
                        }
                    } else { // BMI < 18.5 偏瘦
                        iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_abnormal : R.drawable.icon_woman_abnoral);
                    }
                } else {
                    if (hasErrorLevel) {
                        iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_abnormal : R.drawable.icon_woman_abnoral);
                    } else {
                        iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_normal : R.drawable.icon_woman_normal);
                    }
                }

                // The background also follows gender 1 versus any other value.
                parallax.setBackgroundResource(entity.data.gender == 1 ? R.drawable.icon_bg_man : R.drawable.icon_bg_woman);
            }
        }
    }

    /**
     * Returns true at the first sign whose index is not 1 and whose level is not 0; the BMI sign
     * at index 1 is skipped. An empty list gives false.
     */
    private boolean haveErrorDataExceptBMI(List<MyServiceEntity.MyServiceData.MySign> myHealth) {
        for (MyServiceEntity.MyServiceData.MySign mySign : myHealth) {
            if (mySign.index != 1) {
                if (mySign.level != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A failure only ends the refresh; the header keeps its previous content.
     */
    @Override
    public void onGetMyServiceFail(int retCode, String retMsg) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onUserInfoServiceSuccess(UserInfoServiceEntity userInfoServiceEntity) {

    }

    @Override
    public void onUserInfoServiceFail(int resultCode, String resultMsg) {

    }

    /**
     * Even on failure the device-info flag is set, so initStep can show the step card.
     */
    @Override
    public void onGetDeviceInfoFail(int resultCode, String resultMsg) {
        UserCache.getInstance().setDeviceInfo(true);
    }

    /**
     * The clearing runs only while the flag is not yet set: the current sport data is deleted,
     * then the flag is set, so later calls skip it.
     */
    @Override
    public void onGetDeviceInfoSuccess() {
        if (!UserCache.getInstance().hasDeviceInfo()) {
            // 清除当前的运动数据
            SetDataSourceLogic.getInstance().deleteCurrentSportData(getActivity());
            UserCache.getInstance().setDeviceInfo(true);
        }
    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity entities) {

    }

    @Override
    public void onGetIsBindDevicesFail(int resultCode, String resultMsg) {

    }
}
