/*
 * Drives a home screen for one selected organisation: it asks ServiceHallLogic for that
 * organisation's data and turns the reply into a header banner, distance label, health cards,
 * service specialties, a tool grid, goods, an e-card banner and three main tool tiles. A request
 * starts from onResume or pull-to-refresh through locationRefresh, which either starts
 * LocationService and waits for locationSuccess or calls doRequest at once with any stored
 * coordinates. Replies come back through getServiceHallSuccess or getServiceHallFail, and a
 * success stores the entity in mServiceHallEntity, which most click handlers then read. The
 * selected id mHmoId, the coordinates and canlocation are shared by the request paths. Observers
 * added in onCreateView are removed in onDestroyView, and JsLogic registration follows
 * resume/pause and pageShow/pageHide.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.GoodsEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HmoCorporationEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.view.common.webview.JsDataObserver;
import com.sydevex.baseframework.view.common.webview.JsLogic;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.sydevex.report.ui.ReportIntroduceActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.MoreHealthCardActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthConsult.ui.SotaActivity;
import com.vellator.lovehealth.healthInformation.InformationAdapter;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.AddFamilyActivity;
import com.vellator.lovehealth.main.AppointmentActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.myapps.HealthToolsActivity;
import com.vellator.lovehealth.main.servicehall.ProjectManagerActivity;
import com.vellator.lovehealth.main.servicehall.adapter.CommonServiceAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.HmoGoodsAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.HmoHealthCardsAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.ServiceHallPopAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.ServiceItemAdapter;
import com.vellator.lovehealth.main.servicehall.controller.HmoAttentionLogic;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.main.servicehall.observer.HmoAttentionObserver;
import com.vellator.lovehealth.main.servicehall.observer.ServiceHallObserver;
import com.vellator.lovehealth.medicalassistant.MedicalAssistantActivity;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.pufaecard.ui.MyPufaAccountActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.view.DividerGridItemDecoration;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.UnScrollGridView;
import com.githang.statusbar.StatusBarCompat;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceHallFragment extends BaseNetFragment implements View.OnClickListener,
                                                    ServiceHallObserver, JsDataObserver, ListenableScrollView.OnScrollListener,
                                                    InformationAdapter.ClickRefreshListener, HmoAttentionObserver, MyEcardInfoObserver {
    /**
     * Container of the header banner; onCreateView gives it a fixed height derived from the screen
     * width.
     */
    @BindView(R.id.fl_hmo)
    FrameLayout fl_hmo;
    @BindView(R.id.iv_pufa_account)
    ImageView iv_pufa_account;
    @BindView(R.id.iv_hmo_about)
    ImageView iv_hmo_about;
    @BindView(R.id.iv_hmo_logo)
    ImageView iv_hmo_logo;
    @BindView(R.id.tv_hmo_address_distance)
    TextView tv_hmo_address_distance;
    /**
     * The scanner, helper and phone controls each have two bound views with a "1" twin; each pair
     * shares one case in the click handlers, so both copies behave the same.
     */
    @BindView(R.id.ll_hmo_scanner)
    LinearLayout ll_hmo_scanner;
    @BindView(R.id.rl_hmo_helper)
    LinearLayout rl_hmo_helper;
    @BindView(R.id.ll_hmo_tel)
    LinearLayout ll_hmo_tel;
    @BindView(R.id.ll_hmo_scanner1)
    LinearLayout ll_hmo_scanner1;
    @BindView(R.id.rl_hmo_helper1)
    LinearLayout rl_hmo_helper1;
    @BindView(R.id.ll_hmo_tel1)
    LinearLayout ll_hmo_tel1;
    @BindView(R.id.id_container)
    FrameLayout id_container;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.service_item_recyclerview)
    RecyclerView service_item_recyclerview;
    @BindView(R.id.common_service_recyclerview)
    RecyclerView common_service_recyclerview;
    @BindView(R.id.service_item)
    RelativeLayout service_item;
    @BindView(R.id.rl_commomn_service)
    RelativeLayout rl_commomn_service;
    @BindView(R.id.recyclerView_health_cards)
    RecyclerView recyclerView_health_cards;
    /**
     * Pull-to-refresh container; both service-hall callbacks call finishRefresh on it so the
     * spinner stops whether the request succeeds or fails.
     */
    @BindView(R.id.pt_service_hall)
    public SmartRefreshLayout pt_service_hall;
    @BindView(R.id.ll_health_cards)
    LinearLayout ll_health_cards;
    /**
     * Last reply from ServiceHallLogic, null until the first success; it is stored even when it
     * holds no organisation, and tool and tile clicks read its nested fields.
     */
    private ServiceHallEntity mServiceHallEntity;
    private ServiceItemAdapter mServiceItemAdapter;
    private CommonServiceAdapter mCommonServiceAdapter;
    private HmoHealthCardsAdapter hmoHealthCardsAdapter;
    private HmoGoodsAdapter hmoGoodsAdapter;
    private Context mContext;
    /**
     * Opens MoreHealthCardActivity for the current mHmoId through onviewClickwithLoginCheck.
     */
    @BindView(R.id.tv_health_cards_more)
    TextView tv_health_cards_more;

    /**
     * Header bar shown while the page is near the top; onScroll and the pull listener fade and
     * hide it, while title_bar takes over once scrolled.
     */
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_center1)
    TextView tv_title_center1;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.rl_main_report)
    RelativeLayout rl_main_report;
    @BindView(R.id.rl_main_record)
    RelativeLayout rl_main_record;
    @BindView(R.id.rl_main_my_eva)
    RelativeLayout rl_main_my_eva;
    @BindView(R.id.iv_main_report)
    ImageView iv_main_report;
    @BindView(R.id.tv_main_report)
    TextView tv_main_report;
    @BindView(R.id.iv_main_record)
    ImageView iv_main_record;
    @BindView(R.id.tv_main_record)
    TextView tv_main_record;
    @BindView(R.id.iv_main_my_eva)
    ImageView iv_main_my_eva;
    @BindView(R.id.tv_eva)
    TextView tv_eva;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_title4)
    TextView tv_title4;
    @BindView(R.id.tv_title5)
    TextView tv_title5;
    @BindView(R.id.tv_title6)
    TextView tv_title6;
    @BindView(R.id.rl_header_top)
    RelativeLayout rl_header_top;
    @BindView(R.id.rl_not_login)
    RelativeLayout rl_not_login;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.gv_goods)
    UnScrollGridView gv_goods;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;
    @BindView(R.id.tv_goods_more)
    TextView tv_goods_more;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    /**
     * Dimming view shown under the organisation popup; changeCompany makes it visible and the
     * popup's dismiss listener hides it again.
     */
    @BindView(R.id.pop_bg)
    View mPopBg;
    /**
     * Solid title bar that stays invisible near the top; onScroll fades it in as the page scrolls
     * and changeCompany forces it visible while the popup is open.
     */
    @BindView(R.id.title_bar)
    View title_bar;
    @BindView(R.id.rl_pufa)
    RelativeLayout rl_pufa;
    private ArrayList<String> imageUrlList;
    /**
     * Organisation popup; changeCompany builds a new one on each call, and its item and dismiss
     * listeners read this field rather than a local.
     */
    private PopupWindow pw;
    private ServiceHallPopAdapter hmoPopAdapter;
    /**
     * Position last picked in the organisation popup, -1 until a pick; passed to
     * ServiceHallPopAdapter each time the popup is built.
     */
    private int currentPostionHMO = -1;

    /**
     * Organisation id sent with every request; set by the constructor, updateHmoId and popup
     * picks, and replaced by the id in each successful reply.
     */
    private String mHmoId = "";
    private String mHmoNme = "";
    /**
     * Coordinates as strings, null until locationSuccess runs; doRequest passes them through
     * unchanged, so a request made before any fix carries no position.
     */
    private String mLat = null;
    private String mLng = null;
    /**
     * Whether location permission and GPS were both available at the last checkPermissionChange
     * call; starts false, so the first call with both available counts as a change.
     */
    private boolean canlocation = false;
    /**
     * Header alpha that onScroll lowers by 0.05 on each downward scroll event; only a
     * pull-to-refresh release back to an offset of 10 or less sets it to 1 again.
     */
    private float titlebarAlpha = 1.0f;

    /**
     * Report URL copied from each successful reply and passed to the report module when tool 15 is
     * opened.
     */
    private String mPhyUrl;//体检报告

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ServiceHallFragment.
     */
    public static ServiceHallFragment newInstance(String hmoId) {
        // Stores the id straight in the field through the one-argument constructor; no arguments
        // Bundle is set.
        return new ServiceHallFragment(hmoId);
    }

    /**
     * Leaves mHmoId as the empty string until updateHmoId or a reply sets it.
     */
    public ServiceHallFragment() {
    }

    public ServiceHallFragment(String hmoid) {
        this.mHmoId = hmoid;
    }


    /**
     * Inflates and binds the layout, sizes the header from the display, registers with both logic
     * singletons, then runs init. Binding must come before any view access, and registration
     * before init so that replies to requests made later reach this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_service_hall, container, false);
        ButterKnife.bind(this, view);
        // Above API 19 the status bar is made fully transparent so the header draws behind it.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(getActivity(), 0);
            StatusBarCompat.setStatusBarColor(getActivity(), 0, false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = (float) dm.widthPixels;
        int height = dm.heightPixels;
        // In full-screen mode the header and title bar get 10dp of top padding, and the popup
        // dimming view is pushed down by the same 10dp on top of a 64dp bar, 74dp in all.
        if (ScreenUtils.isFullScreen(getActivity())) {
            rl_header_top.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, 0);
            title_bar.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, 0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPopBg.getLayoutParams();
            //弹出pop背景设置动态高度
            layoutParams.setMargins(0, DensityUtil.dip2px(mContext, 64 + 10), 0, 0);
            mPopBg.setLayoutParams(layoutParams);
            CLog.e("1111111==", title_bar.getHeight() + "");
        }
        // Header height keeps a 750:422 ratio to the screen width; the width is cast to int before
        // the integer maths, so a 1080px screen gives 1080 * 422 / 750 = 607px after truncation.
        int mViewHeight = (int) width * 422 / 750;
        fl_hmo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mViewHeight));
        // The solid title bar starts hidden and the page starts at the top, matching the state
        // onScroll gives for y at or below 40.
        title_bar.setVisibility(View.INVISIBLE);
        listenableScrollView.smoothScrollTo(0, 0);
        // Both registrations are undone in onDestroyView; without them no reply or attention event
        // would reach this fragment.
        ServiceHallLogic.getInstance().addObserver(this);
        HmoAttentionLogic.getInstance().addObserver(this);
        init();
        return view;
    }

    /**
     * Wires the click, scroll and refresh listeners and builds the four lists: specialties, common
     * tools, health cards and goods. Adapters start empty and are filled later by dofillUI.
     */
    private void init() {
        // The goods section title depends only on AppUtil.isCiCheng for this context.
        if (AppUtil.isCiCheng(mContext)) {
            tv_goods_title.setText("健康商城");
        } else {
            tv_goods_title.setText("精选优惠");
        }
        // Every control listed here routes to onClick, which handles a few ids itself and passes
        // the rest to onviewClickwithLoginCheck.
        iv_pufa_account.setOnClickListener(this);
        titlebar.setOnClickListener(this);
        iv_hmo_about.setOnClickListener(this);
        ll_hmo_scanner.setOnClickListener(this);
        ll_hmo_scanner1.setOnClickListener(this);
        listenableScrollView.setOnscrollListener(this);
        rl_hmo_helper.setOnClickListener(this);
        rl_hmo_helper1.setOnClickListener(this);
        tv_hmo_address_distance.setOnClickListener(this);
        ll_hmo_tel.setOnClickListener(this);
        ll_hmo_tel1.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_title_center.setOnClickListener(this);
        tv_title_center1.setOnClickListener(this);
        tv_health_cards_more.setOnClickListener(this);
        tv_goods_more.setOnClickListener(this);
        rl_main_report.setOnClickListener(this);
        rl_main_record.setOnClickListener(this);
        rl_main_my_eva.setOnClickListener(this);

        mMultiStateView.setFocusable(true);
        mMultiStateView.setFocusableInTouchMode(true);
        mMultiStateView.requestFocus();
        // Tapping the state view retries with the current id but without coordinates, even if a
        // location fix is stored.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {

            @Override
            public void click() {
                doRequest(mHmoId, null, null);
            }
        });

        /**
         * 下拉刷新
         */
        pt_service_hall.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                CLog.e("onHeaderPulling y==", offset + "");
                if (offset > 100) {
                    titlebar.setVisibility(View.INVISIBLE);
                }
            }


            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                if (offset <= 10) {
                    titlebarAlpha = 1.0f;
                    titlebar.setAlpha(titlebarAlpha);
                    titlebar.setVisibility(View.VISIBLE);
                }
            }

        });
        // Loading more is off, so the refresh listener below is the only way to reload from this
        // layout; it goes through locationRefresh so a pull can also pick up a new location.
        pt_service_hall.setEnableAutoLoadMore(false);
        pt_service_hall.setEnableLoadMore(false);
        pt_service_hall.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                locationRefresh();
            }
        });
        // One span is only a starting value; dofillUI resets the span count to the specialty count
        // when there are fewer than four, or to four otherwise.
        int spanCount = 1;
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, spanCount);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(mActivity, DensityUtil.dip2px(mContext, 7));
        service_item_recyclerview.addItemDecoration(divider);
        service_item_recyclerview.setLayoutManager(mGridLayoutManager);
        mServiceItemAdapter = new ServiceItemAdapter(mContext);
        service_item_recyclerview.setAdapter(mServiceItemAdapter);
        service_item_recyclerview.setNestedScrollingEnabled(false);
        // Opens the project page for the tapped specialty, passing its id, name, header image and
        // its three colour strings together with the current organisation id.
        mServiceItemAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String txtColor = mServiceItemAdapter.getItem(position).textColor;
                String labelColor = mServiceItemAdapter.getItem(position).labelColor;
                String btnColor = mServiceItemAdapter.getItem(position).viewColor;
                String headerImg = mServiceItemAdapter.getItem(position).headerImg;
                String specialtyId = mServiceItemAdapter.getItem(position).id;
                String name = mServiceItemAdapter.getItem(position).name;
                ProjectManagerActivity.action2ProjectManagerActivity(mContext, specialtyId, mHmoId, name, headerImg, btnColor, labelColor, txtColor);

            }
        });

        int commonServiceSpansCount = 4;
        GridLayoutManager mCommonServiceGridLayoutManager = new GridLayoutManager(mContext, commonServiceSpansCount);
        common_service_recyclerview.setLayoutManager(mCommonServiceGridLayoutManager);
        mCommonServiceAdapter = new CommonServiceAdapter(mContext);
        common_service_recyclerview.setAdapter(mCommonServiceAdapter);
        common_service_recyclerview.setNestedScrollingEnabled(false);
        // dofillUI always appends a "更多" entry as the last item, so the last position opens the
        // full HealthToolsActivity list; every other position goes through onToolClick with the
        // item's own id. With three tools the grid holds four items and position 3 opens the full
        // list.
        mCommonServiceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HealthToolsListEntity.HealthTools.AppItem appitem = null;
                if (position == mCommonServiceAdapter.getItemCount() - 1) {
                    HealthToolsActivity.action2HealthToolsActivity(mContext, mHmoId);
                } else {
                    int appId = mCommonServiceAdapter.getItem(position).id;
                    appitem = mCommonServiceAdapter.getItem(position);
                    onToolClick(appId, appitem);
                }

            }
        });

        // Horizontal strip for health cards; dofillUI feeds it at most three cards and pads it
        // when there is only one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hmoHealthCardsAdapter = new HmoHealthCardsAdapter(mContext);
        recyclerView_health_cards.setAdapter(hmoHealthCardsAdapter);
        recyclerView_health_cards.setNestedScrollingEnabled(false);
        recyclerView_health_cards.setLayoutManager(linearLayoutManager);
        hmoHealthCardsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toBuyCards(position);
            }
        });

        // Goods grid without divider lines; dofillUI shows at most four goods, and a tap opens
        // that item's buy URL through toBuyGoods.
        hmoGoodsAdapter = new HmoGoodsAdapter(mContext);
        gv_goods.setShowLine(false);
        gv_goods.setAdapter(hmoGoodsAdapter);
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toBuyGoods(position);
            }
        });
    }

    /**
     * Chooses between fetching a new location and requesting at once. Only when permission and GPS
     * have just become available does it start a location fetch, and the request then waits for
     * locationSuccess; otherwise it requests with the stored coordinates. On a first resume with
     * both available, canlocation flips from false to true and getLocation runs; a later resume
     * with no change requests with the coordinates from that fix.
     */
    @SuppressLint("NewApi")
    private void locationRefresh() {
        if (checkPermissionChange()) {
            if (canlocation) {
                getLocation();
            } else {
                doRequest(mHmoId, mLng, mLat);
            }
        } else {
            doRequest(mHmoId, mLng, mLat);
        }
    }

    /**
     * Maps a tool id to the screen it opens. Ids 1 to 3, 5 to 9 and any id without its own case
     * open the item's URL in the web view. Ids 10, 11, 12, 14, 15 and 20 read the stored reply or
     * cache, so they expect a reply to be loaded first.
     */
    private void onMyToolClick(int id, HealthToolsListEntity.HealthTools.AppItem item) {
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, item.url);
                break;
            case 4:
                SotaActivity.action2Sota(mActivity);
                break;

            case 10:
                AppointmentActivity.actionToAppointmentActivity(mContext,mServiceHallEntity.data.tjyyUrl,false);
                break;
            case 11:
                NewHealthConsultActivity.actionToHealthConsultActivity(mContext, mServiceHallEntity.data.serviceId+"");
                break;
            case 12:
                AskDoctorActivity.action2AskDoctorActivity(mContext, mServiceHallEntity.data.hmo.id);
                break;
            case 13:
                ReportIntroduceActivity.actionToReportIntroduceActivity(mActivity);
                break;
            case 14:

                // Report tool 14 needs at least two entries in medNumber; with 0 or 1 it only
                // shows the incomplete-report toast.
                if (mServiceHallEntity.data.medNumber < 2) {
                    Toast.makeText(mContext, getString(R.string.report_num_incomplete), Toast.LENGTH_SHORT).show();
                } else {
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, item.url);

                }
                break;
            case 15: {

                // For an organisation with hmoFlag 1 the e-card status is checked before the
                // report opens. Status 2 shows a pending toast and refreshes the status,
                // registering as observer; onGetMyEcardInfoSucc or Fail removes it again. Statuses
                // 3 and 5 show the open-account dialog. Any other status falls through to the
                // report launch below.
                if (mServiceHallEntity.data.hmo.hmoFlag == 1) {
                    if (UserCache.getInstance().getMyECardStatus() == 2) {
                        Toast.makeText(mContext, "只有成功开通了浦发电子银行账户才可查看该机构的报告（您已提交申请，正在审核中...）", Toast.LENGTH_SHORT).show();
                        PufaMyEcardInfoLogic.getInstance().addObserver(this);
                        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
                        return;
                    } else if (UserCache.getInstance().getMyECardStatus() == 5 ||
                            UserCache.getInstance().getMyECardStatus() == 3) {
                        // 提示开通电子账户
                        HaloToast.showNewDialog(mContext, mContext.getResources().getString(R.string.pufa_account_dialogue_title),
                                mContext.getResources().getString(R.string.pufa_account_dialogue_msg),
                                mContext.getResources().getString(R.string.str_cancel),
                                mContext.getResources().getString(R.string.pufa_account_dialogue_open), new DialogOKInterface() {
                                    // Of the two dialog callbacks, onDialogCancelListener is the
                                    // one that opens the bank list after dismissing;
                                    // onDialogListener only dismisses.
                                    @Override
                                    public void onDialogListener(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                    }

                                    @Override
                                    public void onDialogCancelListener(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                        OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                                    }
                                });
                        return;
                    }
                }

                // Launches the report module route "/report/home" with the current organisation
                // id, name and report URL and the fixed open-from tag "CYFW".
                RTCModuleConfig.HealthReportParameter parameter = new RTCModuleConfig.HealthReportParameter();
                parameter.hmoId = mHmoId;
                parameter.hmoNme = mHmoNme;
                parameter.phyUrl = mPhyUrl;
                parameter.openFrom = "CYFW";
                RTCModuleTool.launchNormal(mContext, "/report/home", parameter);
            }

            break;
            case 16:
                AddFamilyActivity.action2AddFamilyActivity(mActivity);
                break;
            case 17:
                MedicalAssistantActivity.action2MedicalAssistant(mActivity);
                break;
            case 18:
                MyDeviceActivity.actionToMyDeviceActivity(mActivity, UserCache.getInstance().getPersonId(), 1, 0, false);
                break;
            case 20:
                // Uses the attention id held in the application cache, which getServiceHallSuccess
                // sets to the id of each successful reply.
                String hmoId = HealthApplication.mUserCache.getAttentionHmoId();
                MySpecialManagementActivity.action2MySpecialManagementActivity(mActivity,hmoId);
                break;
            default:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, item.url);
                break;
        }
    }

    /**
     * Registers with JsLogic before starting LocationService, so a fix or a failure reported to
     * this fragment's overridden callbacks finds it registered; locationSuccess, onRunFail and
     * openDialog each end in doRequest.
     */
    private void getLocation() {
        JsLogic.getInstance().addObserver(this);
        Intent mLocService = new Intent(mContext, LocationService.class);
        mContext.startService(mLocService);
    }

    /**
     * Removes only the ServiceHallLogic and HmoAttentionLogic observers added in onCreateView;
     * JsLogic is removed in onPause and pageHide, and PufaMyEcardInfoLogic in its own callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceHallLogic.getInstance().removeObserver(this);
        HmoAttentionLogic.getInstance().removeObserver(this);
    }

    /**
     * 切换公司点击弹出pop
     */
    private void changeCompany(final Context context, View btn, ServiceHallEntity entity, boolean isLogo) {
        if (entity != null && entity.data != null && entity.data.hmoList != null && entity.data.hmoList.size() >= 1) {
            if (!isLogo) {
                title_bar.setAlpha(1.0f);
                title_bar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT > 19) {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0, true);
                }
            }
            btnCloseOpen(entity.data, false);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = layoutInflater.inflate(R.layout.layout_servicehall_popwindow, null);
            ListView mHmoAttentionList = (ListView) popView.findViewById(R.id.lv_hmo);
            hmoPopAdapter = new ServiceHallPopAdapter(context, entity.data.hmoList, currentPostionHMO);
            mHmoAttentionList.setAdapter(hmoPopAdapter);
            mHmoAttentionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Picking the current organisation only closes the popup; another pick records
                    // its position, id and name and requests that organisation with the stored
                    // coordinates.
                    HmoCorporationEntity item = hmoPopAdapter.getItem(position);
                    if (item.id.equals(mHmoId)) {
                        pw.dismiss();
                    } else {
                        currentPostionHMO = position;
                        mHmoId = item.id;
                        mHmoNme = item.name;
                        doRequest(mHmoId, mLng, mLat);
                        pw.dismiss();
                    }
                }
            });
            // The popup wraps its content but is fixed at 500dp tall once the list has more than
            // 10 organisations, so 11 entries scroll inside a 500dp window while 10 take their
            // natural height.
            pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int popheight = DensityUtil.dip2px(getActivity(), 500);
            pw.getContentView().measure(0, 0);
            if (entity.data.hmoList.size() > 10) {
                pw.setHeight(popheight);
            }
            // 允许点击外部消失
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 关闭弹窗
                    pw.dismiss();
                    mPopBg.setVisibility(View.INVISIBLE);
                    if (!isLogo) {
                        title_bar.setVisibility(View.INVISIBLE);
                        if (Build.VERSION.SDK_INT > 19) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0, false);
                        }
                    }
                    btnCloseOpen(entity.data, true);
                }
            });
            // 设置弹窗位置
            pw.showAsDropDown(btn);
            pw.update();
            mPopBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Centres a single health card by left padding: half of the screen width minus the card width
     * (250dp per card) and 15dp. On a 360dp-wide screen with one card that is (360 - 250 - 15) /
     * 2, about 47dp.
     */
    private void setMiddleViewCards(View middleview, int size) {
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        int popWidth = DensityUtil.dip2px(mActivity, size * 250);
        int left = (screenWidth - popWidth - DensityUtil.dip2px(getActivity(), 15)) / 2;
        middleview.setPadding(left, 0, 0, 0);
    }

    private void setMiddleViewDoctors(View middleview, int size) {
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        int popWidth = DensityUtil.dip2px(mActivity, size * 175);
        int left;
        if (size == 2) {
            left = (screenWidth - popWidth - DensityUtil.dip2px(getActivity(), 25)) / 2;
        } else {
            left = (screenWidth - popWidth - DensityUtil.dip2px(getActivity(), 10)) / 2;
        }
        middleview.setPadding(left, 0, 0, 0);
    }

    private void setMiddleView(View middleview, int size) {
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        int popWidth = DensityUtil.dip2px(mActivity, size * 120);
        int left = (screenWidth - popWidth) / 2;
        middleview.setPadding(left, 0, 0, 0);
    }

    /**
     * 公司切换按钮的开关
     *
     * @param isOpen true 展开图标   false  收回图标
     */
    private void btnCloseOpen(ServiceHallEntity.ServiceHallData data, boolean isOpen) {
        Drawable drawableRight;
        Drawable drawableRight1;
        if (data.hmoList != null && data.hmoList.size() > 0) {
            if (isOpen) {
                drawableRight = getResources().getDrawable(R.drawable.drawable_healthcard_pull_down);
                drawableRight1 = getResources().getDrawable(R.drawable.company_arrow_down);
            } else {
                drawableRight = getResources().getDrawable(R.drawable.drawable_healthcard_pull_up);
                drawableRight1 = getResources().getDrawable(R.drawable.company_arrow_up);

            }
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                    drawableRight.getMinimumHeight());
            drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(),
                    drawableRight1.getMinimumHeight());
            tv_title_center.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 4));
            tv_title_center.setCompoundDrawables(null, null, drawableRight, null);
            tv_title_center1.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 4));
            tv_title_center1.setCompoundDrawables(null, null, drawableRight1, null);
        }

    }

    /**
     * Fills every section from a reply whose data and hmo are non-null, which
     * getServiceHallSuccess checks before calling. Sections without data are hidden with GONE,
     * except the main tool tiles, which keep their old content when fewer than three tools arrive.
     */
    private void dofillUI(ServiceHallEntity data) {
        ServiceHallEntity.ServiceHallData dataHmo = data.data;
        int bannerWidth = DensityUtil.getScreenWidth(mActivity);
        // Banner height keeps a 375:211 ratio to the screen width, so a 1080px screen gives 1080 *
        // 211 / 375 = 607px after integer truncation.
        int bannerHeight = bannerWidth * 211 / 375;

        iv_hmo_logo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        ImageLoader.getInstance().displayImage(dataHmo.hmo.banner, iv_hmo_logo);
        // The distance field is read as metres and shown in kilometres with one decimal: "1500"
        // becomes 1.5 and shows "1.5". An empty value or one containing a hyphen or dash shows
        // "--". A value that fails to parse only prints the stack trace and leaves the previous
        // text in place.
        if (TextUtils.isEmpty(dataHmo.hmo.distance) || dataHmo.hmo.distance.contains("-") || dataHmo.hmo.distance.contains("—")) {
            tv_hmo_address_distance.setText(getString(R.string.hmo_distance, "--"));
        } else {
            DecimalFormat df = new DecimalFormat("######0.0");
            try {
                double distance = Double.valueOf(dataHmo.hmo.distance) / 1000;
                tv_hmo_address_distance.setText(getString(R.string.hmo_distance, df.format(distance)));
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
        if (dataHmo.healthcardGoods != null && dataHmo.healthcardGoods.size() > 0) {
            ll_health_cards.setVisibility(View.VISIBLE);
            ArrayList<ServiceHallEntity.ServiceHallData.HealthCardEntity> healthcardGoodsList = new ArrayList<>();
            // At most the first three cards are shown; the rest are reached through the more link.
            if (dataHmo.healthcardGoods.size() > 3) {
                healthcardGoodsList.addAll(dataHmo.healthcardGoods.subList(0, 3));
            } else {
                healthcardGoodsList.addAll(dataHmo.healthcardGoods);
            }
            hmoHealthCardsAdapter.refresh(healthcardGoodsList);
            if(dataHmo.healthcardGoods.size()==1){
                setMiddleViewCards(recyclerView_health_cards,1);
            }
        } else {
            ll_health_cards.setVisibility(View.GONE);
        }
        // Specialties appear only for a logged-in user. With fewer than four, the span count
        // equals the count and the list wraps its width; two items also get 70dp side margins so
        // they sit nearer the middle. With four or more, the list fills the width in four columns,
        // so seven items take two rows.
        if (UserCache.getInstance().isLogined() && dataHmo.serviceSpecialty != null && dataHmo.serviceSpecialty.size() > 0) {
            service_item.setVisibility(View.VISIBLE);
            mServiceItemAdapter.refresh(dataHmo.serviceSpecialty);
            GridLayoutManager itemLayoutManager = (GridLayoutManager) service_item_recyclerview.getLayoutManager();
            if (dataHmo.serviceSpecialty.size() < 4) {
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (dataHmo.serviceSpecialty.size() == 2) {
                    itemParams.setMargins(DensityUtil.dip2px(getActivity(), 70), 0, DensityUtil.dip2px(getActivity(), 70), DensityUtil.dip2px(getActivity(), 15));
                } else {
                    itemParams.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 15));
                }
                service_item_recyclerview.setLayoutParams(itemParams);
                itemLayoutManager.setSpanCount(dataHmo.serviceSpecialty.size());
            } else {
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 15));
                service_item_recyclerview.setLayoutParams(itemParams);
                itemLayoutManager.setSpanCount(4);
            }
        } else {
            service_item.setVisibility(View.GONE);
        }

        // The section depends on hmoHealthToolsCount, not on the list itself. The "更多" entry is
        // appended to the reply's own healthTools list when that list exists, and is the only item
        // when the list is null; the grid click handler treats the last position as this entry.
        if (dataHmo.hmoHealthToolsCount > 0) {
            rl_commomn_service.setVisibility(View.VISIBLE);
            ArrayList<HealthToolsListEntity.HealthTools.AppItem> healthToolsList = dataHmo.healthTools;
            if (healthToolsList == null) {
                healthToolsList = new ArrayList<>();
            }
            HealthToolsListEntity.HealthTools.AppItem item = new HealthToolsListEntity.HealthTools.AppItem();
            item.name = "更多";
            healthToolsList.add(item);
            mCommonServiceAdapter.refresh(healthToolsList);
        } else {
            rl_commomn_service.setVisibility(View.GONE);
        }

        if (UserCache.getInstance().isLogined()) {
            rl_not_login.setVisibility(View.GONE);
        } else {
            rl_not_login.setVisibility(View.VISIBLE);
        }

        // At most the first four goods are passed to the adapter.
        if (dataHmo.goodsList != null && dataHmo.goodsList.size() > 0) {
            ll_goods.setVisibility(View.VISIBLE);
            if (dataHmo.goodsList.size() > 4) {
                ArrayList<GoodsEntity> goodsEntities = new ArrayList<>();
                goodsEntities.addAll(dataHmo.goodsList.subList(0, 4));
                hmoGoodsAdapter.refresh(goodsEntities);
            } else {
                hmoGoodsAdapter.refresh(dataHmo.goodsList);
            }
        } else {
            ll_goods.setVisibility(View.GONE);
        }

        // Resets both title arrows to the closed state and shows the organisation name in both
        // title views.
        btnCloseOpen(dataHmo, true);
        tv_title_center.setText(data.data.hmo.name);
        tv_title_center1.setText(data.data.hmo.name);

        // The e-card banner shows only for hmoFlag 1 and keeps a 375:130 ratio to the screen
        // width, so 1080px gives 1080 * 130 / 375 = 374px.
        if (dataHmo.hmo.hmoFlag == 1) {
            rl_pufa.setVisibility(View.VISIBLE);
            int width = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 0);
            int height = width * 130 / 375;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            iv_pufa_account.setLayoutParams(layoutParams);
            Picasso.get().load(dataHmo.hmo.eCardBannerImg).into(iv_pufa_account);
        } else {
            rl_pufa.setVisibility(View.GONE);
        }

        // Tool 0 fills the evaluation tile, tool 1 the record tile and tool 2 the report tile;
        // these are the same indexes the tile clicks read in onviewClickwithLoginCheck.
        if (dataHmo.mainTools != null && dataHmo.mainTools.size() >= 3) {
            ImageLoader.getInstance().displayImage(dataHmo.mainTools.get(0).bigLogo, iv_main_my_eva);
            tv_eva.setText(dataHmo.mainTools.get(0).name);
            tv_title1.setText(dataHmo.mainTools.get(0).descLine1);
            tv_title2.setText(dataHmo.mainTools.get(0).descLine2);

            ImageLoader.getInstance().displayImage(dataHmo.mainTools.get(1).bigLogo, iv_main_record);
            tv_main_record.setText(dataHmo.mainTools.get(1).name);
            tv_title3.setText(dataHmo.mainTools.get(1).descLine1);
            tv_title4.setText(dataHmo.mainTools.get(1).descLine2);

            ImageLoader.getInstance().displayImage(dataHmo.mainTools.get(2).bigLogo, iv_main_report);
            tv_main_report.setText(dataHmo.mainTools.get(2).name);
            tv_title5.setText(dataHmo.mainTools.get(2).descLine1);
            tv_title6.setText(dataHmo.mainTools.get(2).descLine2);
        }
    }

    /**
     * 获取服务信息
     */
    private void doRequest(String hmoId, String lng, String lat) {
        if (UserCache.getInstance().isLogined()) {
            ServiceHallLogic.getInstance().getServiceHallData(hmoId, lng, lat);

        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // View state 0 is also what showActivity sets; here a wait dialog is opened as well, which
        // every other show method dismisses.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(getActivity(), true, "");
    }

    /**
     * 显示空
     */
    public void showEmpty() {
        // View state 2 with the wait dialog dismissed; used when a reply has no organisation or
        // fails with code 17.
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 显示错误
     */
    public void showError() {
        // View state 1 with the wait dialog dismissed; used for fail codes other than 17, 403 and
        // 200.
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 显示activity
     */
    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    /**
     * Handles login, dialling, organisation detail, address and the two organisation title taps
     * directly; every other id falls to onviewClickwithLoginCheck.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btn_login:
                RegistActivity.actionToRegistActivity(mContext);
                break;
            // Dialling needs the phone permission, so it is asked for first. The number comes from
            // the loaded response; with none loaded, nothing is dialled.
            case R.id.ll_hmo_tel:
            case R.id.ll_hmo_tel1:
                TedPermission.with(mActivity).setPermissionListener(new PermissionListener() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onPermissionGranted() {
                                if (mServiceHallEntity != null && mServiceHallEntity.data != null) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mServiceHallEntity.data.hmo.phone));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        }).setDeniedMessage(getString(R.string.permission_tips)).setGotoSettingButtonText(R.string.setting).setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .check();
                break;
            case R.id.titlebar:
                // Opens the organisation detail page only when a reply is loaded and its detail
                // URL is non-empty.
                if (mServiceHallEntity != null && mServiceHallEntity.data != null) {
                    String hmoDetailURL = mServiceHallEntity.data.hmo.detailUrl;
                    if (!TextUtils.isEmpty(hmoDetailURL)) {
                        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, hmoDetailURL);
                    }
                }
                break;
            case R.id.tv_hmo_address_distance:
                if (mServiceHallEntity != null && mServiceHallEntity.data != null) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, mServiceHallEntity.data.hmo.addressUrl);
                }
                break;
            // Both titles anchor the popup under tv_title_center1; only this one passes isLogo
            // false, so the solid title bar is shown while the popup is open.
            case R.id.tv_title_center:
                changeCompany(mContext, tv_title_center1, mServiceHallEntity, false);
                break;
            case R.id.tv_title_center1:
                changeCompany(mContext, tv_title_center1, mServiceHallEntity, true);
                break;
            default:
                onviewClickwithLoginCheck(v);
                break;

        }
    }

    /**
     * Opens the buy URL of the goods item at position p in the web view.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toBuyGoods(int p) {
        String buyurl = hmoGoodsAdapter.getItem(p).buyUrl;
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, buyurl);
    }

    /**
     * Opens the buy URL of the health card at position p in the web view.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toBuyCards(int p) {
        String buyurl = hmoHealthCardsAdapter.getItem(p).buyUrl;
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, buyurl);
    }

    /**
     * Handles the clicks onClick does not handle itself. The more-goods, main tile and helper
     * cases read mServiceHallEntity without a null check, so they rely on a loaded reply.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void onviewClickwithLoginCheck(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_more: {
                String hmoShopUrl = mServiceHallEntity.data.hmo.hmoShopUrl;
                VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, hmoShopUrl);

            }


            break;
            case R.id.tv_health_cards_more:
                MoreHealthCardActivity.action2MoreHealthCardActivity(mContext, mHmoId);
                break;
            case R.id.ll_hmo_scanner:
            case R.id.ll_hmo_scanner1: {
                new ScannerVellator.Builder()
                        .setContext(getActivity())
                        .setAbility(ScannerVellator.Ability.ALL)
                        .setPersonId(UserCache.getInstance().getPersonId())
                        .build()
                        .scanner();
            }
            break;
            case R.id.iv_pufa_account:
                // E-card statuses 1 and 4 open the account page; 2 shows a toast and refreshes the
                // status; 3 shows a toast and opens the bank list; any other value opens the bank
                // list.
                int myecardstatus = UserCache.getInstance().getMyECardStatus();
                if (myecardstatus == 1 || myecardstatus == 4) {
                    MyPufaAccountActivity.action2MyPufaAccountActivity(mContext);
                } else if (myecardstatus == 2) {
                    Toast.makeText(mContext, "正在开户中，请稍候再试..", Toast.LENGTH_LONG).show();
                    PufaMyEcardInfoLogic.getInstance().addObserver(this);
                    PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
                } else if (myecardstatus == 3) {
                    Toast.makeText(mContext, "开卡失败，请稍候再试..", Toast.LENGTH_LONG).show();
                    OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                } else {
                    // 默认
                    OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                }
                break;

            // This tile uses main tool 1 and the evaluation tile uses main tool 0. Keep these
            // indexes in step with the tiles dofillUI draws, or a tap would open a different tool
            // than the one shown.
            case R.id.rl_main_record: {

                HealthToolsListEntity.HealthTools.AppItem toolItem = new HealthToolsListEntity.HealthTools.AppItem();
                toolItem.id = mServiceHallEntity.data.mainTools.get(1).id;
                toolItem.name = mServiceHallEntity.data.mainTools.get(1).name;
                toolItem.logo = mServiceHallEntity.data.mainTools.get(1).bigLogo;
                toolItem.url = mServiceHallEntity.data.mainTools.get(1).url;
                onToolClick(mServiceHallEntity.data.mainTools.get(1).id, toolItem);
            }
            break;
            case R.id.rl_main_my_eva: {

                HealthToolsListEntity.HealthTools.AppItem toolItem = new HealthToolsListEntity.HealthTools.AppItem();
                toolItem.id = mServiceHallEntity.data.mainTools.get(0).id;
                toolItem.name = mServiceHallEntity.data.mainTools.get(0).name;
                toolItem.logo = mServiceHallEntity.data.mainTools.get(0).bigLogo;
                toolItem.url = mServiceHallEntity.data.mainTools.get(0).url;
                onToolClick(mServiceHallEntity.data.mainTools.get(0).id, toolItem);
            }
            break;
            case R.id.rl_main_report: {

                HealthToolsListEntity.HealthTools.AppItem toolItem = new HealthToolsListEntity.HealthTools.AppItem();
                toolItem.id = mServiceHallEntity.data.mainTools.get(2).id;
                toolItem.name = mServiceHallEntity.data.mainTools.get(2).name;
                toolItem.logo = mServiceHallEntity.data.mainTools.get(2).bigLogo;
                toolItem.url = mServiceHallEntity.data.mainTools.get(2).url;
                onToolClick(mServiceHallEntity.data.mainTools.get(2).id, toolItem);
            }
            break;
            case R.id.rl_hmo_helper:
            case R.id.rl_hmo_helper1:
                NewHealthConsultActivity.actionToHealthConsultActivity(mContext, mServiceHallEntity.data.serviceId+"");
                break;
            default:
                break;

        }
    }

    /**
     * Stops the refresh spinner first so it ends whatever the reply holds. A reply with an
     * organisation becomes the new selection: its id, name and report URL replace the fields, the
     * application cache is updated, and the host is cast to MainActivity to refresh its logo. The
     * view state is set before dofillUI fills the sections. A reply without data or organisation
     * shows the empty state but is still stored.
     */
    @Override
    public void getServiceHallSuccess(ServiceHallEntity mServiceHallEntity) {
        pt_service_hall.finishRefresh(true);
        this.mServiceHallEntity = mServiceHallEntity;
        if (mServiceHallEntity != null && mServiceHallEntity.data != null && mServiceHallEntity.data.hmo != null) {
            mPhyUrl = mServiceHallEntity.data.phyUrl;
            mHmoId = mServiceHallEntity.data.hmo.id;
            mHmoNme = mServiceHallEntity.data.hmo.name;
            HealthApplication.mUserCache.setAttentionHmoId(mHmoId);
            UserCache.getInstance().setServiceHallIcon(mServiceHallEntity.data.hmo.hmoIcon);
            UserCache.getInstance().setServiceHallName(mServiceHallEntity.data.hmo.name);
            ((MainActivity) getActivity()).setLogo();
            showActivity();
            dofillUI(this.mServiceHallEntity);
        } else {
            showEmpty();
        }

    }

    /**
     * Code 17 shows the empty state; 403 opens NoServiceErrorActivity with the current
     * organisation name and the service-ended string; 200 only closes the wait dialog; anything
     * else shows the error state.
     */
    @Override
    public void getServiceHallFail(int code, String message) {
        pt_service_hall.finishRefresh(true);
        if (code == 17) {
            showEmpty();
        } else if (code == 403) {
            NoServiceErrorActivity.action2NoServiceErrorActivity(mContext, mHmoNme, getResources().getString(R.string.hmo_service_end));
        } else if (code == 200) {
            HaloToast.dismissWaitDialog();
        } else {
            showError();
        }
    }

    /**
     * Entry point for tool taps from the common-service grid and the main tiles, as well as the
     * overridden listener method; all go to onMyToolClick.
     */
    @Override
    public void onToolClick(int id, HealthToolsListEntity.HealthTools.AppItem item) {
        onMyToolClick(id, item);
    }

    @Override
    public void locationSuccess(double lat, double lo, Location l) {
        CLog.e("locationSuccess==", "调用");
        mLat = String.valueOf(lat);
        mLng = String.valueOf(lo);
        doRequest(mHmoId, mLng, mLat);
        UpLoadIDCardLogic.getInstance().setCoordinates(  mLng+ " "+mLat );
    }

    @Override
    public void onRunSuccess(String tag, String success) {

    }

    /**
     * A failure falls back to a request without coordinates, not to the stored ones.
     */
    @Override
    public void onRunFail(String tag, String fail) {
        doRequest(mHmoId, null, null);
    }

    /**
     * Also falls back to a request without coordinates.
     */
    @Override
    public void openDialog(String msg, int err) {
        doRequest(mHmoId, null, null);
    }


    /**
     * Unregistering here and re-registering in onResume keeps JsLogic callbacks off while the page
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        CLog.e("onPause==", "调用");
        JsLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void pageHide() {
        CLog.e("pageHide==", "调用");
        super.pageHide();
        JsLogic.getInstance().removeObserver(this);
    }

    /**
     * pageShow and pageHide add and remove the JsLogic observer just like onResume and onPause, so
     * each show of the page receives its callbacks.
     */
    @Override
    protected void pageShow() {
        super.pageShow();
        JsLogic.getInstance().addObserver(this);
        CLog.e("pageShow==", "调用");
    }

    /**
     * Every resume re-registers with JsLogic and runs locationRefresh, so each return to the page
     * ends in a location fetch or a request.
     */
    @Override
    public void onResume() {
        super.onResume();
        CLog.e("onResume==", "调用");
        JsLogic.getInstance().addObserver(this);
        locationRefresh();
    }

    /**
     * Reports whether location access changed since the last call and records the new state in
     * canlocation. Access counts as available only with both the fine and coarse location
     * permissions and GPS on. Losing either one also returns true, after which locationRefresh
     * requests with the stored coordinates.
     */
    @SuppressLint("NewApi")
    private boolean checkPermissionChange() {
        boolean hasPermi = PermissionUtil.hasPermission(mActivity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
        boolean gpsEnable = AppUtil.isGpsEnable(mActivity);
        boolean temp = false;
        if (hasPermi && gpsEnable) {
            //有权限并且定位打开
            temp = true;
        }
        if (temp != canlocation) {
            canlocation = temp;
            return true;
        }
        return false;
    }

    /**
     * Near the top (y at most 40) the header shows and the solid bar hides with the light status
     * bar; further down they swap. The solid bar's alpha follows y clamped to 0..210, so y = 105
     * gives 0.5 and y = 300 gives 1.0.
     */
    @Override
    public void onScroll(ScrollView view, int x, int y, int oldx, int oldy) {
        CLog.e("y==", y + "");
        if (y <= 40) {
            title_bar.setVisibility(View.INVISIBLE);
            titlebar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarCompat.setStatusBarColor(getActivity(), 0, false);
            }
        } else {
            title_bar.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarCompat.setStatusBarColor(getActivity(), 0, true);
            }
        }
        // Each downward scroll event lowers the header alpha by 0.05; below y = 30 the view is set
        // back to opaque, but the stored titlebarAlpha keeps its lowered value.
        if (y > oldy) {
            titlebarAlpha -= 0.05f;
            titlebar.setAlpha(titlebarAlpha);
        }
        if (y < 0) {
            y = 0;
        }
        if (y > 210) {
            y = 210;
        }
        if (y < 30) {
            titlebar.setAlpha(1.0f);
        }
        title_bar.setBackgroundColor(getResources().getColor(R.color.white));
        title_bar.setAlpha((float) y / 210);

    }

    /**
     * Ignores null or empty ids and keeps the current one; it only sets the id and sends no
     * request, so the next locationRefresh or doRequest uses it.
     */
    public void updateHmoId(String mHmoId) {
        if (mHmoId == null || mHmoId.length() == 0) {
            return;
        } else {
            this.mHmoId = mHmoId;
        }
    }


    @Override
    public void refresh() {

    }

    /**
     * A successful attention change reloads the current organisation with the stored coordinates.
     */
    @Override
    public void onHmoAttentionSucc(BaseEntity baseEntity) {
        doRequest(mHmoId, mLng, mLat);
    }

    @Override
    public void onHmoAttentionFailed(int code, String message) {

    }

    @Override
    public void onNoServiceActivityBack() {

    }

    /**
     * Removes the observer added by the e-card status checks, then caches the new status so the
     * next e-card tap or report tool 15 sees it.
     */
    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity myECardInfoEntity) {
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        UserCache.getInstance().setMyECardStatus(myECardInfoEntity.data.myECardStatus);

    }

    /**
     * Removes the observer on failure too, so a later status check adds it exactly once again.
     */
    @Override
    public void onGetMyEcardInfoFail(int code, String message) {
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
    }

}
