/*
 * Shows a report as a web page, reached through the route "/application/report_web" or the static
 * actionToReportWebActivity launchers, and in download mode also saves the report's PDF. Settings
 * come from the routed mParameter when present, and otherwise from intent extras in getExtras. In
 * download mode getExtras asks HealthReportDownloadLogic for the report. Its success callback
 * records the download URL and, if the PDF is not already on disk, starts DownFileLogic writing it
 * to a new file. DownFileLogic then drives a percent progress dialog through onDataUpdated, and
 * onUpdatedFinish reports the saved path.
 */
package com.vellator.lovehealth.common.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.observer.ParameterObserver30;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.observer.HealthReportDownloadLogic;
import com.sydevex.report.observer.HealthReportDownloadObserver;
import com.sydevex.report.ui.PdfActivity;
import com.sydevex.report.ui.ReportAnalysisActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.controller.DownFileLogic;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;
import com.vellator.lovehealth.view.MyProgressDialgo;
import com.google.gson.Gson;

import java.io.File;

@Route(path = "/application/report_web")
public class ReportWebActivity extends CommonWebActivity implements ParameterObserver30, HealthReportDownloadObserver, DownLoadObserver {

    /**
     * Filled by ARouter in onCreate. When it is non-null it replaces the plain intent extras read
     * in getExtras, and getTheUrl and showPersonalityAnalysis read it again on every call.
     */
    @Autowired
    public RTCModuleConfig.ReportWebParameter mParameter;

    private String mReportid;
    private int mChildType = 0;
    private int mType = 0;
    private boolean isShowPersonalCustom;

    /**
     * True means download mode: the report's PDF is requested, the H5 bottom button is turned off,
     * the read-report button is shown, and the consult button opens the PDF instead of starting
     * the ask flow.
     */
    private boolean isDownload = false;
    private String mRptDate = null;
    private String mRptUrl = null;
    /**
     * Null until onGetHealthReportUrlSuccess stores a URL; while it is null or empty, the consult
     * button in download mode only shows a toast.
     */
    private String mDownloadUrl = null;
    /**
     * Assigned only in onGetHealthReportUrlSuccess, and only while still empty; the "fileName"
     * extra written by the launchers is not read into it here.
     */
    private String mFileName = null;
    private String mFileLength = null;
    private File mFile;
    private boolean isDownloadToPhone = true;
    /**
     * Created on first use by popUpdatingDlg and reused for every later download.
     */
    private MyProgressDialgo mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        if (this.mParameter != null) {
            this.mUrl = mParameter.url;
            mType = mParameter.type;
            this.mChildType = mParameter.childType;
            this.mReportid = mParameter.reportId;
            this.isShowPersonalCustom = mParameter.isShowPersonalCustom;
            this.enableBottomBtnByH5 = mParameter.showBottomByH5;

            this.mRptDate = mParameter.exec_date;
            this.mRptUrl = mParameter.rptUrl;
            this.isDownload = mParameter.isDownload;

            // Download mode overrides the parameter's showBottomByH5, the same way the launchers
            // write enableBottomBtnByH5 as false when isDownload is set.
            if (isDownload) {
                enableBottomBtnByH5 = false;
            }
        }

        super.onCreate(savedInstanceState);

        // These observers are registered here and removed in onDestroy.
        DownFileLogic.getInstance().addObserver(this);
        HealthReportDownloadLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        DownFileLogic.getInstance().removeObserver(this);
        HealthReportDownloadLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void getExtras() {
        super.getExtras();

        // Extras are read only when no routed parameter exists; a routed launch keeps the values
        // copied in onCreate.
        if (this.mParameter == null) {
            mChildType = intent.getIntExtra("childType", 0);
            mType = intent.getIntExtra("mType", 0);
            mReportid = intent.getStringExtra("reportId");

            mRptDate = intent.getStringExtra("rptDate");
            isDownload = intent.getBooleanExtra("isDownload", false);
            mRptUrl = intent.getStringExtra("rptUrl");
        }

        // This runs for either source of settings; the answer arrives in
        // onGetHealthReportUrlSuccess or onGetHealthReportUrlFail.
        if (isDownload) {
            HealthReportDownloadLogic.getInstance().getHealthReport(mReportid);
        }
    }

    /**
     * Plain viewing launch: no download extras are written, so getExtras reads isDownload as false
     * and rptDate and rptUrl as null.
     */
    public static void actionToReportWebActivity(Context context, String url, boolean showPersonalityAnalysis, String reportId, int type, int childType, boolean showBottomByH5) {
        Intent intent = new Intent(context, ReportWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mType", type);
        intent.putExtra("childType", childType);
        intent.putExtra("reportId", reportId);
        intent.putExtra("showAnalysis", showPersonalityAnalysis);
        intent.putExtra("enableBottomBtnByH5", showBottomByH5);

        context.startActivity(intent);
    }

    /**
     * Download-capable launch that also carries the report date, which becomes part of the saved
     * PDF name.
     */
    public static void actionToReportWebActivity(Context context, String url, boolean showPersonalityAnalysis, String reportId, int type, int childType, boolean showBottomByH5, boolean isDownload, String fileName, String rptDate) {
        Intent intent = new Intent(context, ReportWebActivity.class);
        intent.putExtra("rptDate", rptDate);
        intent.putExtra("url", url);
        intent.putExtra("mType", type);
        intent.putExtra("childType", childType);
        intent.putExtra("reportId", reportId);
        intent.putExtra("fileName", fileName);
        intent.putExtra("showAnalysis", showPersonalityAnalysis);

        if (isDownload) {
            intent.putExtra("enableBottomBtnByH5", false);
        } else {
            intent.putExtra("enableBottomBtnByH5", showBottomByH5);
        }
        intent.putExtra("isDownload", isDownload);

        context.startActivity(intent);
    }

    /**
     * Same as the overload above but without rptDate, so mRptDate is null and the saved PDF name
     * ends in "null.pdf".
     */
    public static void actionToReportWebActivity(Context context, String url, boolean showPersonalityAnalysis, String reportId, int type, int childType, boolean showBottomByH5, boolean isDownload, String fileName) {
        Intent intent = new Intent(context, ReportWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mType", type);
        intent.putExtra("childType", childType);
        intent.putExtra("reportId", reportId);
        intent.putExtra("fileName", fileName);
        intent.putExtra("showAnalysis", showPersonalityAnalysis);

        if (isDownload) {
            intent.putExtra("enableBottomBtnByH5", false);
        } else {
            intent.putExtra("enableBottomBtnByH5", showBottomByH5);
        }
        intent.putExtra("isDownload", isDownload);

        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_analysis:
                ReportAnalysisActivity.actionToReportAnalysisActivity(this, mReportid, mType, mChildType);
                break;
            case R.id.btn_consult:
                // In download mode, a stored download URL opens the PDF viewer; with no URL yet, a
                // toast says that no PDF has been uploaded.
                if (isDownload) {
                    if (mDownloadUrl != null && mDownloadUrl.length() > 0) {
                        PdfActivity.actionReportWebPdf(this, mFileName, mRptDate, mReportid, mDownloadUrl);
                    } else {
                        showToast("本报告暂未上传PDF文件，不支持下载");
                    }
                } else {
                    askBtnOnClicked();
                }
                break;
            case R.id.btn_rptRead:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, mRptUrl, null, true);
                // falls through to the default handling as well
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean showRptReadBtn() {
        // The read-report button appears only in download mode.
        return isDownload;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        // Read again on each call, so a routed parameter always decides; without one, the value
        // set at creation stands.
        if (mParameter != null) {
            this.isShowPersonalCustom = mParameter.isShowPersonalCustom;
        }
        return this.isShowPersonalCustom;
    }

    @Override
    public boolean showPersonalityConsult() {
        return true;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public String getCustomButtonTitle() {
        if (isDownload) {
            return "下载报告";
        } else {
            return getString(R.string.ask_now);
        }

    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public String getTheUrl() {
        // A routed parameter replaces mUrl even when its url is null or empty.
        if (this.mParameter != null) {
            this.mUrl = mParameter.url;
        }

        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_NEWS;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public boolean showBottomButton() {
        return true;
    }

    @Override
    public void onGetParameter30Fail(int retCode, String retMsg) {
        // The observer removes itself on failure just as on success, so each request gives this
        // screen one callback.
        ParameterLogic30.getInstance().removeObserver(ReportWebActivity.this);
        HaloToast.dismissWaitDialog();
        showToast(retMsg);
    }

    @Override
    public void onGetParameter30Succ(ParameterEntity30 data) {
        ParameterLogic30.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Gson gson = new Gson();
        // The received parameters are cached as JSON before the mall page opens with the URL that
        // getRptUrl builds for this report.
        HealthApplication.mAPPCache.setParameter(gson.toJson(data));
        VellatorMallWebviewActivity.actionToVellatorMallActivity(this,
                getRptUrl(ParameterUtil.getInterpretHistoryList(), mReportid, 1));
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "分析报告结果页面";
    }

    @Override
    public void onUpdatedFinish() {

        // mFile is the file created in onGetHealthReportUrlSuccess before the download thread
        // started.
        if (isDownloadToPhone) {
            Toast.makeText(this, "报告已下载至 " + mFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            send2Email();
        }
    }

    /**
     * H5 download progress is not shown on this screen.
     */
    @Override
    public void onH5DataUpdated(int maxLen, int progress) {

    }

    @Override
    public void onH5UpdateFinish() {

    }

    @Override
    public void onDataUpdated(int maxLen, int progress) {
        // Called on every update, so a dialog that was dismissed earlier is shown again by the
        // next update.
        popUpdatingDlg();

        if (mDialog != null && mDialog.isShowing()) {
            // Progress becomes a percent for the 0–100 dialog: 512 of 2048 gives 512*100/2048 =
            // 25, while dividing first would give 0. When progress reaches maxLen, the dialog is
            // dismissed instead; with maxLen 0 and progress 0, this branch also avoids dividing by
            // zero.
            if (progress < maxLen) {
                int _progress = progress * 100 / maxLen;
                mDialog.setProgress(_progress);
            } else {
                mDialog.dismiss();
            }
        }

    }

    @Override
    public void onDataError(int result, String strError) {

        // Any open progress dialog is closed, then the toast shows strError, or a generic
        // download-failed text when strError is null or empty.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (TextUtils.isEmpty(strError)) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, strError, Toast.LENGTH_SHORT).show();
        }
    }

    private void send2Email() {

        String email = HealthApplication.mUserCache.getEmail();
        // Without a saved email, the user is told to add one in their profile and nothing is sent.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "未设置收件地址，请在【我】-【编辑个人信息】补充Email地址", Toast.LENGTH_LONG).show();
            return;
        }

        // The recipient is the user's own address, the subject carries the report date, the body
        // carries mDownloadUrl, and a chooser lets the user pick the mail app.
        final String[] emails = {email};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        String subject = "星禾体检报告: " + mRptDate;
        String strText = "感谢您使用星禾APP，我们将竭诚为您服务。" +
                "<br>祝愿您身体健康,家庭幸福！" +
                "<br><br>请点击下面链接，下载体检报告PDF文件：" +
                "<br>" + mDownloadUrl +
                " <br><br>本链接有效时间1小时。";

        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, strText);
        startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
    }

    private void popUpdatingDlg() {

        // Built once with max 100 to match the percent from onDataUpdated. It cannot be cancelled
        // by back or outside touches, so it closes only through onDataUpdated or onDataError.
        if (mDialog == null) {
            mDialog = new MyProgressDialgo(this, R.style.customDialog);
            mDialog.setMax(100);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

        // This covers a reused dialog that was dismissed; a newly created one is already showing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onGetHealthReportUrlSuccess(HealthReportDownloadEntity data) {

        // A response without data is ignored, and mDownloadUrl keeps its earlier value.
        if (data == null || data.data == null) {
            return;
        }

        mFileLength = data.data.fileSize;
        mDownloadUrl = data.data.downUrl;

        // no PDF uploaded for this report: nothing to download
        if (TextUtils.isEmpty(mDownloadUrl)) {
            return;
        }

        if (TextUtils.isEmpty(mFileName)) {
            // The name is the last path segment without its extension. For example,
            // ".../r/abc.pdf" gives "abc". If the URL has no "." after its last "/", the whole
            // segment is used.
            int nameStart = mDownloadUrl.lastIndexOf("/") + 1;
            int nameEnd = mDownloadUrl.lastIndexOf(".");
            mFileName = mDownloadUrl.substring(nameStart, nameEnd >= nameStart ? nameEnd : mDownloadUrl.length());
        }

        // The local name is the file name plus the report date, for example "abc" with a null date
        // gives "abcnull.pdf" under FILE_PATH + "reports/". If that file exists, no download
        // starts and mFile is not reassigned.
        boolean ret = FileUtil.isFileExists(LoveHealthConstant.FILE_PATH + "reports/" + mFileName + mRptDate + ".pdf");
        if (!ret) {
            mFile = FileUtil.createFile(LoveHealthConstant.FILE_PATH + "reports/", mFileName + mRptDate + ".pdf");

            // The download runs on a new thread; its progress and completion come back through the
            // DownLoadObserver methods above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownFileLogic.getInstance().downloadUpdateFile(mDownloadUrl, mFile.getAbsolutePath(),
                            3);
                }
            }).start();
        }
    }

    /**
     * Failures are ignored, so mDownloadUrl keeps its earlier value and, if still empty, the
     * consult button keeps showing the no-PDF toast.
     */
    @Override
    public void onGetHealthReportUrlFail(int ret, String msg) {
    }

}
