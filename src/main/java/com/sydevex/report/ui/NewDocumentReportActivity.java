package com.sydevex.report.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form for creating a report from a document opened with ACTION_VIEW, or for editing an existing
 * one when the "isModify" extra is true.
 */
public class NewDocumentReportActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        CreateReportObserver {

    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;

    private RelativeLayout llDate;
    private TextView tvDate;
    private EditText etComments;
    private EditText etCompName;
    private Button btnSave;
    private Button btnImage;
    private Button btnLaboratory;
    private Button btnOther;
    private Button btnReport;
    private TextView btnLeft;
    private ArrayList<Button> buttons;
    private TextView tvChoose;
    private TextView titleCenter;
    private TextView tvPdfName;
    private TextView tvPdfPath;

    private Context mContext;

    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    private String name;
    private String path;

    private PictureReportDetailEntity entity;
    private boolean isModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_report);
        mContext = this;

        Intent intent = getIntent();
        // isModify picks the branch for the whole screen: title, form contents, save id and what
        // happens after a successful save.
        isModify = intent.getBooleanExtra("isModify", false);

        if (isModify) {
            entity = (PictureReportDetailEntity) intent.getSerializableExtra("data");
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The data string is decoded and its last path segment becomes the displayed file
            // name.
            path = Uri.decode(intent.getDataString().toString());
            String[] p = path.split("/");
            name = p[p.length - 1];
            if (isInAppDataDir(path.substring(7))) {
                finish();
                return;
            }
        }

        init();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix check; adding the
     * separator stops a sibling such as "dataDirX" from matching.
     */
    private boolean isInAppDataDir(String filePath) {
        try {
            String canonical = new File(filePath).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If the path cannot be resolved it counts as inside the data directory, so the file
            // is refused.
            return true;
        }
    }

    void init() {
        llDate = findViewById(R.id.rl_report_time);
        tvDate = findViewById(R.id.tv_report_time_value);
        etComments = findViewById(R.id.sickness_desc);
        etCompName = findViewById(R.id.et_report_company);
        btnSave = findViewById(R.id.btn_report_save);
        btnImage = findViewById(R.id.btn_report_image);
        btnLaboratory = findViewById(R.id.btn_report_laboratory);
        btnOther = findViewById(R.id.btn_report_other);
        btnReport = findViewById(R.id.btn_report_report);
        btnLeft = findViewById(R.id.btn_title_left);
        tvChoose = findViewById(R.id.tv_report_document_choose);
        titleCenter = findViewById(R.id.text_title_center);
        tvPdfName = findViewById(R.id.tv_pdf_name);
        tvPdfPath = findViewById(R.id.tv_pdf_path);

        if (isModify) {
            titleCenter.setText(getString(R.string.report_modify));
        } else {
            titleCenter.setText(getString(R.string.report_new_report));
        }

        buttons = new ArrayList<>();
        buttons.add(btnReport);
        buttons.add(btnLaboratory);
        buttons.add(btnImage);
        buttons.add(btnOther);

        llDate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnImage.setOnClickListener(this);
        btnLaboratory.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        btnReport.setOnClickListener(this);

        if (isModify) {
            etCompName.setText(entity.getData().getMedCorpName());
            tvDate.setText(entity.getData().getMedDateString());
            if (!TextUtils.isEmpty(entity.getData().getComments())) {
                etComments.setTextColor(getResources().getColor(R.color.report_detail_comment));
                etComments.setText(entity.getData().getComments());
            }

            // The stored type is a comma list of 1-based indexes into buttons, e.g. "1,3" selects
            // btnReport and btnImage. A non-numeric entry or one outside 1..4 throws here.
            String[] number = entity.getData().getReportType().split(",");
            for (int i = 0; i < number.length; i++) {
                int btnNum = Integer.parseInt(number[i]);
                buttons.get(btnNum - 1).setSelected(true);
            }

            // Only the first attached item is shown; with no items a placeholder name is shown
            // instead.
            if (entity.getData().getItems() != null && entity.getData().getItems().size() > 0) {
                PictureReportImageItem item = entity.getData().getItems().get(0);
                tvPdfName.setText(item.getImageName());
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    tvPdfPath.setText(path);
                }
            } else {
                tvPdfName.setText(getString(R.string.no_pdf));
            }

            tvChoose.setText(getString(R.string.report_choose));
        } else {
            Calendar c = Calendar.getInstance();
            yearIndex = c.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added for display; changeDate subtracts it
            // again for the picker index.
            monthIndex = c.get(Calendar.MONTH) + 1;
            dayIndex = c.get(Calendar.DAY_OF_MONTH);
            tvDate.setText(yearIndex + "-" + monthIndex + "-" + dayIndex);
            tvPdfName.setText(name);
            tvPdfPath.setText(path.substring(7));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_report_time) {
            changeDate();
        } else if (id == R.id.btn_title_left) {
            back();
        } else if (id == R.id.btn_report_report) {
            if (btnReport.isSelected()) {
                btnReport.setSelected(false);
            } else {
                btnReport.setSelected(true);
            }
        } else if (id == R.id.btn_report_laboratory) {
            if (btnLaboratory.isSelected()) {
                btnLaboratory.setSelected(false);
            } else {
                btnLaboratory.setSelected(true);
            }
        } else if (id == R.id.btn_report_image) {
            if (btnImage.isSelected()) {
                btnImage.setSelected(false);
            } else {
                btnImage.setSelected(true);
            }
        } else if (id == R.id.btn_report_other) {
            if (btnOther.isSelected()) {
                btnOther.setSelected(false);
            } else {
                btnOther.setSelected(true);
            }
        } else if (id == R.id.btn_report_save) {
            save();
        }
    }

    void save() {
        String compName = etCompName.getText().toString().trim();
        if (TextUtils.isEmpty(compName)) {
            Toast.makeText(mContext, getString(R.string.comp_name), Toast.LENGTH_SHORT).show();
            return;
        }

        String time = tvDate.getText().toString();
        String comment = etComments.getText().toString();
        StringBuffer typeBuffer = new StringBuffer();
        // Order here must match the order buttons was filled in init, since the index becomes the
        // saved type number.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isSelected()) {
                typeBuffer.append(i + 1 + ",");
            }
        }
        String type = typeBuffer.toString();
        String newType = "";
        // Drops the trailing comma, e.g. "1,3," becomes "1,3". With nothing selected the save
        // stops and a hint is shown.
        if (type.length() > 0) {
            newType = type.substring(0, type.length() - 1);
        } else {
            Toast.makeText(mContext, getString(R.string.report_type), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isModify) {
            // In edit mode the existing report id is sent; 0 is sent for a new report. The result
            // arrives through onCreateReportSuccess or onCreateReportFail.
            CreateReportLogic.getInstance().createReport(Integer.parseInt(entity.getData().getId()), compName, time, comment, newType, 2);
        } else {
            CreateReportLogic.getInstance().createReport(0, compName, time, comment, newType, 2);
        }
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));
    }

    private void changeDate() {
        // When editing, monthIndex and dayIndex were never set and stay 0, so these indexes are
        // -1.
        DatePicker mPicker = new DatePicker(this, DatePicker.getYearArr(), DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String provinceName, String cityName, String areaName) {
                tvDate.setText(provinceName + "-" + cityName + "-" + areaName);
            }

            @Override
            public void onCancle() {
            }
        });

        mPicker.setTitle(getString(R.string.select_time));
        wvYear = mPicker.getWvYear();
        wvMonth = mPicker.getWvMonth();
        wvDay = mPicker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);
        mPicker.show();
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        // back() only opens a confirm dialog, so the back key is consumed; other keys go to super.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 再重新将此监听器加入到观察者列表中
        CLog.e("BaseFragmentActivity", "onresume");
        // The observer is only registered while resumed, so a save result that arrives while
        // paused is not delivered here and the wait dialog stays up.
        CreateReportLogic.getInstance().addObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 当前窗体被隐藏时, 将此监听器从观察者列表中删除
        CLog.e("BaseFragmentActivity", "onpause");
        CreateReportLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onCreateReportSuccess(CreateReportEntity entity) {
        HaloToast.dismissWaitDialog();
        if (isModify) {
            finish();
        } else {
            // For a new report the server id is needed before the file can be queued for upload,
            // so the local records are made only after success.
            addTask(entity.getData().getId());
        }
        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateReportFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the report and its single file locally, queues it with the task manager, then starts
     * the upload service and returns to the main screen.
     */
    void addTask(int id) {

        ReportData reportData = new ReportData();
        reportData.setReportId(id);
        reportData.setPicNum(1);
        reportData.setStatus(2);

        ReportHelper.getInstance().insert(reportData);

        // The same prefix-stripped local path as in onCreate; the file size is stored with the
        // picture row.
        File file = new File(path.substring(7));
        PictureHelper.getInstance().insert(id, path.substring(7), 1, name, 2, file.length());
        ReportTaskManager.getInstance().addReport(id);

        Intent startIntent = new Intent(mContext, UploadService.class); // 启动的类
        startService(startIntent);

        RTCModuleTool.launchNormal(mContext, "/application/main");
        finish();

    }

    void back() {
        String title, content;
        if (isModify) {
            title = getString(R.string.quit_modify);
            content = getString(R.string.quit_modify_report_content);
        } else {
            title = getString(R.string.quit_new);
            content = getString(R.string.quit_new_report_content);
        }

        // The dialog's cancel callback is the one that leaves the screen; the other only closes
        // the dialog and keeps the form.
        HaloToast.showExitDialog(mContext, title, content, getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();
                // A new report came from another app, so leaving opens the main screen instead of
                // just closing.
                if (!isModify) {
                    RTCModuleTool.launchNormal(mContext, "/application/main");
                }
                finish();
            }
        });
    }

    @Override
    protected String getBaiduCountPageName() {
        return "创建新报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
