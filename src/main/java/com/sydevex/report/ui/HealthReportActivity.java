/*
 * Shows the user's health check reports and opens each one in the viewer that its type, child_type
 * and format call for. Launch arguments come from the injected router parameter when it is
 * present, or else from intent extras. A non-empty hmoId scopes the screen to that one hmoId; an
 * empty one shows all reports with category and relative popups. Loading goes through the shared
 * CheckReportLogic: onResume and refresh request data, and onGetCheckReportSucc or
 * onGetCheckReportFail fill the row list, the category list, the relative list and the report
 * count. A broadcast receiver, registered in onCreate and unregistered in onDestroy, marks upload
 * progress on the same row list and asks for a reload when an upload ends.
 */
package com.sydevex.report.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.AreaItem;
import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BezierAnimaterUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.HomeLayout;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.sydevex.report.adapter.CheckReportPopAdapter;
import com.sydevex.report.adapter.HealthReportAdapter;
import com.sydevex.report.controller.CheckReportLogic;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.observer.CheckReportObserver;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.OnPopupClickListener;
import com.sydevex.report.util.PopupWindowUtil;
import com.vellator.lovehealth.R;
import com.githang.statusbar.StatusBarCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through this router path as well as through explicit intents. It observes two report
 * controllers for its whole life, and observes the e-card controller only while one status request
 * is pending.
 */
@Route(path = "/report/home")
public class HealthReportActivity extends BaseForegroundAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        CheckReportObserver, CreateReportObserver, MyEcardInfoObserver {
    /**
     * Set to this activity in onCreate, after showLoading, and used for dialogs, the adapter and
     * launches.
     */
    private Context mContext;


    /**
     * Filled by the inject call at the start of onCreate. When it is non-null, only its four
     * fields are read, so type, child_type, type_flag, rpt_id and name keep their field defaults.
     */
    @Autowired
    public RTCModuleConfig.HealthReportParameter mParameter;

    @BindView(R.layout.activity_about)
    HomeLayout ad_layout;

    @BindView(R.layout.activity_check_report)
    TextView btnTitleLeft;
    @BindView(R.layout.item_vellator_health_service)
    TextView textTitleCenter;
    @BindView(R.layout.item_vellator_health_store)
    TextView text_title_center_small;
    @BindView(R.layout.item_vellator_revert_msg)
    TextView btnTitleRight;
    @BindView(R.layout.activity_choose_health_card_item)
    ImageView btnRight;
    @BindView(R.layout.empty_view_info)
    RelativeLayout rl_import_report;
    @BindView(R.layout.fragment_information)
    RelativeLayout rl_upload_report;
    @BindView(R.layout.fragment_common_web)
    RelativeLayout rl_report_comparison;
    @BindView(R.layout.adapter_news_three_img_empty)
    ListView lvReport;
    @BindView(R.layout.item_special_management_target_list2)
    View view_message_hint;
    @BindView(R.layout.activity_urine_routine_single_list)
    LinearLayout ll_quick_return;
    @BindView(R.layout.activity_personcenter)
    ImageView iv_mine_evaluation;

    @BindView(com.sydevex.report.R.layout.design_navigation_item_header)
    View mPopBg;
    @BindView(R.layout.block_canary_block_row)
    MultiStateView mMultiStateView;
    @BindView(R.layout.activity_default_recommend_device)
    RelativeLayout titleBar;

    private HealthReportAdapter reportAdapter;
    /**
     * Category code of the last grid choice, kept as a string. The upload receiver parses it to
     * reload that same category. "0" is the all entry that onGetCheckReportSucc puts first.
     */
    private String areaCode = "0";
    /**
     * Id of a report whose upload is still pending, as told by the receiver; zero means none.
     * While it is non-zero, each successful load marks the matching row as uploading.
     */
    private int reportid;
    /**
     * Message the receiver last gave for the pending upload; a reload puts it back on the matching
     * row.
     */
    private String uploadMessage;

    private String name;

    private UploadReceiver uploadReceiver;
    private IntentFilter filter;

    /**
     * Backing rows for reportAdapter. onItemClick reads it by list position, so it must hold the
     * same rows, in the same order, as the adapter shows.
     */
    private ArrayList<CheckReportEntity.Data.Report> items = new ArrayList<CheckReportEntity.Data.Report>();

    /**
     * Entries for the category grid: an all entry with code "0" first, then one entry per server
     * type. It stays empty when the server sends no types, and the grid popup then never opens.
     */
    private List<AreaItem> addressL = new ArrayList<>();
    /**
     * Relatives and their urls for the action popup. It is null until a response carries relates,
     * and it keeps its old contents when a later response has none.
     */
    private List<PlanTypeItem> typeItems;
    private CheckReportPopAdapter hmoPopAdapter;
    /**
     * Index into addressL of the highlighted grid entry. It starts at 0, the all entry.
     */
    private int currentPostion = 0;

    private String hmoId = "";
    private String hmoNme = "";
    private String phyUrl;

    /**
     * Category filter sent with each load. It is set from the intent, or from a grid choice in
     * showGridViewPopWindow. The value 8 makes initView use the passed name as the title.
     */
    private int type;
    private int child_type;
    private String openFrom = "";
    /**
     * type_flag 1 and rpt_id "0" are the same values that refresh sends for an unfiltered load.
     */
    private int type_flag = 1;
    private String rpt_id = "0";

    private PopupWindow pw;

    /**
     * Report count from the last successful load. Comparison needs at least two; the count is 0
     * until a load succeeds.
     */
    private int medNumber;

    @Override
    protected String getBaiduCountPageName() {
        return "体检报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so that mParameter is already set when the launch-argument branch
        // below reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(com.sydevex.report.R.layout.activity_check_report);
        ButterKnife.bind(this);
        // Both observers are added before any load can start, and onDestroy removes both of them.
        CheckReportLogic.getInstance().addObserver(this);
        CreateReportLogic.getInstance().addObserver(this);
        // The wait dialog stays up until a load callback calls showActivity, showEmpty or
        // showError.
        showLoading();
        mContext = this;

        uploadReceiver = new UploadReceiver();
        // Upload progress arrives as broadcasts with this action. The receiver handles them until
        // onDestroy unregisters it.
        filter = new IntentFilter("com.vellator.lovehealth.examinationReport.RECEVER");
        mContext.registerReceiver(uploadReceiver, filter);

        // The router parameter carries only the four scope fields. The filter fields come only
        // from intents, such as the one that action2ChildHealthReport builds.
        if (null != mParameter) {
            hmoNme = mParameter.hmoNme;
            hmoId = mParameter.hmoId;
            phyUrl = mParameter.phyUrl;
            openFrom = mParameter.openFrom;
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                hmoNme = intent.getStringExtra("hmoNme");
                hmoId = intent.getStringExtra("hmoId");
                phyUrl = intent.getStringExtra("phyUrl");
                openFrom = intent.getStringExtra("openFrom");
                type = intent.getIntExtra("type", 0);
                child_type = intent.getIntExtra("child_type", 0);
                type_flag = intent.getIntExtra("type_flag", 1);
                rpt_id = intent.getStringExtra("rpt_id");
                name = intent.getStringExtra("name");
            }
        }

        // initView picks titles from hmoId, type and openFrom, so it runs only after they have
        // been read.
        initView();
    }


    /**
     * Sets the listeners and the title bar from the launch arguments. A non-empty hmoId hides
     * btnRight, labels btnTitleRight with the all string and shows hmoNme as a small subtitle.
     * Otherwise btnTitleRight gets the family label, the center title reads all, and btnRight
     * shows.
     */
    void initView() {
        reportAdapter = new HealthReportAdapter(mContext);

        rl_import_report.setOnClickListener(this);
        rl_upload_report.setOnClickListener(this);
        rl_report_comparison.setOnClickListener(this);
        textTitleCenter.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        lvReport.setAdapter(reportAdapter);
        lvReport.setOnItemClickListener(this);
        // This text is what the empty state shows when onGetCheckReportFail receives code 17 or
        // 95.
        mMultiStateView.getTextView().setText("您还没有上传检查报告");

        btnTitleLeft.setOnClickListener(this);
        if (!TextUtils.isEmpty(hmoId)) {
            btnRight.setVisibility(View.GONE);
            btnTitleRight.setText(com.sydevex.report.R.string.all);
            textTitleCenter.setText(com.sydevex.report.R.string.health_report_title);
            text_title_center_small.setVisibility(View.VISIBLE);
            text_title_center_small.setText(hmoNme);
        } else {
            btnTitleRight.setText(com.sydevex.report.R.string.family_report);
            textTitleCenter.setText(getString(com.sydevex.report.R.string.all));
            btnRight.setVisibility(View.VISIBLE);
            text_title_center_small.setVisibility(View.GONE);
        }

        if (type == 8) {
            // type跳转进来的特殊处理
            textTitleCenter.setText(name);
            // INVISIBLE rather than GONE keeps the space that btnRight takes in the title bar.
            btnRight.setVisibility(View.INVISIBLE);
        }

        ad_layout.setTopBanner(ll_quick_return);
        // Only an openFrom equal to CYFW hides the quick-return bar. A null openFrom, which
        // happens when the extra is absent, shows it.
        if (openFrom != null && openFrom.equals("CYFW")) {
            ll_quick_return.setVisibility(View.GONE);
        } else {
            ll_quick_return.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, reloads with the current type and the launch-time
        // child_type, type_flag and rpt_id. A grid choice updates type, so the chosen category
        // survives a return from a detail screen. Nothing is requested while logged out.
        if (UserCache.getInstance().isLogined()) {
            CheckReportLogic.getInstance().getCheckReportEntity(type, child_type, type_flag, rpt_id, hmoId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The upload hint that onCreateReportSuccess shows is cleared whenever the screen leaves
        // the foreground.
        view_message_hint.setVisibility(View.GONE);
    }

    /**
     * With CLEAR_TOP, if an instance is already in the task, the activities above it are cleared.
     * onClick calls this with empty strings to leave the hmoId scope and list all reports.
     */
    private static void action2HealthReport(Context context, String hmoId, String hmoNme, String phyUrl) {
        Intent intent = new Intent(context, HealthReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("hmoId", hmoId);
        intent.putExtra("hmoNme", hmoNme);
        intent.putExtra("phyUrl", phyUrl);
        context.startActivity(intent);
    }

    /**
     * Opens a nested copy of this screen for a type 8 report that has children. type_flag 2 and
     * the report id as rpt_id become the load arguments, and name becomes the title. No flags are
     * set, so the parent list stays on the back stack.
     */
    private void action2ChildHealthReport(Context context, String hmoId, String hmoNme, String phyUrl, int type, int child_type, int type_flag, String rpt_id, String name) {
        Intent intent = new Intent(context, HealthReportActivity.class);
        intent.putExtra("hmoId", hmoId);
        intent.putExtra("hmoNme", hmoNme);
        intent.putExtra("phyUrl", phyUrl);
        intent.putExtra("type", type);
        intent.putExtra("child_type", child_type);
        intent.putExtra("type_flag", type_flag);
        intent.putExtra("rpt_id", rpt_id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These removals match the registrations in onCreate. Without them the singleton
        // controllers would keep calling a destroyed activity.
        CheckReportLogic.getInstance().removeObserver(this);
        CreateReportLogic.getInstance().removeObserver(this);
        unregisterReceiver(uploadReceiver);
    }

    /**
     * 后台返回的数据，报告项不设年份，需要根据时间（group）区分年份
     */
    void updateItem() {
        // Only the first report of each run of equal group values gets its year set; the reports
        // after it in the run are left as they were. Only the first report with an empty group
        // gets the unknown-year label. Example: groups 2021, 2021, 2020, empty, empty give years
        // 2021, untouched, 2020, unknown, untouched.
        String itemyear = "";
        boolean unknow = false;
        for (CheckReportEntity.Data.Report report : items) {
            if (TextUtils.isEmpty(report.group)) {
                if (!unknow) {
                    unknow = true;
                    itemyear = getString(com.sydevex.report.R.string.year_unknow);
                    report.year = itemyear;
                }
            } else {
                if (TextUtils.isEmpty(itemyear)) {
                    report.year = report.group;
                }
                if (!itemyear.equals(report.group)) {
                    itemyear = report.group;
                    report.year = report.group;
                }
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckReportEntity.Data.Report item = items.get(position);

        // Rows flagged as uploading, by the receiver or by a reload with a pending reportid,
        // ignore taps.
        if (item.uploading)
            return;

        // Reports with hmoFlag 1 are checked against the cached e-card status. Status 2 shows a
        // pending toast and fetches a fresh status, so a later tap may pass. Statuses 5 and 3
        // offer the account-opening dialog. Any other status goes on to open the report.
        if (item.hmoFlag == 1) {
            if (UserCache.getInstance().getMyECardStatus() == 2) {
                showToast("只有成功开通了浦发电子银行账户才可查看该机构的报告（您已提交申请，正在审核中...）");
                // onGetMyEcardInfoSucc and onGetMyEcardInfoFail each remove this observer, so it
                // stays attached only for this one request.
                PufaMyEcardInfoLogic.getInstance().addObserver(this);
                PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
                return;
            } else if (UserCache.getInstance().getMyECardStatus() == 5 || UserCache.getInstance().getMyECardStatus() == 3) {
                HaloToast.showNewDialog(mContext, mContext.getResources().getString(com.sydevex.report.R.string.pufa_account_dialogue_title),
                        mContext.getResources().getString(com.sydevex.report.R.string.pufa_account_dialogue_msg),
                        mContext.getResources().getString(com.sydevex.report.R.string.str_cancel),
                        mContext.getResources().getString(com.sydevex.report.R.string.pufa_account_dialogue_open),
                        new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            // onDialogListener above only closes the dialog; this callback is the
                            // one that also opens the supported bank list.
                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                                OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                            }
                        });
                return;
            }
        }

        CLog.e("type==", item.type + "");
        CLog.e("format==", item.format + "");
        CLog.e("child_type==", item.child_type + "");

        // Branches are tried in order and the first match wins, so the type and child_type cases
        // come before the format 2 and 3 checks. For example, a type 8 child_type 3 report with
        // format 2 opens the web viewer, not the picture screen.
        Intent intent = new Intent();
        if (item.type == 1 && item.format == 1) {
            // isDownload is used both as a gate here and as a value passed on to the viewer.
            boolean isDownload = AppUtil.isBeiDa(mContext);
            // A report is blocked as not yet generated only when read_flag is not 3, state is 0
            // and isDownload is true.
            if (item.read_flag != 3) {
                if (item.state == 0 && isDownload) {
                    Toast.makeText(this, "报告未生成完毕,请等待生成后查看", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // This is the only branch that sets showBottomByH5 to true and passes name, exec_date
            // and isDownload.
            RTCModuleConfig.ReportWebParameter parameter = new RTCModuleConfig.ReportWebParameter();
            parameter.url = item.url;
            parameter.reportId = item.id;
            parameter.type = item.type;
            parameter.isShowPersonalCustom = true;
            parameter.childType = item.child_type;
            parameter.showBottomByH5 = true;
            parameter.name = item.name;
            parameter.exec_date = item.exec_date;
            parameter.rptUrl = item.rptUrl;
            parameter.isDownload = isDownload;
            RTCModuleTool.launchNormal(this, "/application/report_web", parameter);
        } else if (item.type == 2 && item.child_type == 1) {
            // Type 2 child_type 1 opens the same viewer with personal custom on, without rptUrl.
            RTCModuleConfig.ReportWebParameter parameter = new RTCModuleConfig.ReportWebParameter();
            parameter.url = item.url;
            parameter.reportId = item.id;
            parameter.type = item.type;
            parameter.isShowPersonalCustom = true;
            parameter.childType = item.child_type;
            parameter.showBottomByH5 = false;
            RTCModuleTool.launchNormal(this, "/application/report_web", parameter);
        } else if (item.type == 8 && (item.child_type == 2 || item.child_type == 7)) {
            // child_flag 1 opens a nested list of the children. Otherwise the report opens in the
            // viewer with personal custom off.
            if (item.child_flag == 1) {
                action2ChildHealthReport(this, hmoId, hmoNme, phyUrl, 8, item.child_type, 2, item.id, item.name);
            } else {
                RTCModuleConfig.ReportWebParameter parameter = new RTCModuleConfig.ReportWebParameter();
                parameter.url = item.url;
                parameter.reportId = item.id;
                parameter.type = item.type;
                parameter.isShowPersonalCustom = false;
                parameter.childType = item.child_type;
                parameter.showBottomByH5 = false;
                RTCModuleTool.launchNormal(this, "/application/report_web", parameter);
            }
        } else if (item.type == 8 && item.child_type == 3) {
            // Child types 3 and 4 build the same parameters: rptUrl is passed and personal custom
            // is on.
            RTCModuleConfig.ReportWebParameter parameter = new RTCModuleConfig.ReportWebParameter();
            parameter.url = item.url;
            parameter.reportId = item.id;
            parameter.type = item.type;
            parameter.isShowPersonalCustom = true;
            parameter.childType = item.child_type;
            parameter.showBottomByH5 = false;
            parameter.rptUrl = item.rptUrl;
            RTCModuleTool.launchNormal(this, "/application/report_web", parameter);
        } else if (item.type == 8 && item.child_type == 4) {
            RTCModuleConfig.ReportWebParameter parameter = new RTCModuleConfig.ReportWebParameter();
            parameter.url = item.url;
            parameter.reportId = item.id;
            parameter.type = item.type;
            parameter.isShowPersonalCustom = true;
            parameter.childType = item.child_type;
            parameter.showBottomByH5 = false;
            parameter.rptUrl = item.rptUrl;
            RTCModuleTool.launchNormal(this, "/application/report_web", parameter);
        } else if (item.format == 2) {
            // Format 2 opens the picture detail screen and format 3 the document screen, each
            // keyed only by the report id.
            intent.setClass(this, PictureReportDetailActivity.class);
            intent.putExtra("reportid", item.id);
            startActivity(intent);
        } else if (item.format == 3) {
            intent.setClass(this, DocumentReportDetailActivity.class);
            intent.putExtra("reportid", item.id);
            startActivity(intent);
        } else if (item.type == 7 && item.child_type == 5) {
            // Reached only when format is neither 2 nor 3, so a type 7 child_type 5 report with
            // one of those formats never reaches the PDF screen.
            PdfActivity.action2PdfActivity(this, item.name, item.id, item.type, item.child_type);
        } else if (!TextUtils.isEmpty(item.url)) {
            RTCModuleConfig.ReportWebParameter parameter = new RTCModuleConfig.ReportWebParameter();
            parameter.url = item.url;
            parameter.reportId = item.id;
            parameter.type = item.type;
            parameter.isShowPersonalCustom = false;
            parameter.childType = item.child_type;
            parameter.showBottomByH5 = false;
            parameter.rptUrl = item.rptUrl;
            RTCModuleTool.launchNormal(this, "/application/report_web", parameter);
        } else {
            Toast.makeText(this, getString(com.sydevex.report.R.string.get_report_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves all title and action views and dispatches by view id.
        int viewId = view.getId();
        if (viewId == com.sydevex.report.R.id.btn_title_left) {
            finish();
        } else if (viewId == com.sydevex.report.R.id.text_title_right) {
            // Inside an hmoId scope this relaunches the list for all reports. Otherwise it opens
            // the relative popup built from typeItems.
            if (!TextUtils.isEmpty(hmoId)) {
                action2HealthReport(mContext, "", "", "");
            } else {
                PopupWindow window = new PopupWindowUtil<>(HealthReportActivity.this, new OnPopupClickListener() {

                    @Override
                    public void onClick(View view, PopupWindow window) {
                        window.dismiss();
                        // The tapped view's tag is read as an index into typeItems, and the url at
                        // that index goes to the mall route.
                        int currPositon = (int) view.getTag();
                        String jumpUrl = typeItems.get(currPositon).getUrl();
                        RTCModuleTool.launchNormal(mContext, "/application/vellator_mall", jumpUrl);
                    }
                }, 1).showActionWindow(titleBar, typeItems, 1);

                // mPopBg dims the screen under the popup. Here its top margin is 0 so it covers
                // the title bar too, unlike the grid popup, which leaves 48dp for the bar.
                mPopBg.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                layoutParams.topMargin = 0;
                mPopBg.setLayoutParams(layoutParams);

                // The status bar color is changed only above API 19. The dismiss listener hides
                // the backdrop and sets a different color back.
                if (Build.VERSION.SDK_INT > 19) {
                    StatusBarCompat.setStatusBarColor(this, 0x66000000, true);
                }

                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopBg.setVisibility(View.INVISIBLE);
                        StatusBarCompat.setStatusBarColor(HealthReportActivity.this, 0xfff6f6f7, true);
                    }
                });
            }
        } else if (viewId == com.sydevex.report.R.id.rl_upload_report) {
            NewPictureReportActivity.action2NewReport(HealthReportActivity.this, false);
        } else if (viewId == com.sydevex.report.R.id.rl_import_report) {
            // When scoped, import opens this hmoId's own phyUrl page; otherwise it opens the
            // general import url from ParameterUtil. Neither lets the page drive the bottom
            // button.
            if (!TextUtils.isEmpty(hmoId)) {
                RTCModuleConfig.ReportImportWebParameter parameter = new RTCModuleConfig.ReportImportWebParameter();
                parameter.url = phyUrl;
                parameter.enableBottomBtnByH5 = false;
                RTCModuleTool.launchNormal(this, "/application/report_import", parameter);
            } else {
                String importReprotUrl = ParameterUtil.getImportReprotUrl();
                RTCModuleConfig.ReportImportWebParameter parameter = new RTCModuleConfig.ReportImportWebParameter();
                parameter.url = importReprotUrl;
                parameter.enableBottomBtnByH5 = false;
                RTCModuleTool.launchNormal(this, "/application/report_import", parameter);
            }
        } else if (viewId == com.sydevex.report.R.id.rl_report_comparison) {
            // medNumber is 0 before any load succeeds, so comparison stays blocked until a
            // response reports two or more.
            if (medNumber < 2) {
                showToast(getString(com.sydevex.report.R.string.report_num_incomplete));
                return;
            }
            String phyCompareUrl = ParameterUtil.getPhyCompareUrl();
            RTCModuleConfig.ReportImportWebParameter parameter = new RTCModuleConfig.ReportImportWebParameter();
            // The comparison url is combined with hmoId by addHmoId, and this page may drive its
            // bottom button.
            parameter.url = addHmoId(phyCompareUrl, hmoId);
            parameter.enableBottomBtnByH5 = true;
            RTCModuleTool.launchNormal(this, "/application/report_import", parameter);
        } else if (viewId == com.sydevex.report.R.id.text_title_center) {
            // The center title does nothing inside an hmoId scope. Outside one, it opens the grid
            // only after a load has filled addressL.
            if (!TextUtils.isEmpty(hmoId)) {
                return;
            }
            if (addressL != null && addressL.size() > 0) {
                showGridViewPopWindow(HealthReportActivity.this, titleBar);
            }
        } else if (viewId == com.sydevex.report.R.id.btn_title_right) {
            if (addressL != null && addressL.size() > 0) {
                showGridViewPopWindow(HealthReportActivity.this, titleBar);
            }
        }
    }

    /**
     * Shows the category grid as a drop-down under anchor, with currentPostion highlighted and
     * that entry's name shown as current. Callers check first that addressL is non-empty, because
     * the name lookup indexes into it. The arrow points up while the grid is open, and the dismiss
     * listener turns it back down.
     */
    private void showGridViewPopWindow(Context context, final View anchor) {
        centerImgUp(true);
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                com.sydevex.report.R.layout.check_report_pop_layout, null);
        GridView gridView = view.findViewById(com.sydevex.report.R.id.gridView);
        TextView tvCurrentCity = view.findViewById(com.sydevex.report.R.id.tv_current_city);
        hmoPopAdapter = new CheckReportPopAdapter(HealthReportActivity.this, addressL, currentPostion);
        tvCurrentCity.setText(addressL.get(currentPostion).getAreaName());
        gridView.setAdapter(hmoPopAdapter);
        // Focusable and outside-touchable let back or an outside tap close the window. Because
        // HmoPopUpWindow overrides dismiss, those closes also hide mPopBg.
        pw = new HmoPopUpWindow(context, view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAsDropDown(anchor);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                centerImgUp(false);
            }
        });
        mPopBg.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The 48dp top margin, converted to pixels for this screen, leaves the title bar uncovered
        // by the backdrop.
        layoutParams.topMargin = DensityUtil.dip2px(HealthReportActivity.this, 48.0F);
        mPopBg.setLayoutParams(layoutParams);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewitem, int position, long id) {
                // Tapping the entry that is already chosen only closes the grid. A new entry moves
                // the highlight, stores its code in type so that onResume keeps it, reloads
                // through refresh and shows its name as the title.
                if (currentPostion != position) {
                    currentPostion = position;
                    hmoPopAdapter.setSeclection(currentPostion);
                    type = Integer.valueOf(addressL.get(currentPostion).getAreaCode());
                    refresh(addressL.get(currentPostion).getAreaCode());
                    textTitleCenter.setText(addressL.get(currentPostion).getAreaName());
                }
                // This is the activity's own dismiss, which hides the backdrop and closes pw.
                HealthReportActivity.this.dismiss();
            }
        });
    }

    /**
     * 改变中间图标
     *
     * @param flag true 向上 false 向下
     */
    private void centerImgUp(boolean flag) {
        if (flag) {
            btnRight.setImageResource(com.sydevex.report.R.drawable.company_arrow_up);
        } else {
            btnRight.setImageResource(com.sydevex.report.R.drawable.company_arrow_down);
        }
    }

    /**
     * Remembers the code for the upload receiver, then loads that category with child_type 0,
     * type_flag 1 and rpt_id "0" instead of the launch values. A code that is not numeric is
     * logged and no request is sent.
     */
    private void refresh(String cityCode) {
        showLoading();
        this.areaCode = cityCode;

        try {
            int type = Integer.valueOf(cityCode);
            CheckReportLogic.getInstance().getCheckReportEntity(type, 0, 1, "0", hmoId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup whose dismiss also hides mPopBg, so every way of closing the grid clears the backdrop.
     */
    class HmoPopUpWindow extends PopupWindow {

        private Context myContext;

        public HmoPopUpWindow(Context context, View contentView, int width,
                              int height) {
            super(contentView, width, height);
            this.myContext = context;
        }

        @Override
        public void dismiss() {
            mPopBg.setVisibility(View.INVISIBLE);
            super.dismiss();
        }
    }

    /**
     * Closing path used by a grid item tap. pw is set by showGridViewPopWindow, which has always
     * run before any grid tap can call this.
     */
    private void dismiss() {
        mPopBg.setVisibility(View.INVISIBLE);
        pw.dismiss();
    }

    /**
     * Replaces items and rebuilds addressL from the response; the all entry is added only when
     * types is non-empty. typeItems is rebuilt only when relates is present. btnTitleRight shows
     * when an hmoId is set or when there are relatives. medNumber is read last.
     */
    @Override
    public void onGetCheckReportSucc(CheckReportEntity entity) {
        showActivity();
        items.clear();
        items.addAll(entity.data.rpts);
        addressL.clear();
        if (null != entity.data.types) {
            if (entity.data.types.size() > 0) {
                AreaItem areaItem = new AreaItem();
                areaItem.setAreaCode("0");
                areaItem.setAreaName(getString(com.sydevex.report.R.string.all));
                addressL.add(areaItem);
                for (int k = 0; k < entity.data.types.size(); k++) {
                    AreaItem area = new AreaItem();
                    area.setAreaCode(entity.data.types.get(k).type + "");
                    area.setAreaName(entity.data.types.get(k).name);
                    addressL.add(area);
                }
            }
        }
        // A reload puts the pending upload back at progress 10, while the receiver uses 50 for
        // live updates. The row is matched by comparing the int reportid as a string with the row
        // id.
        if (reportid != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(reportid).equals(items.get(i).id)) {
                    items.get(i).message = uploadMessage;
                    items.get(i).uploading = true;
                    items.get(i).progress = 10;
                }
            }
            updateItem();
            reportAdapter.refresh(items);
        }
        updateItem();
        reportAdapter.refresh(items);
        if (entity.data.relates != null) {
            typeItems = new ArrayList<>();
            for (CheckReportEntity.Data.RelationshipUser typeItem : entity.data.relates) {
                PlanTypeItem p = new PlanTypeItem();
                p.setUrl(typeItem.url);
                p.setTypename(typeItem.relate);
                typeItems.add(p);
            }
        }
        if (!TextUtils.isEmpty(hmoId)) {
            btnTitleRight.setVisibility(View.VISIBLE);
        } else {
            if (typeItems != null && typeItems.size() > 0) {
                btnTitleRight.setVisibility(View.VISIBLE);
            } else {
                btnTitleRight.setVisibility(View.GONE);
            }
        }

        if (null != entity && null != entity.data) {
            medNumber = entity.data.medNumber;
        }
    }

    @Override
    public void onGetCheckReportFail(int code, String msg) {
        reportAdapter.refresh(new ArrayList<CheckReportEntity.Data.Report>());
        // Codes 17 and 95 show the empty state with its no-report text; any other code shows the
        // error state. Both branches reset the home layout.
        if (code == 17 || code == 95) {
            showEmpty();
            ad_layout.resetHomeLayout();
        } else {
            showError();
            ad_layout.resetHomeLayout();
        }
    }

    /**
     * After one second, and only when an hmoId is set, an uploaded icon flies from
     * iv_mine_evaluation to btnTitleRight. A cart animation then plays on btnTitleRight and the
     * hint that onPause hides is shown. new Handler() uses the calling thread's looper, so this
     * callback must arrive on a thread that has one.
     */
    @Override
    public void onCreateReportSuccess(CreateReportEntity data) {
        // 上传成功
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(hmoId)) {
                    new BezierAnimaterUtil(mContext)
                            .setFromView(iv_mine_evaluation)
                            .setToView(btnTitleRight)
                            .setDrawableId(com.sydevex.report.R.drawable.icon_uploaded)//传递动画结束后执行的监听器
                            .playAnimation(new BezierAnimaterUtil.OnAnimOverListener() {
                                @Override
                                public void onAnimOver() {
                                    new BezierAnimaterUtil(mContext)
                                            .setCartView(btnTitleRight)
                                            .playCartAnimation();
                                    view_message_hint.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        }, 1000);

    }

    /**
     * A failed create shows nothing and changes no state.
     */
    @Override
    public void onCreateReportFail(int code, String msg) {

    }


    /**
     * Acts only while items has rows. Statuses 2 and 3 mark the matching row as uploading at
     * progress 50 with the message. Status 4 marks the row as uploading and reloads the current
     * category; the fresh rows from that reload replace it.
     */
    class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (items.size() > 0) {
                String message = intent.getStringExtra("message");
                int status = intent.getIntExtra("status", 0);
                // The broadcast carries the id as an int while rows hold string ids, so matching
                // compares String.valueOf(reportID).
                int reportID = intent.getIntExtra("reportid", 0);
                int photos = intent.getIntExtra("photos", 0);
                // Every broadcast sets the adapter's progress length from photos, even one that
                // matches no row.
                reportAdapter.setProgressLength(photos);
                Log.e("BaseFragmentActivity", "onReceive: " + message + "      " + status + "        " + reportID);
                // A status 3 broadcast remembers the id and message even when no row matches yet,
                // so onGetCheckReportSucc can mark the row once it arrives in a later reload; the
                // status 4 broadcast forgets them the same way, so a later reload no longer marks it.
                if (status == 3) {
                    reportid = reportID;
                    uploadMessage = message;
                } else if (status == 4) {
                    reportid = 0;
                }
                for (int i = 0; i < items.size(); i++) {
                    if (String.valueOf(reportID).equals(items.get(i).id)) {
                        if (status == 3) {
                            items.get(i).message = message;
                            items.get(i).uploading = true;
                            items.get(i).progress = 50;
                            reportid = reportID;
                            uploadMessage = message;
                        } else if (status == 2) {
                            items.get(i).message = message;
                            items.get(i).uploading = true;
                            items.get(i).progress = 50;
                            reportid = reportID;
                            uploadMessage = message;
                        } else if (status == 4) {
                            items.get(i).uploading = true;
                            reportid = 0;
                            message = "";
                            try {
                                // Reloads the category last picked in the grid. A code that is not
                                // numeric falls back to the all category, 0.
                                int type = Integer.valueOf(areaCode);
                                CheckReportLogic.getInstance().getCheckReportEntity(type, 0, 1, "0", hmoId);
                            } catch (NumberFormatException e) {
                                CheckReportLogic.getInstance().getCheckReportEntity(0, 0, 1, "0", hmoId);
                            }
                        }
                        // The adapter is refreshed once for each matching row, inside the loop.
                        reportAdapter.refresh(items);
                    }
                }
            }
        }
    }

    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity entity) {
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        // Stores the fresh status so that the next tap in onItemClick is checked against it.
        UserCache.getInstance().setMyECardStatus(entity.data.myECardStatus);
    }

    @Override
    public void onGetMyEcardInfoFail(int errCode, String msg) {
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
    }


    public void showLoading() {
        // showActivity sets the same view state 0. Loading differs only by raising the wait
        // dialog, which the other three states dismiss.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    public boolean isValidDate(String date) {
        // A new formatter is built on each call, so concurrent callers never share parser state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean convertSuccess = true;
        // 指定日期格式为四位年／两位月份／两位日期，注意yyyy/MM/dd区分大小写；
        try {
            // 设置lenient为false. 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            sdf.setLenient(false);
            sdf.parse(date);
        } catch (ParseException e) {
            // 如果throw java.text.ParseException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

}
