/*
 * Runs the app's main screen: a bottom bar of five tabs whose fragments are created on first use,
 * added once, and switched by hiding all of them and showing one. The activity subscribes as an
 * observer to many singleton logic classes in onCreate and initialize and unsubscribes in
 * onDestroy. Their callbacks update the message dots, the bottom bar, the cached user, device and
 * share data, and the app update flow. That flow runs from the first version check to a dialog, a
 * download into apkFile with a progress dialog, and then the installer, detouring through the
 * unknown-sources settings on API 26 and above. Every incoming intent passes through initialize,
 * and a "TokenInvalid" broadcast logs the user out.
 */
package com.vellator.lovehealth.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.AppEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.CheckUpdataEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileProviderUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ShareBaseDataLogic;
import com.vellator.lovehealth.common.screenShare.ShareBaseDataObserver;
import com.vellator.lovehealth.common.webview.WebViewLogic;
import com.vellator.lovehealth.common.webview.WebViewObserver;
import com.vellator.lovehealth.controller.CheckVersionLogic;
import com.vellator.lovehealth.controller.DownFileLogic;
import com.vellator.lovehealth.controller.observer.CheckVersionObserver;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.family.DeviceLogic;
import com.vellator.lovehealth.family.DeviceObserver;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesObserver;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.observer.HomePageObserver;
import com.vellator.lovehealth.main.servicehall.MyServiceFragment;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.main.servicehall.observer.ServiceHallObserver;
import com.vellator.lovehealth.main.servicehall.ui.ServiceHallFragment;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.push.PushLogic;
import com.vellator.lovehealth.push.huawei.HwPushLogic;
import com.vellator.lovehealth.setting.HeadsetListenerService;
import com.vellator.lovehealth.setting.NewPersonCenterFragment;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.setting.controller.RegistLogic;
import com.vellator.lovehealth.setting.controller.UserInfoLogic;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;
import com.vellator.lovehealth.view.MyProgressDialgo;
import com.githang.statusbar.StatusBarCompat;
import com.huawei.android.hms.agent.HMSAgent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 * 底部导航切换各fragment
 */
@Route(path = "/application/main")
public class MainActivity extends BaseForegroundAdActivity implements View.OnClickListener, 
        CheckVersionObserver, DownLoadObserver,
        UserInfoObserver, ServiceHallObserver, HomePageObserver, WebViewObserver, HealthDataNotesObserver,
        ShareBaseDataObserver, RecordSyncObserver, DeviceObserver, RegistLogicObserver {

    /**
     * Set to this activity in onCreate; receiver registration and the install permission checks go
     * through it.
     */
    private Context context;
    private Fragment mLastFragment;
    /**
     * Each tab fragment is created by its getter or recovered in onAttachFragment; a null field
     * means that tab was never shown, and hideAllFragments skips it.
     */
    private MyServiceFragment myServiceFragment;
    private ServiceHallFragment mSeviceHallFragment;
    private MessageCenterFragment messageCenterFragment;
    private CiTiaoFragment mCiTiaoFragment;
    private NewPersonCenterFragment personCenterFragment;
    private LinearLayout ll_index0, ll_index1, ll_index2, ll_index3, ll_index4;
    private FrameLayout ll_guide;
    private LinearLayout llBottomNav;
    private RoundAngleImageView ivLogo;
    /**
     * The nav button currently drawn in the selected style; null until the first switch, when
     * onNavBtnTap treats ll_index2 as the button being left.
     */
    private LinearLayout currentNavBtn;
    /**
     * -1 means no tab is selected yet, so the first onNavBtnTap call never returns early and no
     * deselect case matches.
     */
    private int currentFragmentIndex = -1;
    private View view_msg_hint;//消息提醒
    private View view_myinfo_hint;//消息提醒
    private View view_black_mask;//引导信息的背景遮罩
    private String mHmoId;

    private MyProgressDialgo mDialog = null;
    /**
     * Cleared after the first initialize, so later intents passing through initialize start no
     * second version check.
     */
    private boolean checkVersion = true;
    private File apkFile;
    private AppEntity appEntity;
    /**
     * Kept so a cancelled install can restart the check with the same version code.
     */
    private String verCode;
    private int mDownFileSize = 0;
    private int mDownSize = 0;

    private TokenInvalidBroadcastReceiver tokenInvalidBroadcastReceiver;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * When true, the next onNavBtnTap runs even for the tab already shown; onNavBtnTap resets it,
     * so it applies to one switch only.
     */
    private boolean needFresh = false;//是否强制刷新
    /**
     * Tab that initialize opens; kept when an intent carries no index extra, and overwritten with
     * the last tab chosen in onNavBtnTap.
     */
    private int index = 2;//底部按钮选择

    private long mCurTime;
    private long mLastTime;
    private View popBg;
    /**
     * Built in onUpdatedFinish and kept so the result from the unknown-sources settings can start
     * the install once permission is granted.
     */
    private Intent installApkintent;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing MainActivity in the
     * task before it comes forward.
     */
    public static void action2MainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent rather than the launch one; the
        // push and tab extras are then handled as at launch.
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentdataAndInitUI(intent);
    }

    /**
     * The push extra is handled before initialize, so the push target is opened first and the tab
     * is chosen afterwards.
     */
    private void getIntentdataAndInitUI(Intent intent) {
        if (intent != null) {
            PushEntity pushData = (PushEntity) intent.getSerializableExtra("PushEntity");
            if (pushData != null) {
                //点击推送消息跳转
                PushLogic.getInstance().mainGoToPush(context, pushData);
            }
        }
        initialize(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Observers are registered before getIntentdataAndInitUI because initialize starts the
        // version check, whose result comes back through onCheckVersionSucc or onCheckVersionFail.
        ServiceHallLogic.getInstance().addObserver(this);
        ShareBaseDataLogic.getInstance().addObserver(this);
        ShareBaseDataLogic.getInstance().getShareBaseDataList();
        RecordSyncLogic.getInstance(this).addObserver(this);
        DeviceLogic.getInstance().addObserver(this);//长期订阅
        UserInfoLogic.getInstance().addObserver(this);
        RegistLogic.getInstance().addObserver(this);
        CheckVersionLogic.getInstance().addObserver(this);
        getIntentdataAndInitUI(getIntent());

        //状态栏状态设置
        if (android.os.Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, true);
        }

        //注册广播接收强制退出
        registReceiver();
        //只有华为机型才进行注册推送
        if (AppUtil.isHuawei()) {
            //初始化huawei_HMS sdk
            HMSAgent.init(this);
            //连接华为推送通道
            HwPushLogic.getInstance().registerPush(this);
        }


        //初始化护士端监听
        initNurse();
    }

    /**
     * Registers for the "TokenInvalid" action once per instance from onCreate; the matching
     * unregisterReceiver call is in onDestroy.
     */
    void registReceiver() {
        tokenInvalidBroadcastReceiver = new TokenInvalidBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TokenInvalid");
        context.registerReceiver(tokenInvalidBroadcastReceiver, intentFilter);
    }

    /**
     * Clears the login flag and the person id in the shared user cache before navigating, so
     * screens opened afterwards see a logged-out user. It then brings MainActivity forward with
     * CLEAR_TOP and opens the registration screen on top of it.
     */
    public class TokenInvalidBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HealthApplication.mUserCache.setLogined(false);
            HealthApplication.mUserCache.setPersonId("");
            MainActivity.action2MainActivity(MainActivity.this);
            RegistActivity.actionToRegistActivity(MainActivity.this);
        }
    }

    /**
     * Runs for the launch intent, for every onNewIntent and for result 100, and each run binds the
     * views, listeners and observers again. It must run before any nav method, because it fills
     * the ll_index fields, ivLogo and the bottom bar used there.
     */
    public void initialize(Intent intent) {
        //判断是否是来通过Schema进行跳转
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String data = intent.getDataString();
            if (!TextUtils.isEmpty(data)) {
                // The target is whatever follows the first "url=" up to any next one: "a?url=b"
                // gives "b", while "a?url=b&url=c" gives "b&". Data without "url=" splits into one
                // element and is ignored.
                String[] array = data.split("url=");
                if (array != null && array.length > 1) {
                    String url = array[1];
                    ActDetailActivity.action2ActivityDetail(this, url, 0, false);
                }
            }

        }
        needFresh = intent.getBooleanExtra("needFresh", false);
        // -2 marks a missing extra, so the previous index stays in effect; the field starts at 2,
        // so a plain launch opens the service hall.
        int curIndex = intent.getIntExtra("index", -2);
        if(curIndex!=-2){
            this.index = curIndex;
        }

        popBg = findViewById(R.id.pop_bg);
        view_black_mask = findViewById(R.id.view_black_mask);
        // The mask consumes every touch, so nothing beneath it can be tapped while a guide is
        // shown.
        view_black_mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //屏蔽点击事件
                return true;
            }
        });

        ll_guide = (FrameLayout) findViewById(R.id.ll_guide);
        ll_index0 = (LinearLayout) findViewById(R.id.ll_index0);
        ll_index0.setOnClickListener(this);
        ll_index1 = (LinearLayout) findViewById(R.id.ll_index1);
        ll_index1.setOnClickListener(this);
        ivLogo = (RoundAngleImageView) findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(this);
        ll_index2 = (LinearLayout) findViewById(R.id.ll_index2);
        ll_index2.setOnClickListener(this);
        ll_index3 = (LinearLayout) findViewById(R.id.ll_index3);
        ll_index3.setOnClickListener(this);
        ll_index4 = (LinearLayout) findViewById(R.id.ll_index4);
        ll_index4.setOnClickListener(this);

        view_msg_hint = findViewById(R.id.view_msg_hint);
        view_myinfo_hint = findViewById(R.id.view_myinfo_hint);
        llBottomNav = (LinearLayout) findViewById(R.id.ll_bottom_nav);

        // Fixed download target shared by updateApk, which deletes and rewrites it, and
        // onUpdatedFinish, which installs it.
        apkFile = new File(LoveHealthConstant.FILE_PATH, "app_update.apk");
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        if (checkVersion) {
            verCode = "" + AppUtil.getVersionCode(this);
            CheckVersionLogic.getInstance().checkNewVersion(verCode);
            checkVersion = false;
        }


        // These subscriptions are made on every initialize, not once in onCreate; onDestroy
        // removes them together with the onCreate ones.
        HomePageLogic.getInstance().addObserver(this);
        WebViewLogic.getInstance().addObserver(this);
        HealthNotesLogic.getInstance().addObserver(this);
        HealthNotesLogic.getInstance().getHealthDataNotes();
        if (null != intent) {
            // Index values outside 0 to 4 match no case and leave the tab unchanged; case 2 goes
            // through gotoServicehall so the current hmo id is read.
            switch (index) {
                case 0:
                    iforNotShowGuide(0);
                    onNavBtnTap(ll_index0, index, getMyServiceFragment(), true);
                    break;
                case 1:
                    onNavBtnTap(ll_index1, index, getMessageCenterFragment(), true);
                    break;
                case 2:
                    gotoServicehall();
                    break;
                case 3:
                    onNavBtnTap(ll_index3, index, getCiTiaoFragment(), true);
                    break;
                case 4:
                    onNavBtnTap(ll_index4, index, getPersonCenterFragment(), true);
                    break;
            }
        }
    }
    private void iforNotShowGuide(int type) {
        if ("3".equals("1")) {
            if (!APPCache.getInstance().isHighlightShown(type)) {
                if (type == 0) {
                    showGuideView1();
                } else {
                    showGuideView2();
                }
                APPCache.getInstance().setHighlightShown(type);
            }
        }

    }
    /**
     * Builds four guide pages in order and hands them to setGuide, which shows the first page and
     * chains the rest.
     */
    private void showGuideView2() {

        final List<RelativeLayout> vlst = new ArrayList<>();
        RelativeLayout view1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_1, null);
        RelativeLayout view2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_2, null);
        RelativeLayout view3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_3, null);
        RelativeLayout view4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_4, null);

        vlst.add(view1);
        vlst.add(view2);
        vlst.add(view3);
        vlst.add(view4);

        setGuide(vlst);

    }

    /**
     * 展示向导界面一
     */
    private void showGuideView1() {
        // The first page depends on the cached sex: value 1 picks view_guide_5_1 and any other
        // value picks view_guide_5_2; four fixed pages follow.
        final List<RelativeLayout> vlst = new ArrayList<>();
        //性别
        int sex = UserCache.getInstance().getSex();
        RelativeLayout view1 = null;
        if (sex == 1) {
            view1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_5_1, null);
        } else {
            view1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_5_2, null);
        }

        RelativeLayout view2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_6, null);
        RelativeLayout view3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_7, null);
        RelativeLayout view4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_8, null);
        RelativeLayout view5 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_9, null);

        vlst.add(view1);
        vlst.add(view2);
        vlst.add(view3);
        vlst.add(view4);
        vlst.add(view5);
        setGuide(vlst);

    }

    /**
     * Pages are added in reverse, so page 0 is added last and drawn on top, and only page 0 starts
     * visible. The local index shadows the field and holds the last page's position. Every page
     * layout must contain a Button with id btn_known, and the list must not be empty.
     */
    private void setGuide(List<RelativeLayout> vlst) {
        view_black_mask.setVisibility(View.VISIBLE);
        ll_guide.removeAllViews();
        ll_guide.setVisibility(View.VISIBLE);
        int count = vlst.size();
        int index = count - 1;
        for (int i = index; i >= 0; i--) {
            View view = vlst.get(i);
            ll_guide.addView(view);
            if (i == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < count; i++) {
            // With four pages, index is 3: btn_known on pages 0 to 2 hides that page and shows the
            // next one, and on page 3 it clears the container and hides both the container and the
            // mask.
            if (i == index) {
                //最后一页，关闭引导
                Button button = (Button) vlst.get(i).findViewById(R.id.btn_known);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_guide.removeAllViews();
                        ll_guide.setVisibility(View.GONE);
                        view_black_mask.setVisibility(View.GONE);
                    }
                });
            } else {
                final View cv = vlst.get(i);
                final int finalI = i;
                Button btn_known = (Button) cv.findViewById(R.id.btn_known);
                btn_known.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cv.setVisibility(View.GONE);
                        vlst.get(finalI + 1).setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Only the toast is posted to the UI thread. needFresh is set so that gotoServicehall reloads
     * the service hall tab even when it is already current.
     */
    @Override
    public void gotoHomePage(String msg) {
        if(!TextUtils.isEmpty(msg)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }

        needFresh = true;
        gotoServicehall();
    }


    /**
     * The message tab's red dot is shown here and hidden in onMsgRead; the my-info pair below does
     * the same with view_myinfo_hint.
     */
    @Override
    public void onMsgReceive() {
        view_msg_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMsgRead() {
        view_msg_hint.setVisibility(View.GONE);
    }

    @Override
    public void onMyInfoMsgRead() {
        view_myinfo_hint.setVisibility(View.GONE);

    }

    @Override
    public void onMyInfoMsgReceive() {
        view_myinfo_hint.setVisibility(View.VISIBLE);
    }

    //底部导航栏的显示
    @Override
    public void onGoHome(boolean isShow) {
        if (isShow) {
            // Visibility is checked first, so the fade animation plays only on a real change and
            // not on repeated calls with the same value.
            if (llBottomNav.getVisibility() == View.GONE) {
                llBottomNav.setVisibility(View.VISIBLE);
                llBottomNav.startAnimation(inAnimation);
            }
        } else {
            if (llBottomNav.getVisibility() == View.VISIBLE) {
                llBottomNav.setVisibility(View.GONE);
                llBottomNav.startAnimation(outAnimation);
            }
        }
    }

    /**
     * Both sync outcomes refresh the pedometer step count, so the steps are updated even when the
     * device sync fails.
     */
    @Override
    public void onSyncSuccess(String deviceType, String deviceName) {
        PedometerLogic.getInstance().updatePedometerSteps(MainActivity.this);
    }

    @Override
    public void onSyncFailed(int code, String message) {
        PedometerLogic.getInstance().updatePedometerSteps(MainActivity.this);
    }


    /**
     * Only devices with isBind == 1 become BongEntity rows, with the numeric deviceType stored as
     * text. The table is then cleared and refilled, so it mirrors the latest bound list. An empty
     * data list empties the table, while a null response or null data leaves it as it was.
     */
    @Override
    public void onRequestSuccess(DeviceListEntity deviceListEntity) {
        if (null != deviceListEntity && null != deviceListEntity.data) {
            List<BongEntity> list = new ArrayList<BongEntity>();
            for (int i = 0; i < deviceListEntity.data.size(); i++) {
                DeviceListEntity.DeviceEntity deviceEntity = deviceListEntity.data.get(i);
                if (null != deviceEntity) {
                    if (deviceEntity.isBind == 1) {
                        BongEntity bongEntity = new BongEntity();
                        bongEntity.setQrCode(deviceEntity.sn);
                        bongEntity.setCompanyCode(deviceEntity.companyCode);
                        bongEntity.setDeviceType(String.valueOf(deviceEntity.deviceType));
                        bongEntity.setDeviceName(deviceEntity.deviceName);
                        bongEntity.setDeviceLogo(deviceEntity.deviceLogo);
                        bongEntity.setIsBind(deviceEntity.isBind);
                        bongEntity.setIsSetDataSource(deviceEntity.isDataSource);
                        list.add(bongEntity);
                    }
                }
            }
            //存入本地db
            DeviceDataSourceDbHelper.getInstance().clearData();//清除数据表
            DeviceDataSourceDbHelper.getInstance().insert(list);

        }

    }

    /**
     * Removes every subscription made in onCreate and initialize and unregisters the token
     * receiver. The Huawei push connection is closed under the same isHuawei check that opened it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).removeObserver(this);
        ServiceHallLogic.getInstance().removeObserver(this);
        HomePageLogic.getInstance().removeObserver(this);
        WebViewLogic.getInstance().removeObserver(this);
        HealthNotesLogic.getInstance().removeObserver(this);
        ShareBaseDataLogic.getInstance().removeObserver(this);
        DeviceLogic.getInstance().removeObserver(this);//解绑
        RegistLogic.getInstance().removeObserver(this);
        CheckVersionLogic.getInstance().removeObserver(this);

        context.unregisterReceiver(tokenInvalidBroadcastReceiver);
        if (AppUtil.isHuawei()) {
            HwPushLogic.getInstance().disConnect();
        }


    }

    /**
     * Marks the app as running in the foreground. For a logged-in user it also refreshes the user
     * info and the bound device list, whose results arrive at onGetUserInfoSucc and
     * onRequestSuccess.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HealthApplication.mAPPCache.setCurrentRunningForeground(true);
        if (UserCache.getInstance().isLogined()) {
            UserInfoLogic.getInstance().getUserInfo();
            DeviceLogic.getInstance().getDeviceList(1, "");//获取绑定设备列表
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with data re-runs initialize on the returned intent, so the caller can pick
        // a tab. Request 50 is the installer: any result other than RESULT_OK restarts the version
        // check, which shows the update dialog again.
        if (requestCode == 100 && data != null) {
            initialize(data);
        }
        //进入安装界面回调此方法
        if (requestCode == 50 && resultCode != RESULT_OK) {
            //重新开启下载安装
            CheckVersionLogic.getInstance().checkNewVersion(verCode);
        }

        // Result code 110 is forwarded to the person center fragment. If that tab was never
        // opened, it is created and shown first, so the field is set before the forward.
        // Otherwise, request 10086 on API 26 and above is the return from the unknown-sources
        // settings.
        if (resultCode == 110) {
            if (null == personCenterFragment) {
                onNavBtnTap(ll_index4, 4, getPersonCenterFragment(), true);
            }
            personCenterFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10086 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//设置未知来源之后回调
            if (context.getPackageManager().canRequestPackageInstalls()) {
                // 安装apk
                installApk(installApkintent);// 触发安装
            } else {
                showUpdateDialog();//再次提示更新
            }

        }
        // Every result is also handed to the Huawei push logic, without the isHuawei check used
        // elsewhere.
        HwPushLogic.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 切换到服务大厅
     */
    private void gotoServicehall() {
        iforNotShowGuide(2);
        // The attention hmo id is read on each call, so a changed hmo reaches the existing
        // fragment through getServicehallFragment.
        mHmoId = HealthApplication.mUserCache.getAttentionHmoId();
        onNavBtnTap(ll_index2, 2, getServicehallFragment(mHmoId), true);
    }

    //返回键回到桌面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, so this activity and its tab state stay
        // in the task; other keys get the default handling.
        int key = event.getKeyCode();
        if (key == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 初始化MyServiceFragment
     */
    public MyServiceFragment getMyServiceFragment() {
        // Lazy getter that keeps one instance per activity; the field can also be filled by
        // onAttachFragment when the fragment manager re-attaches an existing fragment.
        if (myServiceFragment == null) {
            myServiceFragment = new MyServiceFragment();
        }
        return myServiceFragment;
    }

    /**
     * 初始化CiTiaoFragment
     */
    public CiTiaoFragment getCiTiaoFragment() {
        if (mCiTiaoFragment == null) {
            mCiTiaoFragment = CiTiaoFragment.newInstance("", "");
        }
        return mCiTiaoFragment;
    }

    /**
     * 初始化personCenterFragment
     */
    public NewPersonCenterFragment getPersonCenterFragment() {
        if (personCenterFragment == null) {
            personCenterFragment = new NewPersonCenterFragment();
        }
        return personCenterFragment;
    }

    /**
     * 初始化MessageCenterFragment
     */
    public MessageCenterFragment getMessageCenterFragment() {
        if (messageCenterFragment == null) {
            messageCenterFragment = MessageCenterFragment.newInstance("");
        }
        return messageCenterFragment;
    }

    /**
     * 初始化SeviceHallFragment
     */
    private ServiceHallFragment getServicehallFragment(String hmoId) {
        // The first call passes hmoId to newInstance; later calls keep the same fragment and pass
        // the new id through updateHmoId.
        if (mSeviceHallFragment == null) {
            mSeviceHallFragment = ServiceHallFragment.newInstance(hmoId);
        } else {
            mSeviceHallFragment.updateHmoId(hmoId);
        }
        return mSeviceHallFragment;
    }

    @Override
    public void onClick(View v) {
        // The logo and the service hall button lead to the same path, and both pass ll_index2 as
        // the nav button, never ivLogo.
        switch (v.getId()) {
            case R.id.ll_index0:
                iforNotShowGuide(0);
                onNavBtnTap(v, 0, getMyServiceFragment(), true);
                break;
            case R.id.ll_index1:
                go2MsgCenter(v);
                break;
            case R.id.iv_logo:
            case R.id.ll_index2:
                gotoServicehall();
                break;
            case R.id.ll_index3:
                onNavBtnTap(v, 3, getCiTiaoFragment(), true);
                break;
            case R.id.ll_index4:
                onNavBtnTap(v, 4, getPersonCenterFragment(), true);
                break;
        }
    }

    /**
     * The message tab is opened only through this method, which carries CheckLoginAnnotation,
     * unlike the other tabs.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void go2MsgCenter(View v) {
        onNavBtnTap(v, 1, getMessageCenterFragment(), true);
    }

    /**
     * 点击导航栏图标，产生弹性动画
     *
     * @param target
     */
    private void bounceView(View target) {
        //X轴动画效果
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.5f, 1.0f);
        //Y轴动画效果
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.5f, 1.0f);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());
        //组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes shrink to half size and return to full together over 200 ms, accelerating
        // throughout.
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Re-selecting the current tab is ignored unless needFresh is set. Otherwise the previous
     * button gets its normal icon and label color, the new one gets its pressed icon, color and
     * bounce, and the fragment is switched. The view must be a LinearLayout whose child 1 is the
     * label. Tabs 0 to 2 hold the icon inside a RelativeLayout at child 0, while tabs 3 and 4 hold
     * it directly at child 0.
     */
    private void onNavBtnTap(View view, int keyId, Fragment targetFragment, boolean isTap) {
        if (keyId == currentFragmentIndex && !needFresh) {
            return;
        }
        //灰色，透明度0.5
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix matrix1 = new ColorMatrix();
        matrix1.setScale(1.0f, 1.0f,1.0f, 0.5f);
        ColorMatrix imgColorMatrix = new ColorMatrix();
        imgColorMatrix.postConcat(matrix);
        imgColorMatrix.postConcat(matrix1);
        ColorMatrixColorFilter ColorFilter = new ColorMatrixColorFilter(imgColorMatrix);
        if (needFresh) {
            needFresh = false;
        }
        if (currentNavBtn == null) {
            currentNavBtn = ll_index2;
        }
        TextView tv = (TextView) currentNavBtn.getChildAt(1);

        // Restores the icon of the tab being left, and -1 matches no case. Leaving tab 2 also
        // brings back ll_index2 and hides the logo that setLogo put in its place.
        switch (currentFragmentIndex) {
            case 0:
                RelativeLayout rl = (RelativeLayout) currentNavBtn.getChildAt(0);
                ImageView iv = (ImageView) rl.getChildAt(0);
                iv.setImageResource(R.drawable.main_my_service_normal);
                break;
            case 1:
                RelativeLayout rl1 = (RelativeLayout) currentNavBtn.getChildAt(0);
                ImageView iv1 = (ImageView) rl1.getChildAt(0);
                iv1.setImageResource(R.drawable.main_ci_tiao_normal);
                break;
            case 2:
                RelativeLayout rl2 = (RelativeLayout) currentNavBtn.getChildAt(0);
                ImageView iv2 = (ImageView) rl2.getChildAt(0);
                iv2.setImageResource(R.drawable.main_service_hall_normal);

                ll_index2.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                break;
            case 3:
                ImageView iv3 = (ImageView) currentNavBtn.getChildAt(0);
                iv3.setImageResource(R.drawable.main_discovery_normal);
                break;
            case 4:
                ImageView iv4 = (ImageView) currentNavBtn.getChildAt(0);
                iv4.setImageResource(R.drawable.main_mine_normal);
                break;
        }
        tv.setTextColor(getResources().getColor(R.color.main_nav_default_color));

        // 切换到当前选中的tab
        currentNavBtn = (LinearLayout) view;
        // currentFragmentIndex must be updated before the switch below, because setLogo only acts
        // once it already equals 2.
        currentFragmentIndex = keyId;

        TextView tv1 = (TextView) currentNavBtn.getChildAt(1);
        switch (keyId) {
            case 0:
                RelativeLayout rl = (RelativeLayout) currentNavBtn.getChildAt(0);
                ImageView iv = (ImageView) rl.getChildAt(0);
                iv.setImageResource(R.drawable.main_my_service_press);

                bounceView(currentNavBtn);
                break;
            case 1:
                RelativeLayout rl3 = (RelativeLayout) currentNavBtn.getChildAt(0);
                ImageView iv3 = (ImageView) rl3.getChildAt(0);
                iv3.setImageResource(R.drawable.main_ci_tiao_press);

                bounceView(currentNavBtn);
                break;
            case 2:
                setLogo();
                ivLogo.setColorFilter(null);
                bounceView(ivLogo);
                break;
            case 3:
                ImageView iv4 = (ImageView) currentNavBtn.getChildAt(0);
                iv4.setImageResource(R.drawable.main_discovery_clicked);

                bounceView(currentNavBtn);
                break;
            case 4:
                ImageView iv5 = (ImageView) currentNavBtn.getChildAt(0);
                iv5.setImageResource(R.drawable.main_mine_clicked);
                bounceView(currentNavBtn);
                break;
        }
        // For tab 2, the label colored here belongs to ll_index2, which setLogo has just hidden.
        tv1.setTextColor(getResources().getColor(R.color.main_nav_default_color_on));
        changeTab(targetFragment);
        // Stored so that a later initialize without an index extra reopens this tab.
        this.index = keyId;
    }

    /**
     * Each fragment is added to main_fragment_container once. Every switch then hides all created
     * fragments and shows the target through the base class helpers. A null target changes nothing
     * here, although the nav bar has already been restyled by then.
     */
    private void changeTab(Fragment currentFragment) {
        if (currentFragment == null) {
            return;
        }
        if (!currentFragment.isAdded()) {
            addFragment(currentFragment, R.id.main_fragment_container);
        }
        hideAllFragments();
        showFragment(currentFragment);
        mLastFragment = currentFragment;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "首页";
    }

    private void hideAllFragments() {
        if (null != myServiceFragment) {
            hideFragment(myServiceFragment);
        }
        if (null != messageCenterFragment) {
            hideFragment(messageCenterFragment);
        }
        if (null != mSeviceHallFragment) {
            hideFragment(mSeviceHallFragment);
        }
        if (null != mCiTiaoFragment) {
            hideFragment(mCiTiaoFragment);
        }
        if (null != personCenterFragment) {
            hideFragment(personCenterFragment);
        }
    }


    /**
     * 服务大厅设置Logo
     */
    public void setLogo() {
        // Public, but it does nothing unless tab 2 is current. The service hall icon url is loaded
        // only for a logged-in user with a non-empty url, with the default icon as placeholder;
        // otherwise the default icon itself is loaded.
        if (currentFragmentIndex != 2) {
            return;
        }
        ll_index2.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);
        String url = UserCache.getInstance().getServiceHallIcon();
        if (!TextUtils.isEmpty(url) && UserCache.getInstance().isLogined()) {
            Picasso.get().load(url).placeholder(R.drawable.vellator_icon_new).into(ivLogo);
        } else {
            Picasso.get().load(R.drawable.vellator_icon_new).into(ivLogo);
        }
    }

    //**********************************************版本更新**********************************************************//

    @Override
    public void onCheckVersionFail(int errCode, String errMsg) {
        // A failed check is only logged; no dialog or retry follows.
        CLog.i("MainActivity", getResources().getString(R.string.check_update_fail) + errCode + "/"
                + errMsg);
    }

    @Override
    public void onCheckVersionSucc(CheckUpdataEntity checkUpdataEntity) {
        // The AppEntity is kept in a field so showUpdateDialog can run again later, after the
        // settings return, without a new check.
        appEntity = checkUpdataEntity.getData();
        //检查更新状态
        showUpdateDialog();
    }


    /**
     * Does nothing before a successful check. When isup == 1, the forced dialog's only action
     * downloads, and its cancel callback is empty. For any other value, the optional dialog runs
     * the download from onDialogCancelListener, while onDialogListener only dismisses.
     */
    private void showUpdateDialog() {
        if (appEntity == null) {
            return;
        }
        final String appUrl = appEntity.getAppurl();
        String message = appEntity.getMessage();
        String title = appEntity.getUserTitle();

        if (appEntity.getIsup() == 1) {
            HaloToast.showUpdateForceDialog(this, title, message, new DialogOKInterface() {

                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                    // 下载应用更新
                    updateApk(appUrl);
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                }
            }, false);
        } else {
            HaloToast.showUpdate(this, title, message, getResources().getString(R.string.late_to_say),
                    getResources().getString(R.string.now_update), new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            // 下载应用更新
                            updateApk(appUrl);
                        }
                    });
        }
    }

    /**
     * The H5 progress callbacks from WebViewLogic take no action in this activity.
     */
    @Override
    public void onH5DataUpdated(int mTotalSize, int mCuttentSize) {

    }

    @Override
    public void onH5UpdateFinish() {

    }

    @Override
    public void onH5loadFinish() {

    }

    @Override
    public void onDataError(int errorType, String errorDesc) {
        // A download error closes the progress dialog if it is showing and shows a toast; the
        // dialog object and apkFile are kept, so a new download reuses them.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.str_download_err), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataUpdated(int filesize, int downsize) {
        // The sizes are kept in fields and passed on widened to long.
        mDownFileSize = filesize;
        mDownSize = downsize;
        onDataUpdating(mDownFileSize, mDownSize);
    }

    /**
     * Shows the progress dialog, then sets the percent while bytes remain and dismisses it once
     * downsize reaches filesize. For example, 5,000,000 of 20,000,000 gives 5,000,000 * 100 /
     * 20,000,000 = 25. The product is computed in long, so files above about 21 MB do not overflow
     * it. A filesize of 0 with a non-negative downsize takes the dismiss branch, so no division by
     * zero happens.
     */
    public void onDataUpdating(long filesize, long downsize) {
        popUpdatingDlg();
        if (null != mDialog && mDialog.isShowing()) {
            if (downsize < filesize) {
                int percent = (int) (downsize * 100 / filesize);
                mDialog.setProgress(percent);
            } else {
                mDialog.dismiss();
            }
        }
    }

    private void popUpdatingDlg() {
        // The dialog is created once per activity, scaled 0 to 100, and cannot be closed by back
        // or an outside touch. Only completion or an error closes it, and later calls just show it
        // again.
        if (null == mDialog) {
            mDialog = new MyProgressDialgo(MainActivity.this, R.style.customDialog);
            mDialog.setMax(100);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //8.0新特性
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // Opens this package's unknown-sources settings page; the result returns with request
        // 10086 and is checked in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    @Override
    public void onUpdatedFinish() {

        // Returns quietly if the downloaded file is missing. The APK is offered through
        // FileProviderUtil's uri with the package-archive MIME type. From API 24 the receiving app
        // is granted read access to that uri. From API 26, without permission to request installs,
        // the user is sent to settings and the intent waits in installApkintent.
        if (!apkFile.exists()) {
            return;
        }
        installApkintent = new Intent(Intent.ACTION_VIEW);
        installApkintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileProviderUtil.getUriForFile(context, apkFile);
        installApkintent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= 24) { //版本大于7.0，对uri进行赋予临时访问权限
            installApkintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= 26) { //检测8.0是否有安装权限
                boolean b = context.getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    showToast(context.getString(R.string.install_unknow_apk_note));
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        }
        installApk(installApkintent);
    }

    /**
     * Starts the installer under request 50 only when some activity resolves the intent; with no
     * match nothing starts and no result comes back.
     */
    private void installApk(Intent intent) {
        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(
                intent, 0);
        if (resolves.size() > 0) {
            startActivityForResult(intent, 50);
        }
    }

    /**
     * Any old file is deleted first, so the download starts from an empty target. The activity
     * subscribes to DownFileLogic before starting, so progress, error and completion reach
     * onDataUpdated, onDataError and onUpdatedFinish.
     */
    private void updateApk(String url) {
        // 先删除后下载
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownFileLogic.getInstance().addObserver(this);
        DownFileLogic.getInstance().downloadUpdateFile(
                url, apkFile.getAbsolutePath(), 1);
    }

    @Override
    public void onGetUserInfoSucc(UserInfoEntity userInfoEntity) {
        // Only the service id is cached; a response without data or without a user leaves the
        // cache unchanged.
        if (null == userInfoEntity.getData() || null == userInfoEntity.getData().getUser()) {
            return;
        }
        UserCache.getInstance().setServiceId(userInfoEntity.getData().getUser().getServiceId());

    }

    @Override
    public void onNoServiceActivityBack() {
        // Same forced switch to the service hall as gotoHomePage, without a message.
        needFresh = true;
        gotoServicehall();
    }

    @Override
    public void onGetShareBaseDataListSucc(ShareBaseDataEntity shareBaseDataEntity) {
        // The whole share data response is stored as JSON in the app cache; it is requested once,
        // in onCreate.
        HealthApplication.mAPPCache.setShareData(JsonUtil.toJson(shareBaseDataEntity));
    }

    /**
     * Fills only fields that are still null. A fragment the fragment manager re-attaches, for
     * example after the activity is recreated, is then reused by the getters and hidden by
     * hideAllFragments, instead of the getters creating a second instance.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (null == myServiceFragment) {
            if (fragment instanceof MyServiceFragment) {
                myServiceFragment = (MyServiceFragment) fragment;
            }
        }
        if (null == messageCenterFragment) {
            if (fragment instanceof MessageCenterFragment) {
                messageCenterFragment = (MessageCenterFragment) fragment;
            }
        }
        if (null == mSeviceHallFragment) {
            if (fragment instanceof ServiceHallFragment) {
                mSeviceHallFragment = (ServiceHallFragment) fragment;
            }
        }
        if (null == mCiTiaoFragment) {
            if (fragment instanceof CiTiaoFragment) {
                mCiTiaoFragment = (CiTiaoFragment) fragment;
            }
        }
        if (null == personCenterFragment) {
            if (fragment instanceof NewPersonCenterFragment) {
                personCenterFragment = (NewPersonCenterFragment) fragment;
            }
        }
    }

    /**
     * Starts HeadsetListenerService on every onCreate; startService on an already running service
     * does not create a second instance.
     */
    private void initNurse() {
        //健康微护士监听初始化
        startService(new Intent(this, HeadsetListenerService.class));
    }


    /**
     * The remaining observer callbacks have empty bodies, so this activity takes no action on
     * these events.
     */
    @Override
    public void getServiceHallFail(int returnCode, String returnMsg) {

    }

    @Override
    public void getServiceHallSuccess(ServiceHallEntity serviceHallEntity) {

    }

    @Override
    public void onGetUserInfoFail(int errCode, String errMsg) {

    }


    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onGoHomeActivity(boolean isGoHome) {

    }

    @Override
    public void onUpdateHdNotesSucc(BaseEntity baseEntity) {

    }

    @Override
    public void onUpdateHdNotesFail(int errCode, String errMsg) {

    }

    @Override
    public void onGetHealthDataNotesSucc(HealthDataNotesEntity healthDataNotesEntity) {

    }

    @Override
    public void onGetHealthDataNotesFail(int errCode, String errMsg) {

    }

    @Override
    public void refreshHomePage() {

    }


    @Override
    public void onShare(String mShareContent) {

    }


    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onGetShareBaseDataListFail(int errCode, String errMsg) {

    }

    @Override
    public void onGetUpdateMeSucc(UpdateMeEntity updateMeEntity) {

    }

    @Override
    public void onGetUpdateMeFail(int errCode, String errMsg) {

    }

    @Override
    public void onToolClick(int clickPos, HealthToolsListEntity.HealthTools.AppItem appClickItem) {

    }

    @Override
    public void onRegistSuccess(RegistEntity registEntity) {

    }

    @Override
    public void onRegistFailed(int errCode, String errMsg) {

    }

    @Override
    public void onRegistCancel() {

    }
}
