/*
 * Runs the settings screen: it shows the installed version or a new-version label, toggles the
 * health-task alert, opens the about, address and step-source screens, and drives two longer
 * flows. Logout asks PersonCenterLogic to log out and, on success, wipes user state while carrying
 * a few saved values across the wipe, then opens registration. Clearing the cache wipes local
 * data, then asks for a full-data file, downloads it, unzips it and restores data from it,
 * chaining FullHealthDataLogic, DownloadLogic and ZipUtil callbacks. Download and unzip results
 * reach the wait dialog and toasts through a Handler made in onCreate.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.ZipUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.DownloadLogic;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.FullHealthDataLogic;
import com.vellator.lovehealth.main.observer.FullHealthDataObserver;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.push.AlarmClockWorkManager;
import com.vellator.lovehealth.setting.callback.NoDoubleClickListener;
import com.vellator.lovehealth.setting.controller.LogoutBroadCastLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;

import java.io.File;
import java.lang.ref.WeakReference;

public class MoreActivity extends BaseForegroundAdActivity implements View.OnClickListener, PersonCenterObserver, FullHealthDataObserver, DownloadListener, UnzipListener {

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;

    @BindView(R.id.tv_person_logout)
    TextView btnLogout;

    @BindView(R.id.rl_person_address)
    RelativeLayout myAddress;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    //新版开关提醒任务
    @BindView(R.id.helth_task_alert_btn)
    ToggleButton mHealthTaskAlert;

    @BindView(R.id.rl_person_document)
    RelativeLayout rlDocument;

    @BindView(R.id.rl_change_stepdata)
    RelativeLayout rlChangeDataSource;

    @BindView(R.id.rl_person_about)
    RelativeLayout rlAbout;

    @BindView(R.id.tv_person_new)
    TextView newLable;

    @BindView(R.id.tv_person_app_version)
    TextView versionLabel;

    /**
     * Created in onCreate, so it is bound to the main thread's Looper; it holds the activity only
     * weakly.
     */
    private MyHandler handler;

    /**
     * Last-update time from the full-data response, kept from onGetFullHealthDataFileSuccess until
     * unZipFinish stores it, since the two run in separate callbacks.
     */
    private long fullDataLastTime;

    private boolean changeNetwork = false;
    private Context mContext;

    /**
     * Starts this screen with the newest published version and its download URL as extras;
     * FLAG_ACTIVITY_CLEAR_TOP closes activities stacked above an existing instance in the task. A
     * null newVersion makes hasNewVersionApp report no update.
     */
    public static void action2MoreActivity(Context context, String newVersion, String appUrl) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("newestVersion", newVersion);
        intent.putExtra("appUrl", appUrl);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "设置界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        mContext = this;
        handler = new MyHandler(this);
        // Registers for logout results; the matching removeObserver is in onDestroy.
        PersonCenterLogic.getInstance().addObserver(this);

        initView();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText("设置");
        btnLogout.setOnClickListener(this);
        myAddress.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlChangeDataSource.setOnClickListener(this);
        rlDocument.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clearCache();
            }
        });
        mHealthTaskAlert.setOnClickListener(this);
        // The toggle starts from the stored alert preference.
        if (APPCache.getInstance().getIsAlertHealthTask()) {
            mHealthTaskAlert.setChecked(true);
        } else {
            mHealthTaskAlert.setChecked(false);
        }
        // When an update exists only the new label shows; otherwise the installed versionName is
        // shown, for example V2.3.1.
        try {
            if (hasNewVersionApp()) {
                newLable.setVisibility(View.VISIBLE);
                versionLabel.setVisibility(View.INVISIBLE);
            } else {
                newLable.setVisibility(View.INVISIBLE);
                versionLabel.setVisibility(View.VISIBLE);
                PackageManager pm = getPackageManager();
                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                versionLabel.setText("V" + pi.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // A ToggleButton flips its checked state before onClick runs, so isChecked is the
            // state just chosen. Turning on saves at once; turning off first asks for
            // confirmation.
            case R.id.helth_task_alert_btn:
                if (mHealthTaskAlert.isChecked()) {
                    APPCache.getInstance().setIsAlertHealthTask(true);
                    AlarmClockLogic.getInstance().onAlarmClockDetail(mContext);
                } else {
                    // onDialogListener puts the toggle back on and saves nothing;
                    // onDialogCancelListener saves the off state and re-runs the alarm setup so it
                    // follows the stored flag.
                    HaloToast.showNewDialog(mContext, getResources().getString(R
                                    .string.str_hint),
                            getResources().getString(R.string.alert_off),
                            getResources().getString(R.string.str_cancel),
                            getResources().getString(R.string.str_ok), new DialogOKInterface() {
                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    mHealthTaskAlert.setChecked(true);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {
                                    APPCache.getInstance().setIsAlertHealthTask(false);
                                    AlarmClockLogic.getInstance().onAlarmClockDetail(mContext);
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.rl_change_stepdata:
                toChangeStepdata();
                break;
            case R.id.rl_person_about:
                Intent intent = new Intent(mContext, com.vellator.lovehealth.setting.AboutActivity.class);
                // The download URL is passed on only when a newer version exists.
                if (hasNewVersionApp()) {
                    intent.putExtra("appUrl", getIntent().getStringExtra("appUrl"));
                }
                startActivity(intent);
                break;
            case R.id.rl_person_address:
                toPersonAddress();
                break;
            case R.id.tv_person_logout:
                // The screens are closed only once the logout succeeds, so this activity still
                // listens when the result arrives.
                HaloToast.showNewWaitDialog(mContext, false, getString(R.string.logout));
                PersonCenterLogic.getInstance().logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetPersonCenterSucc(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
        }
        // Removing cookies keeps web views opened later from carrying this session's cookies.
        CookieManager.getInstance().removeAllCookie();
        HaloToast.dismissWaitDialog();

        //保留上一次登录账号
        String loginName = APPCache.getInstance().getLastLoginName();

        //保留当前商城地址
        String shopUrl = APPCache.getInstance().getShopFileUrl();

        //保留当前新版H5地址
        String baseH5Url = APPCache.getInstance().getBaseH5Url();

        //取消闹钟
        AlarmClockWorkManager.cancelAlarmClockJob();

        {
            //停止上传服务
            Intent stepServiceIntent = new Intent(mContext, UploadService.class);
            // The upload service is stopped so it does not keep working for the logged-out user.
            mContext.stopService(stepServiceIntent);
        }

        //断开蓝牙连接
        BongLogic.getInstance().disconnect();

        {
            PersonCenterLogic.getInstance().clearCache();
        }

        // 清空缓存
        HealthApplication.mUserCache.clear();

        //清除sota升级状态
        APPCache.getInstance().setSotaState(false);
        // 设置lastloginname
        APPCache.getInstance().setLastLoginName(loginName);

        //清除参数
        APPCache.getInstance().setParameter("");

        // 设置登出状态
        HealthApplication.mUserCache.setLogined(false);

        APPCache.getInstance().setVersionOpened(true, AppUtil.getVersionCode(mContext));

        // 设置商城地址
        APPCache.getInstance().setShopFileUrl(shopUrl);

        // 设置H5地址
        APPCache.getInstance().setBaseH5Url(baseH5Url);

        // 去掉日程计划高亮显示
        APPCache.getInstance().setHighlightShown(0);
        APPCache.getInstance().setHighlightShown(2);

        //发送登出广播
        LogoutBroadCastLogic.getInstance().onLogoutSuccess(LogoutBroadCastLogic.getInstance().getMethodIdentify());

        //更新通知栏计步通知
        PedometerLogic.getInstance().updatePedometerNotification(mContext);
        //更新计步数目
        PedometerLogic.getInstance().updatePedometerSteps(mContext);
        //重置最近一次计步上传日期
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), "");

        ((HealthApplication) getApplication()).finishOthersActivity(RegistActivity.class);
        // Registration opens after the other activities are closed, so the user lands there logged
        // out.
        RegistActivity.actionToRegistActivity(this);

    }

    @Override
    public void onGetPersonCenterFail(int errorCode, String errorMessage) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
        }
        //广播给有需要处理成功或者失败的地方
        LogoutBroadCastLogic.getInstance().onLogoutFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops PersonCenterLogic from calling back into a destroyed activity.
        PersonCenterLogic.getInstance().removeObserver(this);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toChangeStepdata() {
        StepDataSourceActivity.actionToStepDataSourceActivity(mContext);
    }

    /**
     * The wait dialog stays up until the full-data chain ends in success, failure or an empty URL.
     * The shop and H5 URLs are saved before PersonCenterLogic.clearCache and written back after it
     * so the wipe does not lose them.
     */
    private void clearCache() {
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.clearing));
        // 在归还资源之前 先备份 保留此处资源
        //保留当前商城地址
        String shopUrl = APPCache.getInstance().getShopFileUrl();

        //保留当前新版H5地址
        String baseH5Url = APPCache.getInstance().getBaseH5Url();

        PersonCenterLogic.getInstance().clearCache();

        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(mContext));

        // 去掉日程计划高亮显示
        APPCache.getInstance().setHighlightShown(0);
        APPCache.getInstance().setHighlightShown(2);

        HealthApplication.mAPPCache.setActive(true);

        // 清除后设置回来
        HealthApplication.mAPPCache.setBaseH5Url(baseH5Url);

        // 清除后设置回来
        HealthApplication.mAPPCache.setShopFileUrl(shopUrl);

        // Deletes cached files under the app's pdf folder.
        FileUtil.deleteAllFile(LoveHealthConstant.FILE_PATH + "pdf/");
        CookieManager.getInstance().removeAllCookie();

        // The observer is added just before the request and removed in both result callbacks, so
        // each clear registers once.
        FullHealthDataLogic.getInstance().addObserver(this);
        FullHealthDataLogic.getInstance().getFullHealthDataFile();

        // The parameter refresh runs apart from the full-data chain; its result is not awaited
        // here.
        ParameterLogic30.getInstance().getParameterEntity30();
    }

    //全集数据合并回去
    @Override
    public void onGetFullHealthDataFileSuccess(long lastTime, String url) {
        FullHealthDataLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(url)) {
            this.fullDataLastTime = lastTime;
            DownloadLogic.getInstance().onDownloadFile(url, createFile(url), this);

        } else {
            HaloToast.dismissWaitDialog();
            showToast(getString(R.string.clear_cache_success));
        }
    }

    @Override
    public void onGetFullHealthDataFileFailure(int errorCode, String errorMessage) {
        FullHealthDataLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        }
    }

    @Override
    public void onDownloadBegin() {

    }

    @Override
    public void onDownloadComplete(File file) {
        // Extracts the archive as a .txt named by FileUtils.getFileName(); the result comes back
        // through the UnzipListener methods below.
        ZipUtil.unzipSingleFileHereWithFileName(file.getAbsolutePath(), FileUtils.getFileName() + ".txt", this);
    }

    @Override
    public void onDownloadError(final String errorMessage) {
        // Message 2 makes the handler close the dialog and report a failed download.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void progress(int progress) {
    }

    @Override
    public void startUnZip() {
    }

    @Override
    public void unZipError(final String errorMessage) {
        // Message 1 makes the handler close the dialog and report a failed unzip.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void unZipFinish(String path) {
        HealthApplication.mAPPCache.setLastTime(fullDataLastTime);
        PersonCenterLogic.getInstance().recoveryDataFromFile(path);
        handler.sendEmptyMessage(0);
        PedometerLogic.getInstance().updatePedometerSteps(this);
    }

    @Override
    public void unZipH5Finish(String path) {
    }

    @Override
    public void onRecoverySucc() {
    }

    /**
     * Handles the codes posted by the download and unzip callbacks: 0 success, 1 unzip failure, 2
     * download failure; each closes the wait dialog before the toast.
     */
    private void doHandleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                HaloToast.dismissWaitDialog();
                showToast(getString(R.string.clear_cache_success));
                break;
            case 1:
                HaloToast.dismissWaitDialog();
                showToast(getString(R.string.dict_unzip_fail));
                break;
            case 2:
                HaloToast.dismissWaitDialog();
                showToast(getString(R.string.dict_download_fail));
                break;
            default:
                break;
        }
    }

    /**
     * A weak reference keeps a queued message from holding the activity alive; messages arriving
     * after the activity is collected or finishing are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MoreActivity> mInstance;

        public MyHandler(MoreActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MoreActivity activity = mInstance == null ? null : mInstance.get();
            if (activity == null || activity.isFinishing()) return;
            activity.doHandleMessage(msg);
        }
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toPersonAddress() {
        String mBaseUrl = ParameterUtil.getAddressUrl();

        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, addPersonId(mBaseUrl));
    }

    private String getSuffix(String url) {
        int index = url.lastIndexOf(".") + 1;
        return url.substring(index);
    }

    /**
     * Builds the download target, e.g. ciyunfulldata.zip inside the fulldata folder, after making
     * sure the root folder exists.
     */
    private File createFile(String url) {
        FileUtils.createRootDir();
        return FileUtils.createFile(FileUtils.createDir("fulldata"), "ciyunfulldata." + this.getSuffix(url));
    }

    /**
     * Compares the installed versionName with the newestVersion extra as plain strings: 1.2.0
     * against 1.3.0 gives a negative compareTo and so true. A missing extra or a failed package
     * lookup gives false.
     */
    private boolean hasNewVersionApp() {
        try {
            String newestVersion = getIntent().getStringExtra("newestVersion");
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String curAppVersion = pi.versionName;

            if (newestVersion != null && curAppVersion.compareTo(newestVersion) < 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
