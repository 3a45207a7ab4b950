/*
 * Shows one report, picked by the "reportid" extra, and lets the user download its first attached
 * file, open it as a PDF, edit the report or open its interpretation history. The activity
 * registers with two singleton logic objects in onCreate and unregisters in onDestroy. Fetch
 * results come back through onGetReportSuccess or onGetReportFail, and download events come back
 * through progress, onDownloadSuccess and onDownloadFail, filtered by report id. The fields
 * result, isDownloaded, isDownloading and isResumed are shared between these callbacks and the
 * click handler, and they gate what a tap on the download row does.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.controller.DocumentDownloadLogic;
import com.sydevex.report.controller.PictureReportDetailLogic;
import com.sydevex.report.observer.OnDownloadListener;
import com.sydevex.report.observer.PictureReportDetailObserver;
import com.sydevex.report.util.NotificationUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 文档报告详情
 */
public class DocumentReportDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, PictureReportDetailObserver, OnDownloadListener {
    public static final int REQUEST_CODE = 111;
    public static final int RESPONSE_CODE = 112;
    private TextView btnLeft;
    private TextView btnRight;
    private TextView titleCenter;
    private Context mContext;
    private TextView tvComment, tvCompName, tvCompTime, tvHint, tvName, tvSize;
    private RelativeLayout rlHint, rlContent, rlDownload;
    private Button btnReport, btnImage, btnLaboratory, btnOther, btnEdit, btnConsult;
    private ImageView ivHint;
    /**
     * Parsed once from the intent and used both to fetch the report and to filter download
     * callbacks coming from the shared download logic.
     */
    private int reportid;
    private ArrayList<Button> buttons;
    private ProgressBar pbLoading;
    private VellaTorNotification notification;
    private TextView tvDownloaded;
    /**
     * True once a cached file is found on fetch or a download succeeds; from then on, tapping the
     * row opens the file instead of downloading again.
     */
    private boolean isDownloaded;
    private boolean isDownloading = false;
    /**
     * Set true only after a fetch that returned data, so the download click can rely on result
     * being non-null.
     */
    private boolean isResumed = false;
    /**
     * Stays null until the first fetch that returns data; the edit button passes whatever it holds
     * at that moment.
     */
    private PictureReportDetailEntity result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_report_detail);
        mContext = this;
        // Integer.parseInt throws NumberFormatException if the extra is missing or not numeric, so
        // callers must always supply a numeric string.
        reportid = Integer.parseInt(getIntent().getStringExtra("reportid"));
        // Both registrations are undone in onDestroy; the singletons hold this activity until
        // then.
        PictureReportDetailLogic.getInstance().addObserver(this);
        DocumentDownloadLogic.getInstance().addObserver(this);

        init();

    }

    void init() {

        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        btnEdit = (Button) findViewById(R.id.btn_edit);
        btnRight.setText("解读记录");
        titleCenter.setText(getString(R.string.report_detail));

        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        tvComment = (TextView) findViewById(R.id.tv_report_memo);
        tvCompName = (TextView) findViewById(R.id.tv_report_company);


        rlHint = (RelativeLayout) findViewById(R.id.rl_detail_hint);
        tvCompTime = (TextView) findViewById(R.id.tv_report_time_value);
        tvHint = (TextView) findViewById(R.id.tv_detail_hint);
        ivHint = (ImageView) findViewById(R.id.iv_detail_hint);

        btnConsult = (Button) findViewById(R.id.ask);
        btnConsult.setVisibility(View.VISIBLE);
        btnConsult.setOnClickListener(this);

        btnImage = (Button) findViewById(R.id.btn_report_image);
        btnLaboratory = (Button) findViewById(R.id.btn_report_laboratory);
        btnOther = (Button) findViewById(R.id.btn_report_other);
        btnReport = (Button) findViewById(R.id.btn_report_report);
        // The four type buttons only display state through setSelected and never react to taps.
        btnImage.setClickable(false);
        btnReport.setClickable(false);
        btnOther.setClickable(false);
        btnLaboratory.setClickable(false);
        // The order matters: list index i matches report type code i+1, so 1 is report, 2
        // laboratory, 3 image and 4 other.
        buttons = new ArrayList<>();
        buttons.add(btnReport);
        buttons.add(btnLaboratory);
        buttons.add(btnImage);
        buttons.add(btnOther);

        tvName = (TextView) findViewById(R.id.tv_download_name);
        tvDownloaded = (TextView) findViewById(R.id.tv_downloaded);
        tvSize = (TextView) findViewById(R.id.tv_download_size);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        rlDownload = (RelativeLayout) findViewById(R.id.rl_download);

        // Kept hidden until a download starts or a progress callback for this report arrives.
        pbLoading.setVisibility(View.GONE);

        btnLeft.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureReportDetailLogic.getInstance().removeObserver(this);
        DocumentDownloadLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch repeats on every resume so the page refreshes after returning from the edit
        // screen; the wait dialog is dismissed in both fetch callbacks.
        if (UserCache.getInstance().isLogined()) {
            PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
            HaloToast.showNewWaitDialog(this, true, "");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.ask) {
            askBtnOnClicked();
        } else if (id == R.id.btn_edit) {
            // Editing is blocked while a download for this report is running.
            if (!isDownloading) {
                Intent intent = new Intent(mContext, NewDocumentReportActivity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("data", result);
                startActivity(intent);
            }
        } else if (id == R.id.btn_title_right) {
            RTCModuleTool.launchNormal(this,"/application/vellator_mall",getRptUrl(ParameterUtil.getInterpretHistoryList(), String.valueOf(reportid), 3));
        } else if (id == R.id.rl_download) {
            // The path comes either from the cache check in onGetReportSuccess or from
            // onDownloadSuccess.
            if (isDownloaded) {
                startActivity(getPdfFileIntent(result.getData().getItems().get(0).getPath()));
                return;
            }
            // Ignores the tap while a download runs, or before a fetch has filled result, because
            // download() reads result.
            if (isDownloading || !isResumed) {
                return;
            }
            download();
        }
    }

    /**
     * 根据文件的全路径名获取文件的intent
     */
    public Intent getPdfFileIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onGetReportSuccess(PictureReportDetailEntity data) {
        HaloToast.dismissWaitDialog();
        PictureReportDetailEntity.PictureReportDetailData detailData = data.getData();
        // With no data, the hint area is shown with whatever text and image it already holds, and
        // isResumed stays false, so downloading remains disabled.
        if (detailData == null) {
            rlHint.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            return;
        }
        isResumed = true;
        btnRight.setVisibility(View.VISIBLE);
        result = data;
        rlContent.setVisibility(View.VISIBLE);
        rlHint.setVisibility(View.GONE);
        tvCompName.setText(data.getData().getMedCorpName());
        tvCompTime.setText(data.getData().getMedDateString());
        tvComment.clearComposingText();
        tvComment.setText(data.getData().getComments());

        // A report with no items hides the download row completely.
        if (data.getData().getItems() == null || data.getData().getItems().size() <= 0) {
            rlDownload.setVisibility(View.GONE);
        } else {
            PictureReportImageItem item = data.getData().getItems().get(0);
            // The cached path counts only if the file still exists on disk; in that case the
            // item's path is replaced so the open action uses the local copy.
            String exist_path = HealthApplication.mAPPCache.getPdfPath(reportid);
            if (!TextUtils.isEmpty(exist_path) && new File(exist_path).exists()) {
                rlDownload.setBackgroundColor(getResources().getColor(R.color.downloaded_background));
                tvDownloaded.setVisibility(View.VISIBLE);
                tvSize.setVisibility(View.GONE);
                item.setPath(exist_path);
                isDownloaded = true;
            }
            tvName.setText(item.getImageName());
            // Scales the size by 0.00000095, which is close to 1/1048576; for example 2097152
            // gives 1.992…, which is shown as "2.0M".
            double b = (double) item.getFileSize() * 0.00000095;
            DecimalFormat df = new DecimalFormat("0.0");
            CLog.e("BaseFragmentActivitysize", (item.getFileSize() + "-----" + b));
            tvSize.setText(df.format(b) + "M");
        }
        // reportType is a comma-separated list of codes; for example "1,3" selects btnReport and
        // btnImage. Every code must parse to an integer from 1 to 4 to index the list.
        String[] type = data.getData().getReportType().split(",");
        // Selections are cleared first because this callback runs again on every resume.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(false);
        }
        for (int i = 0; i < type.length; i++) {
            buttons.get(Integer.parseInt(type[i]) - 1).setSelected(true);
        }
    }

    void download() {
        // The flag is set before the request so a second tap is ignored until success or failure
        // clears it.
        isDownloading = true;
        // The notification must exist before the download call because it is passed into it.
        initNotification("下载中");
        PictureReportImageItem item = result.getData().getItems().get(0);
        DocumentDownloadLogic.getInstance().download(reportid, item.getImageUrl(), mContext, item.getImageName(), notification);
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetReportFail(int code, String errorMsg) {
        HaloToast.dismissWaitDialog();
        btnRight.setVisibility(View.GONE);
        // Code 17 shows the no-data image with the server message, and any other code except 200
        // shows a tap-to-refresh prompt. The toast below appears for any non-empty message, code
        // 200 included.
        if (code != 200) {
            if (code == 17) {
                showPromptView(R.drawable.drawable_no_data, errorMsg, 0);
            } else {
                showPromptView(R.drawable.click_refresh_selector, getString(R.string.req_fail_click_refresh), 1);
            }
        }
        if (!TextUtils.isEmpty(errorMsg))
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    private void showPromptView(int drawableId, String hintText, int id) {
        rlHint.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        tvHint.setText(hintText);
        btnRight.setVisibility(View.GONE);
        ivHint.setImageResource(drawableId);
        // Only id 1 attaches a retry listener, which fetches again without showing the wait
        // dialog.
        if (id == 1) {
            ivHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
                }
            });
        }
    }

    @Override
    public void progress(int id, int i) {
        // The download logic is a singleton shared by all observers, so events for other report
        // ids are ignored.
        if (id == reportid) {
            // Setting the flag here also blocks a new download when progress arrives for a
            // download this instance did not start.
            isDownloading = true;
            pbLoading.setVisibility(View.VISIBLE);
            pbLoading.setProgress(i);
        }
    }

    @Override
    public void onDownloadSuccess(int id, String path) {
        if (id == reportid) {
            isDownloading = false;
            isDownloaded = true;
            tvDownloaded.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
            tvSize.setVisibility(View.GONE);
            Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
            rlDownload.setBackgroundColor(getResources().getColor(R.color.downloaded_background));
            // Stores the path keyed by report id, so the next fetch finds it through getPdfPath
            // and shows the downloaded state.
            HealthApplication.mAPPCache.setPdfPath(id,path);
            // Updates the first item so a later tap on the row opens this file.
            result.getData().getItems().get(0).setPath(path);
        }
    }

    @Override
    public void onDownloadFail(int id) {
        if (id == reportid) {
            // isDownloaded stays false, so tapping the row again starts a new download.
            isDownloading = false;
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
            pbLoading.setVisibility(View.GONE);
        }
    }

    void initNotification(String title) {
        // A fresh notification object replaces the previous one on each download, and download()
        // hands it to the download logic.
        notification = new VellaTorNotification();
        notification.setContentTitle(title);
        notification.setContentText(title);
        notification.setSmallIcon(R.drawable.vellator_icon);
        NotificationUtils notificationUtils = new NotificationUtils(mContext, notification);
        notificationUtils.createProgressNotification();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "文档报告详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
