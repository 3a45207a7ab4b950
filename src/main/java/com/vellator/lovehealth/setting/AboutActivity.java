/*
 * Runs the About screen: it fills in company, phone and version text from app info, and routes
 * taps to feedback, a scan screen, two terms pages and a phone call. When launched with an appUrl
 * extra it also offers an in-app update. The download goes through the DownFileLogic singleton,
 * which reports back through the DownLoadObserver methods. Progress drives a lazily built progress
 * dialog, an error resets the flow, and completion checks the apk's package name and signatures
 * against the installed app before opening the system installer. On Android 8.0 and later the
 * install may first detour through the unknown-sources settings screen and resume in
 * onActivityResult.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.FileProviderUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.DownFileLogic;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;
import com.vellator.lovehealth.view.MyProgressDialgo;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关于页面
 */
public class AboutActivity extends BaseForegroundAdActivity implements View.OnClickListener, DownLoadObserver {

    private TextView titleLeft = null;
    private TextView titleCenter = null;
    private TextView service_item2;
    private TextView service_item3 = null;
    private String infoStr = null;

    private RelativeLayout feekBack = null;
    private ShareBoardPicker share = null;
    private RelativeLayout officalQR = null;
    private TextView serviceItem = null;
    private TextView serviceSecret = null;
    private TextView appVersion = null;
    private MyProgressDialgo mDialog = null;
    private String downloadUrl;
    /**
     * Destination of the update download. It is set when a download starts and read by
     * onUpdatedFinish, which needs it to be non-null.
     */
    private File apkFile;
    /**
     * Kept as a field so onActivityResult can install the same apk after the user grants install
     * permission.
     */
    private Intent installApkintent;
    private int mDownFileSize = 0;
    private int mDownSize = 0;
    private Timer mTimer = null;
    private TimerTask mTask = null;
    /**
     * Guards against a second download. onDataError, onUpdatedFinish and
     * startInstallPermissionSettingActivity clear it.
     */
    private boolean isUpdateApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Registered before the views are set up and paired with removeObserver in onDestroy.
        DownFileLogic.getInstance().addObserver(this);
        initialization();
    }

    public void initialization() {
        //标题栏
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        feekBack = (RelativeLayout) findViewById(R.id.feek_back);
        officalQR = (RelativeLayout) findViewById(R.id.offical_qr);
        serviceItem = (TextView) findViewById(R.id.service_item1);
        serviceSecret = (TextView) findViewById(R.id.service_secret);
        service_item3 = (TextView) findViewById(R.id.service_item3);
        appVersion = (TextView) findViewById(R.id.app_version);
        service_item2 = (TextView) findViewById(R.id.service_item2);
        // Uses the first four characters of the current date string as the year. That string must
        // start with a four-digit year and be at least four characters long, or substring throws.
        String year = DateUtils.getCurrentDate().substring(0, 4);
        service_item2.setText(getString(R.string.app_service_item2, year, AppUtil.getAppInfo(this, "appCompany")));
        service_item3.setText(AppUtil.getAppInfo(this, "appTel"));
        infoStr = this.getString(R.string.vellator_hint, AppUtil.getAppInfo(this, "appFullName"));
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            // Shows the short name, a literal V, then the version name: short name X and version
            // 2.1.0 give XV2.1.0. If the package lookup fails, the label keeps its layout text.
            appVersion.setText(AppUtil.getAppInfo(this, "appShortName") + "V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without an appUrl extra the row shows only the current version and gets no click
        // listener. The app_update case in onClick can therefore fire only when an update URL was
        // passed in.
        if (getIntent().getStringExtra("appUrl") == null) {
            findViewById(R.id.tv_person_app_version).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_person_new).setVisibility(View.INVISIBLE);
            findViewById(R.id.update_arrow).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.tv_person_app_version).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_person_new).setVisibility(View.VISIBLE);
            findViewById(R.id.update_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.app_update).setOnClickListener(this::onClick);
        }

        titleLeft.setBackgroundResource(R.drawable.btn_selector_title_back);
        titleCenter.setText(R.string.str_more);
        titleLeft.setOnClickListener(this);
        feekBack.setOnClickListener(this);
        officalQR.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        serviceSecret.setOnClickListener(this);
        service_item3.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feek_back:
                startActivity(new Intent(AboutActivity.this, UserFeekbackActivity.class));
                break;

            case R.id.offical_qr:
                startActivity(new Intent(AboutActivity.this, ScanCodeAcitivity.class));
                break;

            case R.id.service_item1:
                //服务条款
                TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(this);
                break;

            case R.id.service_item3:
                callPhone();
                break;

            case R.id.btn_title_left:
                finish();
                break;

            case R.id.service_secret:
                TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(this, true);
                break;
            case R.id.app_update:
                // The download starts at most once until isUpdateApp is reset. The apk path is
                // always vellator.apk under LoveHealthConstant.FILE_PATH.
                if (!isUpdateApp) {
                    downloadUrl = getIntent().getStringExtra("appUrl");
                    apkFile = new File(LoveHealthConstant.FILE_PATH, "vellator.apk");
                    DownFileLogic.getInstance().downloadUpdateFile(
                            downloadUrl, apkFile.getAbsolutePath(), 1);
                    isUpdateApp = true;
                }
            default:
                break;
        }

    }

    private void callPhone() {
        TedPermission.Builder builder = TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionGranted() {
                        // The number dialed comes from the app_tel_number resource, not from the
                        // appTel text shown in service_item3.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.app_tel_number)));
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Denial only shows a toast, and no call is placed.
                        Toast.makeText(AboutActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                });
        // check() starts the request. The call intent is built only inside onPermissionGranted, so
        // no call starts without CALL_PHONE.
        builder.setDeniedMessage(getString(R.string.permission_tips))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions(Manifest.permission.CALL_PHONE)
                .check();
    }

    /**
     * 分享消息
     *
     * @param context
     * @param activityTitle 标题
     * @param msgTitle      发送邮件标题
     * @param msgText       发送消息内容
     * @param imgPath       图片路径，不分享图片则传null
     */
    public void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
                         String imgPath) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            intent.setType("image/*");
            if (f != null && f.exists() && f.isFile()) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            }
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code startInstallPermissionSettingActivity uses. On return the
        // install permission is checked again, and the apk is installed only if it was granted;
        // otherwise nothing happens.
        if (requestCode == 10086) {
            if (Build.VERSION.SDK_INT >= 26) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (haveInstallPermission) {
                    installApk(installApkintent);
                }
            }
        } else {
            // Other results go to the share picker only when both the data and the picker are
            // non-null.
            if (data != null && share != null)
                share.activityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        DownFileLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "关于页面";
    }

    /**
     * 提示有新版本，点击确定按钮下载更新，点击取消按钮关闭提示
     *
     * @param content
     */
    public void popUpdateDlg(String content, String version) {
        // The title is find_new_version, then the version, then a closing parenthesis added here.
        // Confirming starts the same download as the app_update click, using the downloadUrl field
        // that click sets, but it does not set isUpdateApp.
        HaloToast.showUpdate(this, getResources().getString(R.string.find_new_version) + version + ")", content, getResources().getString(R.string.update_version),
                getResources().getString(R.string.str_cancel), new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog alertDialog) {
                alertDialog.dismiss();
                apkFile = new File(LoveHealthConstant.FILE_PATH, "vellator.apk");
                DownFileLogic.getInstance().downloadUpdateFile(
                        downloadUrl, apkFile.getAbsolutePath(), 1);
            }

            @Override
            public void onDialogCancelListener(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }


    void showDialog(final String value1, String value2, String value3, final int flag) {
        HaloToast.showInfoDialog(
                this, value1, value2,
                getString(R.string.str_ok),
                new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        // Only flag 1 closes the activity after OK. The callers in this class pass
                        // 0, so their error dialogs leave the screen open.
                        if (flag == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog alertDialog) {
                    }
                },
                true);
    }

    private void popUpdatingDlg(long fileSize) {
        // The dialog is built once with a 0–100 scale and can be cancelled with back but not by
        // touching outside it. Later calls only show it again if it is hidden.
        if (mDialog == null) {
            mDialog = new MyProgressDialgo(this);
            mDialog.setMax(100);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(true);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progerss_photo));
            String appSize = "" + fileSize * 1e-6;
            appSize = appSize.substring(0, Math.min(4, appSize.length()));
            mDialog.show();
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    public void onCheckVerCanUpdate(String content, String version) {
        popUpdateDlg(content, version);
    }

    public void onCheckVerCanNotUpdate() {
        showDialog(getString(R.string.str_version_update), getResources().getString(R.string.no_sdcard), getResources().getString(R.string.sure), 0);
    }

    public void onUpdateError(final String value1, final String value2, final String value3, final int flag) {
        showDialog(value1, value2, value3, flag);
    }

    public void onDataUpdating(final int fileSize, final int downSize) {
        popUpdatingDlg(fileSize);
        if (mDialog != null && mDialog.isShowing()) {
            // The percentage is computed in long so large files do not overflow. For example,
            // 30,000,000 of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50, where int
            // multiplication would overflow. Once downSize reaches fileSize the dialog is
            // dismissed instead, which also covers a fileSize of 0 without dividing.
            if (downSize < fileSize) {
                mDialog.setProgress((int) (downSize * 100L / ((long) fileSize)));
            } else {
                mDialog.dismiss();
            }
        }
    }

    private void stopTimer() {
        // Both are nulled after cancel so later null checks treat them as stopped.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }


    @Override
    public void onDataUpdated(int fileSize, int downSize) {
        mDownFileSize = fileSize;
        mDownSize = downSize;
        onDataUpdating(mDownFileSize, mDownSize);
    }

    /**
     * H5 download progress is ignored on this screen.
     */
    @Override
    public void onH5DataUpdated(int fileSize, int downSize) {

    }

    @Override
    public void onDataError(int errcode, String errmsg) {
        // Clearing the guard lets the user tap update again after a failure.
        isUpdateApp = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        onUpdateError(getString(R.string.str_version_update),
                getString(R.string.str_download_err),
                getResources().getString(R.string.sure), 0);
    }

    private void updateApk(String url) {
        // Any earlier apk at the path is deleted before downloading again; apkFile must already be
        // set.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownFileLogic.getInstance().addObserver(this);
        DownFileLogic.getInstance().downloadUpdateFile(url, apkFile.getAbsolutePath(), 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Opens this app's unknown-sources setting, and the result comes back to onActivityResult
        // under 10086. The guard is cleared so a tap can start the download again.
        startActivityForResult(intent, 10086);
        isUpdateApp = false;
    }

    @Override
    public void onH5UpdateFinish() {

    }

    @Override
    public void onUpdatedFinish() {
        // The guard is cleared first so that every exit below, including the early returns, allows
        // a new download.
        isUpdateApp = false;
        // A missing file ends the flow with no error dialog.
        if (!apkFile.exists()) {
            return;
        }
        // An apk whose package name or signatures differ from the installed app is deleted and
        // reported as a download error instead of being installed.
        if (!hasSameSignature(apkFile)) {
            apkFile.delete();
            onUpdateError(getString(R.string.str_version_update),
                    getString(R.string.str_download_err),
                    getResources().getString(R.string.sure), 0);
            return;
        }
        installApkintent = new Intent(Intent.ACTION_VIEW);
        installApkintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file is exposed through a FileProvider URI, and on 7.0 and later the installer is
        // granted read permission on it.
        Uri uri = FileProviderUtil.getUriForFile(this, apkFile);
        installApkintent.setDataAndType(uri, "application/vnd.android.package-archive");//对应apk文件格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            installApkintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                // Without install-unknown-apps permission on 8.0 and later, the intent stays in
                // installApkintent. The install resumes from onActivityResult after the settings
                // screen.
                if (!haveInstallPermission) {
                    showToast(getString(R.string.install_unknow_apk_note));
                    // 8.0安装未知应用需打开系统设置界面授权
                    startInstallPermissionSettingActivity();
                    return;
                }
            }

        }
        installApk(installApkintent);
    }

    private boolean hasSameSignature(File file) {
        PackageManager pm = getPackageManager();
        // Returns true only when the archive parses, has this app's package name and at least one
        // signature, and its signature array equals the installed app's element by element in the
        // same order. One matching signature on each side gives true; a different package name
        // returns false before any comparison.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(Intent intent) {
        // Starts the installer only when some activity resolves the intent; otherwise nothing
        // happens and no message is shown.
        if (getPackageManager().queryIntentActivities(intent, 00).size() > 0) {
            startActivityForResult(intent, 50);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
