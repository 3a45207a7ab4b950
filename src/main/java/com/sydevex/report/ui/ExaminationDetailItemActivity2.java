/*
 * Shows the detail screen for one examination report item, either as a list of text results or as
 * a time chart with a link to the full history. The static launcher packs the item id, name, type
 * and report id into the Intent, and onCreate reads them back before initialization lays out the
 * views for the chosen type. initialization then shows a wait dialog and asks the
 * ExaminationReportItemFormLogic singleton for the item form. The answer comes back through one of
 * three onSuccess overloads or onFailed, each of which closes the dialog. The activity is
 * registered as an observer only between onResume and onPause.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.KnowBaseBean;
import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.adapter.HistoryListAdapter;
import com.sydevex.report.controller.ExaminationReportItemFormLogic;
import com.sydevex.report.observer.ExaminationReportItemFormObserver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Views are injected by ButterKnife.bind in onCreate, so every field below is null until
 * setContentView and the bind call have run in that order.
 */
public class ExaminationDetailItemActivity2 extends BaseForegroundAdActivity implements View.OnClickListener, ExaminationReportItemFormObserver {
    @BindView(com.vellator.lovehealth.R.layout.item_vellator_health_service)
    TextView titleCenter;
    @BindView(com.vellator.lovehealth.R.layout.activity_check_report)
    TextView titleLeft;
    @BindView(com.vellator.lovehealth.R.layout.activity_task_list3)
    LinearLayout ll_dingxing;
    @BindView(com.vellator.lovehealth.R.layout.activity_report_introduce)
    View line;
    @BindView(com.vellator.lovehealth.R.layout.item_special_management_list)
    View view_bottom;
    @BindView(com.vellator.lovehealth.R.layout.activity_urine_routine_card)
    LinearLayout ll_knowbase;
    @BindView(com.vellator.lovehealth.R.layout.forth_view)
    RelativeLayout rl_knowbase;
    @BindView(com.vellator.lovehealth.R.layout.activity_sp02_list)
    NoSlideListView lv_ecg;
    @BindView(com.vellator.lovehealth.R.layout.empty_view_find_hmo)
    RelativeLayout rl_history;
    @BindView(com.vellator.lovehealth.R.layout.activity_open_ecard_bind_card)
    ImageView iv_info;
    @BindView(com.vellator.lovehealth.R.layout.activity_pufa_my_account)
    ImageView iv_reason;
    @BindView(com.vellator.lovehealth.R.layout.activity_no_service_error)
    ImageView iv_arrow_right;
    @BindView(com.vellator.lovehealth.R.layout.fragment_base_webview)
    RelativeLayout rl_reason_title;
    @BindView(com.vellator.lovehealth.R.layout.activity_add_sport)
    Button btn_ask;
    @BindView(com.vellator.lovehealth.R.layout.healthtools_list_item_urine)
    LinearLayout shapeLayout;
    @BindView(com.vellator.lovehealth.R.layout.item_health_room_adapter)
    TextView tv_knowbase;
    @BindView(com.vellator.lovehealth.R.layout.item_mine_plan)
    TextView tv_reason_title;
    @BindView(com.vellator.lovehealth.R.layout.item_medical_assist)
    TextView tv_reason;
    /**
     * Item id used as the request key, the cache key for the saved JSON, and the numeric id sent
     * to the dictionary detail screen.
     */
    private String mItemId = "";
    private String mName = "";
    private String reportid;
    //展示的方式
    private int mType = 1;
    private int mType2;
    private int mChildType;
    /**
     * Built only in the mType == 1 branch of initialization, and refilled by the text onSuccess
     * through setNewsList.
     */
    private HistoryListAdapter reportAdapter;
    private ExaminationTxtDetailEntity examinationTxtDetailEntity = null;
    private ExaminationListDetailEntity examinationListDetailEntity = null;
    private ExaminationListDetailRelativeEntity examinationListDetailRelativeEntity = null;
    /**
     * Each onSuccess replaces this list with the one returned by getListData, and the history
     * click passes whatever list is current at that moment.
     */
    private ArrayList<TxtItem> histotyDataList = new ArrayList<>();
    /**
     * Static, and set each time the launcher runs; the ask branch of onClick casts it to
     * ExaminationReportDetailActivity, so that path expects the last launch to have come from that
     * activity.
     */
    private static Context mContext;

    /**
     * Besides starting the activity, it records the caller in the static mContext. The type is
     * passed as text and later parsed with Integer.parseInt, so it must hold a decimal integer.
     * mType and childType travel as int extras.
     */
    public static void action2ExaminationDetailItemActivity(Context context, String id, String name, String type, String reportId,int mType,int childType) {
        mContext = context;
        Intent intent = new Intent();
        intent.setClass(context, ExaminationDetailItemActivity2.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("reportid",reportId);
        intent.putExtra("mType",mType);
        intent.putExtra("childType",childType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_detail_item2);
        ButterKnife.bind(this);
        Intent itent = getIntent();
        // The extra keys read here must match the keys the launcher writes; the int extras fall
        // back to 0 when absent.
        mItemId = itent.getStringExtra("id");
        mName = itent.getStringExtra("name");
        // Integer.parseInt throws NumberFormatException when the "type" extra is missing or not
        // numeric, which ends onCreate before initialization runs.
        mType = Integer.parseInt(itent.getStringExtra("type"));
        reportid = itent.getStringExtra("reportid");
        mType2 = itent.getIntExtra("mType", 0);
        mChildType = itent.getIntExtra("childType", 0);
        initialization();
    }

    /**
     * Sets up the title and click listeners, shows one of two layouts according to mType, and
     * sizes the header image. It then fires the network request last, so the wait dialog is on
     * screen before any callback can dismiss it. An mType other than 0, 1 or 2 leaves both layouts
     * in their XML state.
     */
    public void initialization() {
        titleCenter.setText(mName);
        titleLeft.setOnClickListener(this);
        btn_ask.setOnClickListener(this);
        rl_history.setOnClickListener(this);
        // Text mode hides the chart and the history row and shows the list, which starts empty and
        // displays promptView until data arrives.
        if (mType == 1) {
            shapeLayout.setVisibility(View.GONE);
            ll_dingxing.setVisibility(View.VISIBLE);
            rl_history.setVisibility(View.GONE);
            reportAdapter = new HistoryListAdapter(this, histotyDataList, mType, mName);
            lv_ecg.setAdapter(reportAdapter);
            lv_ecg.setEmptyView(promptView);
        } else if (mType == 0 || mType ==2) {
            shapeLayout.setVisibility(View.VISIBLE);
            ll_dingxing.setVisibility(View.GONE);
            rl_history.setVisibility(View.VISIBLE);
        }
        // Sizes the header image to the full screen width while keeping the drawable's aspect
        // ratio. For example, a 600×300 bitmap on a 1080-pixel screen gives 300*1080/600 = 540.
        // Multiplying before dividing keeps integer precision. Returning true lets the pending
        // draw go ahead.
        iv_info.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Bitmap bm = BitmapFactory.decodeResource(getResources(),  R.drawable.bg_report_knowbase);
                int screenWidth = DensityUtil.getScreenWidth(ExaminationDetailItemActivity2.this);
                int height = bm.getHeight()*screenWidth / bm.getWidth();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
                iv_info.setLayoutParams(params);
                iv_info.setBackgroundResource( R.drawable.bg_report_knowbase);
                return true;
            }
        });
        tv_knowbase.setText(mName + getString(R.string.keywords_dict));
        // Opens the health dictionary detail route for this item. Integer.valueOf requires mItemId
        // to be decimal text, and throws NumberFormatException otherwise.
        rl_knowbase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RTCModuleConfig.DictDetailParameter parameter = new RTCModuleConfig.DictDetailParameter();
                parameter.id = Integer.valueOf(mItemId);
                parameter.type = 1;
                parameter.title = mName;
                RTCModuleTool.launchNormal(ExaminationDetailItemActivity2.this, "/healthdict/detail", parameter);
            }
        });
        // The dialog stays up until onSuccess or onFailed calls HaloToast.dismissWaitDialog.
        HaloToast.showNewWaitDialog(this, false, getResources().getString(R.string.wait_a_min));
        ExaminationReportItemFormLogic.getInstance().getExaminationReportItemForm(mType, mItemId);
    }

    /**
     * Draws the chart for relative-type data. The data arrays have n entries, one per content
     * record, while the two limit series have n+1 entries. Each limit series repeats the first
     * record's yUpLimit or yDownLimit, which gives flat reference lines. For example, three
     * records whose first upper limit converts to 5.9 give an upLimit array of four 5.9 values.
     * Nothing is drawn when the content list is null or empty.
     */
    private  void setShapeForRelative(final ExaminationListDetailRelativeEntity entity) {
        if (entity.getData() != null && entity.getData().getContent() != null && entity.getData().getContent().size() > 0) {
            float[] dataArray = new float[entity.getData().getContent().size()];
            float[] downLimit = new float[entity.getData().getContent().size()+1];
            float[] upLimit = new float[entity.getData().getContent().size()+1];
            String[] priValue = new String[entity.getData().getContent().size()];
            String[] dateArray = new String[entity.getData().getContent().size()];
            for (int i = 0; i < entity.getData().getContent().size(); i++) {
                    dataArray[i] = NumberFormatUtil.valueOf(entity.getData().getContent().get(i).getyValue());
                    priValue[i] =  entity.getData().getContent().get(i).getPriValue();
            }
            for (int i = 0; i < entity.getData().getContent().size()+1; i++) {
                upLimit[i] = NumberFormatUtil.valueOf(entity.getData().getContent().get(0).getyUpLimit());
                downLimit[i] = NumberFormatUtil.valueOf(entity.getData().getContent().get(0).getyDownLimit());
            }
            for (int i = 0; i < entity.getData().getContent().size(); i++) {
                dateArray[i] = entity.getData().getContent().get(i).getTime();
            }

            // The unit label and both limit lines come from record 0 only, so all records are
            // assumed to share one unit and range.
            String companyYValue = getString(R.string.unit) + entity.getData().getContent().get(0).getUnit();
            float[][] lineValues = new float[][]{downLimit, upLimit};

            // This check reads getDownLimit and getUpLimit, while the lines above were filled from
            // getyDownLimit and getyUpLimit. When both are non-empty, four legend names are built:
            // [mName, "", "", normal-range label]. Otherwise three are built: [mName, "", ""].
            if (!TextUtils.isEmpty(entity.getData().getContent().get(0).getDownLimit())
                    && !TextUtils.isEmpty(entity.getData().getContent().get(0).getUpLimit())) {
                String legendNames[] = new String[lineValues.length + 2];
                for (int i = 0; i < legendNames.length; i++) {
                    if (i == 0) {
                        legendNames[i] = mName;
                    }else if (i == legendNames.length - 1) {
                        legendNames[i] = getString(R.string.normal_area, mName);
                    } else {
                        legendNames[i] = "";
                    }
                }
                // This overload takes priValue next to the numeric data, along with the chart
                // container shapeLayout that receives the drawn chart.
                ChartUtil.getTimeChartForSign(this, dataArray,priValue, 0, legendNames, "", companyYValue, dateArray, lineValues, shapeLayout, true);
            } else {
                String legendNames[] = new String[lineValues.length + 1];
                for (int i = 0; i < legendNames.length; i++) {
                    if (i == 0) {
                        legendNames[i] = mName;
                    } else {
                        legendNames[i] = "";
                    }
                }
                ChartUtil.getTimeChartForSign(this, dataArray,priValue, 0, legendNames, "", companyYValue, dateArray, lineValues, shapeLayout, true);
            }
        }
    }

    /**
     * 曲线图
     */
    private void setShape(final ExaminationListDetailEntity examinationListDetailEntity) {
        if (examinationListDetailEntity.getData() != null && examinationListDetailEntity.getData().getContent() != null && examinationListDetailEntity.getData().getContent().size() > 0) {
            float[] dataArray = new float[examinationListDetailEntity.getData().getContent().size()];
            float[] downLimit = new float[examinationListDetailEntity.getData().getContent().size()+1];
            float[] upLimit = new float[examinationListDetailEntity.getData().getContent().size()+1];
            String[] dateArray = new String[examinationListDetailEntity.getData().getContent().size()];
            for (int i = 0; i < examinationListDetailEntity.getData().getContent().size(); i++) {
                if (examinationListDetailEntity.getData().getContent().get(i).getValue() != null) {
                    dataArray[i] = NumberFormatUtil.valueOf(examinationListDetailEntity.getData().getContent().get(i).getValue());
                }
            }
            // Again n+1 slots, each holding record 0's limits. If record 0 has no upper limit, the
            // whole upLimit line stays at 0f.
            for (int i = 0; i < examinationListDetailEntity.getData().getContent().size()+1; i++) {
                if (examinationListDetailEntity.getData().getContent().get(0).getUpLimit()!= null) {
                    upLimit[i] = NumberFormatUtil.valueOf(examinationListDetailEntity.getData().getContent().get(0).getUpLimit());
                }
                if (examinationListDetailEntity.getData().getContent().get(0).getDownLimit() != null) {
                    downLimit[i] = NumberFormatUtil.valueOf(examinationListDetailEntity.getData().getContent().get(0).getDownLimit());
                }
            }
            for (int i = 0; i < examinationListDetailEntity.getData().getContent().size(); i++) {
                dateArray[i] = examinationListDetailEntity.getData().getContent().get(i).getTime();
            }

            String companyYValue = getString(R.string.unit) + examinationListDetailEntity.getData().getContent().get(0).getUnit();
            float[][] lineValues = new float[][]{downLimit, upLimit};

            // Legend sizing follows the same rule as the relative chart: 2+2 names when both
            // limits are non-empty, 2+1 otherwise, with the normal-range label only in the last
            // slot of the four-name case.
            if (!TextUtils.isEmpty(examinationListDetailEntity.getData().getContent().get(0).getDownLimit()) && !TextUtils.isEmpty(examinationListDetailEntity.getData().getContent().get(0).getUpLimit())) {
                String legendNames[] = new String[lineValues.length + 2];
                for (int i = 0; i < legendNames.length; i++) {
                    if (i == 0) {
                        legendNames[i] = mName;
                    }else if (i == legendNames.length - 1) {
                        legendNames[i] = getString(R.string.normal_area, mName);
                    } else {
                        legendNames[i] = "";
                    }
                }
                ChartUtil.getTimeChartForSign(this, dataArray, 0, legendNames, "", companyYValue, dateArray, lineValues, shapeLayout, true, null);
            } else {
                String legendNames[] = new String[lineValues.length + 1];
                for (int i = 0; i < legendNames.length; i++) {
                    if (i == 0) {
                        legendNames[i] = mName;
                    } else {
                        legendNames[i] = "";
                    }
                }
                ChartUtil.getTimeChartForSign(this, dataArray, 0, legendNames, "", companyYValue, dateArray, lineValues, shapeLayout, true, null);
            }
        }
    }

    /**
     * Handles the title back button, the ask button and the history row. Ids are compared with
     * if/else rather than switch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.ask) {
            // When the launching activity reports that it was opened from IM, both screens are
            // finished and askBtnOnClicked is skipped. Otherwise the ask flow runs.
            if(((ExaminationReportDetailActivity)mContext).getIsFromIM()) {
                finish();
                ((ExaminationReportDetailActivity) mContext).finish();
                return;
            }
            askBtnOnClicked();
        } else if (id == R.id.rl_history) {
            // Sends the latest history list and mType to the list screen. Before any onSuccess,
            // this is the empty list created at field initialization.
            ExaminationDetailItemListActivity.actionToExaminationDetailItemListActivity(this, mName, histotyDataList, mType);
        }
    }

    /**
     * Callback for chart-type data. It shows any server message, stores the returned token, and
     * caches the whole entity as JSON under mItemId. It then draws the chart, keeps the history
     * list for the history row, and sets up the knowledge-base section.
     */
    @Override
    public void onSuccess(ExaminationListDetailEntity examinationListDetailEntity) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(examinationListDetailEntity.getMessage())) {
            Toast.makeText(this, examinationListDetailEntity.getMessage(), Toast.LENGTH_LONG).show();
        }

        HealthApplication.mUserCache.setToken(examinationListDetailEntity.getToken());
        HealthApplication.mAPPCache.setReportItemDetail(mItemId, JsonUtil.toJson(examinationListDetailEntity));
        setShape(examinationListDetailEntity);
        histotyDataList = ExaminationReportItemFormLogic.getInstance().getListData(examinationListDetailEntity);
        this.examinationListDetailEntity = examinationListDetailEntity;
        // The null check covers the entity, but getData() is dereferenced both here and in the
        // knowbaseControl call below, so the code expects data to be present.
        if (this.examinationListDetailEntity != null && this.examinationListDetailEntity.getData().getKnowbaseFlag()==1) {
            rl_knowbase.setVisibility(View.VISIBLE);
        } else {
            rl_knowbase.setVisibility(View.GONE);
        }
        knowbaseControl( this.examinationListDetailEntity.getData().getKnowbase());

    }

    /**
     * Callback for text-type data. Instead of drawing a chart, it pushes the new list into
     * reportAdapter, which initialization creates only when mType is 1.
     */
    @Override
    public void onSuccess(ExaminationTxtDetailEntity examinationTxtDetailEntity) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(examinationTxtDetailEntity.getMessage())) {
            Toast.makeText(this, examinationTxtDetailEntity.getMessage(), Toast.LENGTH_LONG).show();
        }
        HealthApplication.mUserCache.setToken(examinationTxtDetailEntity.getToken());
        HealthApplication.mAPPCache.setReportItemDetail(mItemId, JsonUtil.toJson(examinationTxtDetailEntity));
        this.examinationTxtDetailEntity = examinationTxtDetailEntity;
        histotyDataList = ExaminationReportItemFormLogic.getInstance().getListData(examinationTxtDetailEntity);
        reportAdapter.setNewsList(this, histotyDataList, mType, mName);

        if (this.examinationTxtDetailEntity != null && this.examinationTxtDetailEntity.getData().getKnowbaseFlag() == 1) {
            rl_knowbase.setVisibility(View.VISIBLE);
        } else {
            rl_knowbase.setVisibility(View.GONE);
        }
        knowbaseControl( this.examinationTxtDetailEntity.getData().getKnowbase());
    }

    /**
     * Callback for relative-type data. It follows the same order as the chart callback: token,
     * then cache, then chart, then history list, then the knowledge-base flag and content.
     */
    @Override
    public void onSuccess(ExaminationListDetailRelativeEntity examinationListDetailRelativeEntity) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(examinationListDetailRelativeEntity.getMessage())) {
            Toast.makeText(this, examinationListDetailRelativeEntity.getMessage(), Toast.LENGTH_LONG).show();
        }

        HealthApplication.mUserCache.setToken(examinationListDetailRelativeEntity.getToken());
        HealthApplication.mAPPCache.setReportItemDetail(mItemId, JsonUtil.toJson(examinationListDetailRelativeEntity));
        setShapeForRelative(examinationListDetailRelativeEntity);
        histotyDataList = ExaminationReportItemFormLogic.getInstance().getListData(examinationListDetailRelativeEntity);
        this.examinationListDetailRelativeEntity = examinationListDetailRelativeEntity;
        if (this.examinationListDetailRelativeEntity != null && this.examinationListDetailRelativeEntity.getData().getKnowbaseFlag()==1) {
            rl_knowbase.setVisibility(View.VISIBLE);
        } else {
            rl_knowbase.setVisibility(View.GONE);
        }
        knowbaseControl( this.examinationListDetailRelativeEntity.getData().getKnowbase());
    }

    /**
     * A non-empty server message takes priority and returns early. With no message, the generic
     * network-error toast appears for every error code except 17, and code 17 shows nothing.
     */
    @Override
    public void onFailed(int error, String msg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            return;
        }
        if (error != 17) {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers before super.onResume and unregisters in onPause, so callbacks reach this screen
     * only while it is in the foreground.
     */
    @Override
    public void onResume() {
        ExaminationReportItemFormLogic.getInstance().addObserver(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ExaminationReportItemFormLogic.getInstance().removeObserver(this);
        super.onPause();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检报告详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Fills the knowledge-base section according to bean.getCtype(). Type 1 loads the image URL in
     * content with ImageLoader and hides the text. Type 2 renders content as HTML, indented by six
     * leading spaces, and hides the image. Type 3 shows a right arrow and makes the title row open
     * content as a URL. Any other type, or a null bean, hides the whole section.
     */
    private void knowbaseControl(final KnowBaseBean bean) {
        if (bean != null && bean.getCtype()==1) {//图片
            ll_knowbase.setVisibility(View.VISIBLE);
            tv_reason_title.setText(bean.getName());
            iv_reason.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getContent(), iv_reason);
            tv_reason.setVisibility(View.GONE);
        }else if (bean != null && bean.getCtype()==2) {//文本
            ll_knowbase.setVisibility(View.VISIBLE);
            tv_reason_title.setText(bean.getName());
            tv_reason.setVisibility(View.VISIBLE);
            tv_reason.setText("      "+ Html.fromHtml(bean.getContent()));
            iv_reason.setVisibility(View.GONE);
        }else if (bean != null && bean.getCtype()==3) {//网页链接
            ll_knowbase.setVisibility(View.VISIBLE);
            tv_reason_title.setText(bean.getName());
            iv_arrow_right.setVisibility(View.VISIBLE);
            // The listener captures the final bean, so a click opens the URL from the most recent
            // type-3 bean. It launches the "/application/report_import" route through
            // RTCModuleTool.
            rl_reason_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RTCModuleConfig.ReportImportWebParameter parameter = new RTCModuleConfig.ReportImportWebParameter();
                    parameter.url = bean.getContent();
                    RTCModuleTool.launchNormal(ExaminationDetailItemActivity2.this, "/application/report_import", parameter);
                }
            });
            // Only the link form hides the divider and the bottom view; the image and text forms
            // leave both as set by the layout.
            line.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
        } else {
            ll_knowbase.setVisibility(View.GONE);
        }
    }
}
