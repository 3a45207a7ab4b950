/*
 * Runs the splash screen. It asks for runtime permissions and, once they are granted, calls init,
 * which shows cached hospital branding and then picks one of three routes: a plain timer on a
 * version's first launch, a zoom-and-fade animation, or a delayed display of the ad cached by an
 * earlier launch. init also requests a fresh ad, which is only cached for the next launch. Every
 * route ends in dispatchUI, which opens the next screen and finishes. The skip button and an ad
 * tap stop the shared timer and take over navigation.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.GetADImageLogic;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.observer.GetADImageObserver;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.eventbusevent.GetPermissionFinishEvent;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动 activity
 */
public class SplashActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetADImageObserver {
    // 默认显示时长1.5秒
    private static final long DEFAULT_TIME = 1500;
    /**
     * Wait before the cached ad appears in the ad route; the ad then stays for AD_SHOW_TIME, so
     * about three seconds pass before dispatchUI runs unless the user taps or skips.
     */
    private static final long DELAY_START = 1000;
    private static final long AD_SHOW_TIME = 2000;
    /**
     * Posts the delayed ad-display message; it holds the activity only weakly, and onDestroy
     * clears its queue.
     */
    private MyHandler mHandler;
    private RelativeLayout bg;
    private ImageView mAdImageView;
    private ImageView iv_hmoIcon;
    private TextView tv_txt;
    private Button btn_skip;

    // 计时器
    private Timer mTimer = null;
    /**
     * Created lazily by startTimer and nulled by stopTimer, so a later startTimer builds a fresh
     * timer and task.
     */
    private TimerTask mTimerTask = null;

    private Context context;

    // 广告信息
    private int adShowCount = 0;
    private GetADImageLogic getAdImageLogic = null;
    /**
     * Ad entity read from APPCache in init; doHandleMessage and the go* methods read its first
     * item without rechecking, relying on the non-empty checks in init or doAdClick.
     */
    private DistrictImgEntity mEntity = null;
    /**
     * Holds the first ad item's img_type, set by doAdClick to choose the target page.
     */
    private int type = -1;

    // 广告跳转类型
    public static final int TYPE_OTHER_PAGE = 0;
    public static final int TYPE_AD_HOME = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_INFO = 3;
    public static final int TYPE_STORE = 4;

    /**
     * Day stamps built as year, two-digit month and two-digit day by adShowCount so they can be
     * compared as numbers.
     */
    private String lastOpenTime = "";
    private String currentOpenTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the launch only brought an existing task to the front, the splash closes at once
        // without requesting permissions or showing anything.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        context = this;

        setContentView(R.layout.start_main);
        mHandler = new MyHandler(this);

        //申请权限
        if (!AppUtil.isMiUi()){
            // This branch skips READ_PHONE_STATE; the MIUI branch below also asks for it.
            TedPermission.with(this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            init();
                        }

                        // A partial denial does not stop startup: only a missing
                        // READ_EXTERNAL_STORAGE grant shows the failure toast and closes the app,
                        // so a denied location permission still leads to init.
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            /**
                             * 第一步：检测缺少的权限
                             */
                            if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            ) {
                                Toast.makeText(
                                        SplashActivity.this,
                                        "授权失败",
                                        Toast.LENGTH_SHORT
                                ).show();
                                finish();
                            } else {
                                init();
                            }

                        }
                    })
                    .setDeniedMessage(getString(R.string.permission_tips))
                    .setGotoSettingButtonText(R.string.setting)
                    .setDeniedCloseButtonText(R.string.close)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();
        }else {
            TedPermission.with(this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            init();
                        }

                        // Here READ_PHONE_STATE is required as well; losing either it or storage
                        // read ends the app.
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            /**
                             * 第一步：检测缺少的权限
                             */
                            if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(
                                        SplashActivity.this,
                                        "授权失败",
                                        Toast.LENGTH_SHORT
                                ).show();
                                finish();
                            } else {
                                init();
                            }

                        }
                    })
                    .setDeniedMessage(getString(R.string.permission_tips))
                    .setGotoSettingButtonText(R.string.setting)
                    .setDeniedCloseButtonText(R.string.close)
                    .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();
        }

    }

    private void init() {
        // Posted on every init before any view work, so listeners learn the permission step ended
        // successfully.
        GetPermissionFinishEvent event = new GetPermissionFinishEvent();
        event.result = true; // 授权成功
        EventBus.getDefault().post(event);
        bg = (RelativeLayout) findViewById(R.id.bg);
        mAdImageView = (ImageView) findViewById(R.id.ad_img);
        mAdImageView.setOnClickListener(this);
        iv_hmoIcon = (ImageView) findViewById(R.id.iv_hmoIcon);
        tv_txt = (TextView) findViewById(R.id.tv_txt);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(this);

        // 请求banner广告
        getAdImageLogic = new GetADImageLogic(1);
        // Type 1 ties this request to the checks in onGetImageSucc and onGetImageFail; the reply
        // is only cached there for the next launch, while this launch shows the ad already cached.
        getAdImageLogic.addObserver(this);
        getAdImageLogic.getAdImage("1");

        //如果是医院用户并且缓存有医院头像，加载医院头像
        String serviceHallIcon = UserCache.getInstance().getServiceHallIcon();
        // Icon and name each show only when the user is logged in and that cached value is
        // non-empty; otherwise the views keep their layout visibility.
        if (!TextUtils.isEmpty(serviceHallIcon) && UserCache.getInstance().isLogined()) {
            iv_hmoIcon.setVisibility(View.VISIBLE);
            Picasso.get().load(serviceHallIcon).into(iv_hmoIcon);
        }
        //如果是医院用户并且缓存有医院名称，加载医院名称
        String serviceHallName = UserCache.getInstance().getServiceHallName();
        if (!TextUtils.isEmpty(serviceHallName) && UserCache.getInstance().isLogined()) {
            tv_txt.setVisibility(View.VISIBLE);
            tv_txt.setText(serviceHallName);
        }


        // Queued reports are uploaded on every launch except when the first-in flag is still set.
        if (APPCache.getInstance().getIsFirstIn(true) == false) {
            uploadImage();
        }

        //设置闹钟
        AlarmClockLogic.getInstance().onAlarmClockDetail(this);

        // 闪屏时长
        if (HealthApplication.mAPPCache.getVersionOpened(AppUtil.getVersionCode(context)) == false) {
            // A version code not yet marked opened gets only a 1.5 s timer, after which dispatchUI
            // opens the guide and marks the version opened.
            startTimer(DEFAULT_TIME);
        } else {
            mEntity = APPCache.getInstance().getNowDistrictImgEntity();
            if (mEntity == null || mEntity.getData() == null || mEntity.getData().getData() == null
                    || mEntity.getData().getData().size() <= 0 || TextUtils.isEmpty(mEntity.getData().getData().get(0).getImg_url())) {
                // With no cached ad, or a first item without an image URL, the background zoom
                // animation alone decides when to move on.
                loadAnimation(bg);
            } else {
                if (mEntity != null && mEntity.getData() != null && mEntity.getData().getData() != null
                        && mEntity.getData().getData().size() > 0 &&
                        !TextUtils.isEmpty(mEntity.getData().getData().get(0).getImg_url())) {

                    // The condition repeats the inverse of the check above, so this branch always
                    // reaches adDisplay.
                    adDisplay();
                }
            }
        }

    }

    /**
     * Scales the view from 1 to 1.3 on both axes with an accelerating curve while fading alpha
     * from 1 to 0.6, all over DEFAULT_TIME; when it ends, dispatchUI runs unless the activity is
     * already finishing.
     */
    private void loadAnimation(View view) {
        ObjectAnimator animator1 = new ObjectAnimator();
        animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3F);

        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3F);

        animator1.setInterpolator(new AccelerateInterpolator());
        animator2.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.6f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator1).with(animator2).with(alpha);
        animSet.setDuration(DEFAULT_TIME);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (!isFinishing()) {
                    dispatchUI();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    private void dispatchUI() {

        // First launch of this version: clears the person-center cache, fetches the parameter
        // entity, opens the guide, and then marks the version opened so later launches take the
        // else branch.
        if (HealthApplication.mAPPCache.getVersionOpened(AppUtil.getVersionCode(context)) == false) {
            PersonCenterLogic.getInstance().clearCache();
            ParameterLogic30.getInstance().getParameterEntity30();
            GuideActivity.actionToGuideActivity(this);
            HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(context));
        } else {
            // A logged-out user goes to registration; a logged-in user without an attention HMO id
            // gets the hospital scanner; all others open the main screen.
            if (!UserCache.getInstance().isLogined()) {
                RegistActivity.actionToRegistActivity(this);
            } else {
                if (TextUtils.isEmpty(HealthApplication.mUserCache.getAttentionHmoId())) {
                    new ScannerVellator.Builder()
                            .setContext(this)
                            .setAbility(ScannerVellator.Ability.HOSPITAL)
                            .setTitle("扫描")
                            .setType(1)
                            .build()
                            .scanner();
                } else {
                    MainActivity.action2MainActivity(this);
                }
            }
        }

        // Finishes in every branch, so the splash never stays under the next screen.
        finish();
    }

    // 启动上传
    private void uploadImage() {
        // Queues every stored report id in ReportTaskManager before starting UploadService, so the
        // queue is filled before the service starts.
        ArrayList<Integer> allList = new ArrayList<>();
        allList = ReportHelper.getInstance().getAllReportId();

        for (int i = 0; i < allList.size(); i++) {
            ReportTaskManager.getInstance().addReport(allList.get(i));
        }

        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
    }

    // 延迟后显示广告
    private void adDisplay() {
        // The message's what value is ignored by MyHandler, which always calls doHandleMessage.
        mHandler.sendEmptyMessageDelayed(0, DELAY_START);
    }

    private void doHandleMessage(Message msg) {
        // The skip button becomes visible only here, in the ad route; it then shows the first
        // item's image and allows AD_SHOW_TIME before the timer calls dispatchUI.
        btn_skip.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(mEntity.getData().getData().get(0).getImg_url(), mAdImageView);
        startTimer(AD_SHOW_TIME);
    }

    /**
     * Uses a weak reference so a pending delayed message does not keep the activity alive;
     * messages arriving after the activity is gone or finishing are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SplashActivity> mInstance;

        public MyHandler(SplashActivity instance) {
            mInstance = new WeakReference<SplashActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity instance = null == mInstance ? null : mInstance
                    .get();
            if (null == instance || instance.isFinishing()) {
                return;
            }
            instance.doHandleMessage(msg);
        }
    }

    private void go2Main() {
        MainActivity.action2MainActivity(this);
        finish();
    }

    private void goActDetailPage() {
        // Opens the activity-detail page with the first ad item's URL.
        ActDetailActivity.action2ActivityDetail(this, mEntity.getData().getData().get(0).getUrl(), 2, true);
        finish();
    }

    private void goInfoDetailPage() {
        // Passes the first ad item's image URL, its content as the title, its URL and its service
        // id to the information detail page.
        String infodetailImageUrl = mEntity.getData().getData().get(0).getImg_url();
        String infoTitle = mEntity.getData().getData().get(0).getContent();
        String url = mEntity.getData().getData().get(0).getUrl();
        String serviceID = mEntity.getData().getData().get(0).getServiceid();
        InformationDetailActivity.actionToInformationDetailActivity(context, url, null, infodetailImageUrl, infoTitle, 1, serviceID, true);
        finish();
    }

    private void goOtherPage() {
        // Uses the item's content as the page title and its URL as the link.
        ExternalLinkWebviewActivity.actionToExternalLinkWebviewActivity(this, mEntity.getData().getData().get(0).getContent(), mEntity.getData().getData().get(0).getUrl(), true);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_img: //点击广告
                doAdClick();
                break;
            case R.id.btn_skip: //跳过广告
                // Stops the timer before dispatching so the pending task cannot call dispatchUI a
                // second time.
                stopTimer();
                dispatchUI();
                break;
            default:
                break;
        }
    }

    // 点击广告处理
    private void doAdClick() {
        // Taps are ignored when there is no first ad item or it has no URL; in that case the timer
        // keeps running and navigation proceeds normally.
        if (mEntity == null || mEntity.getData() == null || mEntity.getData().getData() == null
                || mEntity.getData().getData().size() < 1 || TextUtils.isEmpty(mEntity.getData().getData().get(0).getUrl())) {
            return;
        }

        // Disables further taps so repeated clicks cannot open the target page more than once.
        mAdImageView.setClickable(false);

        // 点击后取消计时
        stopTimer();

        // Types 0 and 4 both open the external link page, 1 opens activity detail and 3 opens
        // information detail; TYPE_TOPIC (2) and any unknown value fall through to the main
        // screen.
        type = mEntity.getData().getData().get(0).getImg_type();
        if (type == TYPE_OTHER_PAGE) {
            goOtherPage(); //外链
        } else if (type == TYPE_AD_HOME) {
            goActDetailPage(); //主页广告
        } else if (type == TYPE_STORE) {
            goOtherPage(); //商城
        } else if (type == TYPE_INFO) {
            goInfoDetailPage(); //健康资讯
        } else {
            go2Main(); //进入主页
        }
    }

    /**
     * dispatchUI runs on the Timer's own thread when the delay elapses, not on the main thread.
     */
    private void startTimer(long delay) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    dispatchUI();
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, delay);
        }
    }

    private void stopTimer() {
        // 关闭定时器
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    // GetADImageObserver===========================================
    @Override
    public void onGetImageSucc(DistrictImgEntity entity, int imageType) {
        // Results for other image types are ignored; a type 1 result detaches this observer so
        // later replies are not handled here.
        if (imageType != 1) {
            return;
        }

        if (getAdImageLogic != null) {
            getAdImageLogic.removeObserver(this);
        }

        // 登录状态下缓存
        if (UserCache.getInstance().isLogined()) {
            // The ad is cached only for logged-in users; for others the cache from earlier
            // launches stays untouched.
            APPCache.getInstance().setNowDistrictImgEntity(JsonUtil.toJson(entity));
        }
    }

    @Override
    public void onGetImageFail(int code, String msg, int imageType) {
        // Failures follow the same type filter and detach this observer in the same way as
        // successes.
        if (imageType != 1) {
            return;
        }

        if (getAdImageLogic != null) {
            getAdImageLogic.removeObserver(this);
        }

        // 保证是在获取广告图片失败的情况
        if (code != -1) {
            // Code -1 keeps the ad cached from a previous launch; any other failure code
            // overwrites it with an empty string.
            APPCache.getInstance().setNowDistrictImgEntity("");
        }
    }

    // 频次记录
    private void adShowCount() {
        // Builds today's stamp; Calendar.MONTH is zero-based, so month < 9 covers January to
        // September and those months get a leading zero. For month index 2 and day 5, the year is
        // followed by "03" and "05".
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DATE);

        if (month < 9) {
            if (day <= 9) {
                currentOpenTime = "" + year + "0" + (month + 1) + "0" + day;
            } else {
                currentOpenTime = "" + year + "0" + (month + 1) + day;
            }
        } else {
            if (day <= 9) {
                currentOpenTime = "" + year + (month + 1) + "0" + day;
            } else {
                currentOpenTime = "" + year + (month + 1) + day;
            }
        }

        // Both the stored count and the previous stamp are read before the new stamp is saved, so
        // the comparison below uses the old value.
        adShowCount = APPCache.getInstance().getShowCount(0);

        // 随意给了一个很远且低的时间
        lastOpenTime = APPCache.getInstance().getLastOpenTime("19900101");
        APPCache.getInstance().setLastOpenTime(currentOpenTime);

        long lastDate = Long.parseLong(lastOpenTime);//上次自动弹窗的时间
        long nowDate = Long.parseLong(currentOpenTime);//现在的时间

        // A later day makes nowDate larger: the count restarts at 1 and 2 is stored. On the same
        // day the stored count simply goes up by one.
        if (nowDate - lastDate > 0) {
            adShowCount = 1;
            APPCache.getInstance().setShowCount(adShowCount + 1);
        } else {
            APPCache.getInstance().setShowCount(adShowCount + 1);
        }
    }

    private void paramRenewInit() {
        // Resets the stored show count to 1.
        APPCache.getInstance().setShowCount(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, passes this class to app.finishOthersActivity.
        app.finishOthersActivity(getClass());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops queued handler messages, so neither a timer dispatch nor a
        // delayed ad display runs after the activity is destroyed.
        stopTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "启动页";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
