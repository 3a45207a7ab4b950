/*
 * Shows one picture-based medical report, with its institution, date, comments, type labels and a
 * grid of images, fetched through the PictureReportDetailLogic singleton for the id passed in the
 * intent. onResume requests the detail whenever the user is logged in. The observer callbacks then
 * either fill the scroll view or show the rlHint prompt, which can carry a tap-to-retry image. The
 * loaded entity is kept in result, which feeds the type labels and the edit screen. The images are
 * kept in items, which backs the grid adapter and is handed whole to the photo viewer.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoAutoScrollView;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.adapter.PictureReportDetailAdapter;
import com.sydevex.report.controller.PictureReportDetailLogic;
import com.sydevex.report.observer.PictureReportDetailObserver;

import java.util.ArrayList;

public class PictureReportDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, PictureReportDetailObserver {

    private TextView btnLeft, btnRight, titleCenter, tvComment, tvCompName, tvTypeValue, tvHint, tvCompTime, tvPictureHint;
    private Context mContext;
    private ImageView ivHint;
    private RelativeLayout rlHint;
    private NoSlideGridView gridview;
    private NoAutoScrollView scrollview;
    private int reportid; //报告ID
    private PictureReportDetailAdapter mAdapter;
    /**
     * This is the same list object given to the adapter in init; it is refilled in place on
     * success, so the grid and the photo viewer read the same entries.
     */
    private ArrayList<PictureReportImageItem> items;
    /**
     * Null until a successful load; getReportType and the edit button read it.
     */
    private PictureReportDetailEntity result;
    private Button btnEidt;
    public final static int REQUEST_CODE = 111;
    public final static int RESPONSE_CODE = 112;
    private Button btnConsult;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_report_detail);
        mContext = PictureReportDetailActivity.this;
        // The id arrives as a String extra under "reportid"; Integer.parseInt throws
        // NumberFormatException if it is absent or not a decimal number, so callers must pass a
        // numeric string.
        reportid = Integer.parseInt(getIntent().getStringExtra("reportid"));
        PictureReportDetailLogic.getInstance().addObserver(this);
        init();
    }

    void init() {
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        btnEidt = findViewById(R.id.btn_edit);
        btnEidt.setOnClickListener(this);
        btnRight.setText("解读记录");
        tvPictureHint = findViewById(R.id.tv_report_picture_title);
        titleCenter.setText(getString(R.string.report_detail));
        scrollview = (NoAutoScrollView) findViewById(R.id.report_detail_scrollview);
        gridview = (NoSlideGridView) findViewById(R.id.gridView);
        tvComment = (TextView) findViewById(R.id.tv_report_memo);
        tvCompName = (TextView) findViewById(R.id.tv_report_company);
        rlHint = (RelativeLayout) findViewById(R.id.rl_detail_hint);
        tvCompTime = (TextView) findViewById(R.id.tv_report_time_value);
        tvHint = (TextView) findViewById(R.id.tv_detail_hint);
        ivHint = findViewById(R.id.iv_detail_hint);
        btnConsult = findViewById(R.id.ask);
        btnConsult.setVisibility(View.VISIBLE);
        btnConsult.setOnClickListener(this);
        // The interpretation-history button stays hidden until a report has loaded with data.
        btnRight.setVisibility(View.GONE);
        items = new ArrayList<PictureReportImageItem>();
        mAdapter = new PictureReportDetailAdapter(items, mContext);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, ExaminationPhotoDescription.class);
                // An ArrayList matches the putExtra(String, Serializable) overload, so the viewer
                // receives the whole image list plus the tapped position rather than a single
                // item.
                intent.putExtra("items", items);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        tvTypeValue = findViewById(R.id.tv_report_type_value);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureReportDetailLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the detail each time the screen returns to
        // the foreground, for example after the photo viewer closes; nothing is requested while
        // logged out.
        if (UserCache.getInstance().isLogined()) {
            PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
            HaloToast.showNewWaitDialog(this, true, "");
        }
    }

    @Override
    public void onClick(final View v) {
        int i = v.getId();
        if (i == R.id.btn_title_left) {
            finish();
        } else if (i == R.id.ask) {
            askBtnOnClicked();
        } else if (i == R.id.btn_title_right) {
            // Opens the interpretation history for this report through the module router, passing
            // the report id as a string.
            RTCModuleTool.launchNormal(PictureReportDetailActivity.this, "/application/vellator_mall",
                    getRptUrl(ParameterUtil.getInterpretHistoryList(), String.valueOf(reportid), 2));
        } else if (i == R.id.btn_edit) {
            Intent intent = new Intent(mContext, PictureReportModifyActivity.class);
            // Hands the loaded entity to the edit screen; before a successful load this is null.
            // finish() then closes this screen, so Back from the editor does not return here.
            intent.putExtra("data", result);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onGetReportSuccess(PictureReportDetailEntity result) {
        // The wait dialog is dismissed on every answer, matching the one opened in onResume.
        HaloToast.dismissWaitDialog();
        if (result != null && result.getData() != null) {
            btnRight.setVisibility(View.VISIBLE);
            this.result = result;
            rlHint.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
            tvCompName.setText(result.getData().getMedCorpName());
            tvCompTime.setText(result.getData().getMedDateString());
            // An empty comment leaves the layout's own text and color in place.
            if (!TextUtils.isEmpty(result.getData().getComments())) {
                tvComment.setTextColor(getResources().getColor(R.color.report_detail_comment));
                tvComment.setText(result.getData().getComments());
            }
            if (!TextUtils.isEmpty(result.getData().getReportType())) {
                tvTypeValue.setText(getReportType());
            }
            // items is emptied and refilled rather than replaced, because the adapter was built on
            // that list object.
            if (result.getData().getItems().size() > 0) {
                items.clear();
                items.addAll(result.getData().getItems());
                mAdapter.notifyDataSetChanged();
            } else {//没有图片
                tvPictureHint.setText(getString(R.string.report_no_picture));
            }
        } else {
            // A null result or null data shows the hint area instead of the report.
            rlHint.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetReportFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        btnRight.setVisibility(View.GONE);
        // Code 17 shows the no-data image with the server message and no retry. Any other code
        // except 200 shows a tap-to-refresh image. With 200 no prompt is shown, and only the toast
        // below can appear.
        if (code != 200) {
            if (code == 17) {
                showPromptView(R.drawable.drawable_no_data, msg, 0);
            } else {
                showPromptView(R.drawable.click_refresh_selector, getString(R.string.req_fail_click_refresh), 1);
            }
        }
        // The message is toasted for every code, including 17, where the prompt also shows it.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * type 1 turns ivHint into a retry button; any other value only sets the image and the text.
     */
    private void showPromptView(int id, String msg, int type) {
        rlHint.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        tvHint.setText(msg);
        btnRight.setVisibility(View.GONE);
        ivHint.setImageResource(id);
        if (type == 1) {
            ivHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A retry that succeeds fills the content and hides rlHint again.
                    PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
                }

            });
        }
    }


    /**
     * Turns the comma-separated codes into their labels, joined with no separator; "1,3" gives the
     * physical-examination-report label followed by the medical-imaging label. Codes outside 1 to
     * 7 add nothing. A piece that is not a plain integer, such as " 3" with a leading space, makes
     * Integer.parseInt throw NumberFormatException.
     */
    String getReportType() {
        StringBuffer stringBuffer = new StringBuffer();
        // Called only from onGetReportSuccess, after result is set and the type string has been
        // checked as non-empty.
        String str = result.getData().getReportType();
        String[] arr = str.split(",");
        for (int i = 0; i < arr.length; i++) {
            switch (Integer.parseInt(arr[i])) {
                case 1:
                    stringBuffer.append("体检报告");
                    break;
                case 2:
                    stringBuffer.append("化验单");
                    break;
                case 3:
                    stringBuffer.append("医学影像");
                    break;
                case 4:
                    stringBuffer.append("其他检查");
                    break;
                case 5:
                    stringBuffer.append("门诊处方");
                    break;
                case 6:
                    stringBuffer.append("电子病历");
                    break;
                case 7:
                    stringBuffer.append("基因报告");
                    break;
            }
        }
        return stringBuffer.toString();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "图片报告详情页";
    }
}
