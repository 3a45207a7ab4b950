/*
 * Displays a doctor group's profile page: header, rates, specialities, doctors, services,
 * evaluations and support entries, plus a title bar that fades in as the page scrolls. onCreate
 * reads the group id and an open mode from the intent, wires the adapters and listeners in
 * initView (which ends by requesting data through showLoading), and registers with the
 * DoctorGroupViewLogic singleton. The result comes back through the observer callbacks, which
 * either store the entity and fill the views in updateView or show a retry panel through
 * showError. The showView flag is shared between loading, error and scroll handling so that the
 * title-bar fading only runs while loaded content is displayed. Open mode 1 makes service rows
 * open a detail page, while mode 2 disables them and shows a mode introduction instead.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthConsult.adapter.DoctorSupportAdapter;
import com.vellator.lovehealth.healthConsult.adapter.DoctorTeamEvulateAdapter;
import com.vellator.lovehealth.healthConsult.adapter.DoctorTeamIntroductionAdapter;
import com.vellator.lovehealth.healthConsult.adapter.DoctorTeamServiceAdapter;
import com.vellator.lovehealth.healthConsult.adapter.SpecialityAdapter;
import com.vellator.lovehealth.healthConsult.controller.DoctorGroupViewLogic;
import com.vellator.lovehealth.healthConsult.observer.DoctorGroupViewObserver;
import com.vellator.lovehealth.task.HorizontalListView;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.picasso.Picasso;

/**
 * Class desc：医生组团队介绍
 */

public class DoctorGroupIntroduceActivity extends BaseForegroundAdActivity implements View.OnClickListener, DoctorGroupViewObserver, ListenableScrollView.OnScrollListener {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.iv_group_head)
    CircleImageView ivGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.tv_service_times)
    TextView tvServiceTimes;
    @BindView(R.id.tv_rates)
    TextView tvRates;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_organ_introduce)
    TextView tvOrganIntroduce;
    @BindView(R.id.grid_group_function)
    NoSlideGridView gridGroupFunction;
    @BindView(R.id.lv_doctors)
    HorizontalListView lvDoctors;
    @BindView(R.id.tv_group_nums)
    TextView tvGroupNums;
    @BindView(R.id.lv_services)
    NoSlideListView lvServices;
    @BindView(R.id.lv_evulate)
    NoSlideListView lvEvulate;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_top)
    RelativeLayout top;
    @BindView(R.id.shopping_bus_img)
    ImageView shopping_bus_img;
    @BindView(R.id.tv_mode_introduce)
    TextView tvModeIntroduce;

    private SpecialityAdapter specialityAdapter;
    private DoctorTeamIntroductionAdapter doctorAdapter;
    private DoctorTeamServiceAdapter serviceAdapter;
    private DoctorTeamEvulateAdapter evulateAdapter;
    private DoctorSupportAdapter supportAdapter;
    @BindView(R.id.page_iv)
    ImageView pageIv;
    @BindView(R.id.page_bt)
    TextView pageBt;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.ll_group_doctors)
    LinearLayout llGroupDoctors;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.list_support)
    NoSlideListView listSupport;
    @BindView(R.id.btn_title_left_top)
    TextView btnTitleLeftTop;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout llNoEvaluate;
    @BindView(R.id.tv_project_procedure)
    TextView tvProjectProcedure;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout titleBar;
    @BindView(R.id.view)
    View viewBar;
    private int scrolly = 0;
    @BindView(R.id.ll_group_project)
    LinearLayout llGroupProject;
    @BindView(R.id.ll_num)
    LinearLayout llNum;

    /**
     * Read from the intent extra "id" and sent with every load request, including retries from the
     * no-network panel.
     */
    private String groupId;
    /**
     * Last successful response; it stays null until the first success, and the item and click
     * handlers read their URLs from it.
     */
    private DoctorGroupIntroduceEntity entity;
    /**
     * Set to true by updateView and cleared by showLoading and showError; onScroll returns early
     * while it is false.
     */
    private boolean showView = false;
    /**
     * Taken from the extra "openMode" with a default of 1; it is also passed to the service
     * adapter.
     */
    private int openMode;

    /**
     * Puts the same extras as action2DoctorGroupIntroduceActivity, but with the open mode placed
     * before the group id in the parameter list.
     */
    public static void actionToDoctorGroupIntroduceActivity(Context context, int openMode, String groupId) {
        Intent intent = new Intent(context, DoctorGroupIntroduceActivity.class);
        intent.putExtra("id", groupId);
        intent.putExtra("openMode", openMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_group_introduce);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.groupId = intent.getStringExtra("id");
        // A caller that omits the extra gets mode 1, which makes services clickable.
        openMode = intent.getIntExtra("openMode", 1);
        initView();
        // Paired with removeObserver in onDestroy, so the logic singleton stops calling back into
        // this activity once it is destroyed.
        DoctorGroupViewLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorGroupViewLogic.getInstance().removeObserver(this);
    }

    private void initView() {
        // Above API 19, the status bar is made transparent and the top layout is padded by the
        // status bar height so the content starts below it; viewBar is sized to that same height
        // so it can back the status bar when it fades in during scrolling.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, false);
            int height = ScreenUtils.getStatusHeight(this);
            top.setPadding(0, height, 0, 0);
            ViewGroup.LayoutParams params = viewBar.getLayoutParams();
            params.height = height;
            viewBar.setLayoutParams(params);
        }

        specialityAdapter = new SpecialityAdapter(this);
        gridGroupFunction.setAdapter(specialityAdapter);
        tvProjectProcedure.setOnClickListener(this);
        doctorAdapter = new DoctorTeamIntroductionAdapter(this);
        lvDoctors.setAdapter(doctorAdapter);
        lvDoctors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入到医生界面
                String doctorUrl = entity.data.healthMd.get(position).userDetailUrl;
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(DoctorGroupIntroduceActivity.this, doctorUrl, null, true);
            }
        });
        serviceAdapter = new DoctorTeamServiceAdapter(this, openMode);
        lvServices.setAdapter(serviceAdapter);
        lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In any mode other than 1, taps are ignored here as well as by setClickable
                // below.
                if (openMode == 1) {
                    // A service whose state is 2 shows a short toast instead of opening its detail
                    // URL.
                    if (entity.data.services.get(position).state == 2) {
                        Toast.makeText(DoctorGroupIntroduceActivity.this, "该服务已停止~", Toast.LENGTH_SHORT).show();
                    } else {
                        VellatorMallWebviewActivity.actionToVellatorMallActivity(DoctorGroupIntroduceActivity.this, entity.data.services.get(position).detailUrl);
                    }
                }
            }
        });
        if (openMode == 1) {
            lvServices.setClickable(true);
        } else {
            //如果模式为2  则不可点击
            lvServices.setClickable(false);
        }
        evulateAdapter = new DoctorTeamEvulateAdapter(this);
        lvEvulate.setAdapter(evulateAdapter);
        supportAdapter = new DoctorSupportAdapter(this);
        listSupport.setAdapter(supportAdapter);
        listenableScrollView.setOnscrollListener(this);
        btnTitleLeft.setOnClickListener(this);
        llNoNetwork.setOnClickListener(this);
        tvOrganIntroduce.setOnClickListener(this);
        // The centered title and the title bar stay hidden until scrolling reveals them, and
        // showLoading sends the first request.
        this.textTitleCenter.setVisibility(View.INVISIBLE);
        this.titleBar.setVisibility(View.GONE);
        this.showLoading();
    }

    private void updateView() {
        // Set before the views are filled, so scroll events start driving the title bar from now
        // on.
        showView = true;
        btnTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
        btnTitleLeftTop.setOnClickListener(this);
        btnTitleLeft.setOnClickListener(this);

        listenableScrollView.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);
        // Uses the remote logo with the bundled drawable as a placeholder, or only the bundled
        // drawable when no URL is given.
        if (!TextUtils.isEmpty(entity.data.hmoLogo))
            Picasso.get().load(entity.data.hmoLogo).placeholder(R.drawable.hmo_logo).into(ivGroupHead);
        else
            Picasso.get().load(R.drawable.hmo_logo).into(ivGroupHead);
        tvGroupName.setText(entity.data.serviceName);
        tvOrganName.setText("【" + entity.data.hmoName + "】");

        // A state of 3 shows "--" for both counts and swaps the whole content block for the empty
        // layout; any other state fills the lists.
        if (this.entity.data.state != 3) {
            tvServiceTimes.setText(String.valueOf(entity.data.serviceTimes));
        } else {
            tvServiceTimes.setText("--");
        }

        if (this.entity.data.state != 3) {
            if (TextUtils.isEmpty(entity.data.praiseRate))
                tvRates.setText("--");
            else
                tvRates.setText(entity.data.praiseRate);
        } else {
            tvRates.setText("--");
        }

        if (this.entity.data.state != 3) {
            ll_content.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            if (entity.data.speciality != null)
                specialityAdapter.refresh(entity.data.speciality);
            if (entity.data.healthMd != null) {
                // With zero or one doctor, the row is padded so that a single item of 215 dp sits
                // centered.
                if (entity.data.healthMd.size() < 2) {
                    setMiddleView(ll, 1);
                }
                doctorAdapter.refesh(entity.data.healthMd);
            }
            if (entity.data.services != null)
                serviceAdapter.refesh(entity.data.services);
            // The count goes into the formatted string resource, falling back to 0 when the doctor
            // list is null.
            tvGroupNums.setText(getString(R.string.group_team_nums, entity.data.healthMd != null ? entity.data.healthMd.size() : 0));
            // The evaluation adapter is refreshed only when entries exist; otherwise the
            // no-evaluation layout is shown.
            if (entity.data.evaluationList != null && entity.data.evaluationList.size() > 0) {
                evulateAdapter.refesh(entity.data.evaluationList);
                llNoEvaluate.setVisibility(View.GONE);
            } else {
                llNoEvaluate.setVisibility(View.VISIBLE);
            }
            if (entity.data.support != null && entity.data.support.size() > 0) {
                supportAdapter.refesh(entity.data.support);
                listSupport.setVisibility(View.VISIBLE);
            } else {
                listSupport.setVisibility(View.GONE);
            }
            // Mode 2 shows the mode introduction and hides the procedure link and the cart image,
            // while keeping their space in the layout.
            if (openMode == 2) {
                tvModeIntroduce.setVisibility(View.VISIBLE);
                tvProjectProcedure.setVisibility(View.INVISIBLE);
                shopping_bus_img.setVisibility(View.INVISIBLE);
            } else {
                tvProjectProcedure.setVisibility(View.VISIBLE);
                tvModeIntroduce.setVisibility(View.GONE);
            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        // The collapsed title text is set in every state, including state 3.
        textTitleCenter.setText(entity.data.serviceName);
    }

    private void setMiddleView(View view, int num) {
        // Left padding equals half of the screen width minus num items of 215 dp. For example, if
        // dip2px gives 645 for 215 dp on a 1080 px wide screen, the padding is (1080 - 645) / 2 =
        // 217 px after integer division; the result goes negative when the items are wider than
        // the screen.
        int leftPadding = (DensityUtil.getScreenWidth(DoctorGroupIntroduceActivity.this) - DensityUtil.dip2px(DoctorGroupIntroduceActivity.this, 215 * num)) / 2;
        view.setPadding(leftPadding, 0, 0, 0);
    }

    /**
     * Builds the same intent as actionToDoctorGroupIntroduceActivity, with the group id as the
     * second parameter.
     */
    public static void action2DoctorGroupIntroduceActivity(Context context, String groupId, int openMode) {
        Intent intent = new Intent(context, DoctorGroupIntroduceActivity.class);
        intent.putExtra("id", groupId);
        intent.putExtra("openMode", openMode);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both back buttons close the page, the no-network panel retries the load, the
        // organisation introduction opens hmoDetailUrl from the loaded entity, and the procedure
        // link opens a dialog tied to that text view.
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.btn_title_left_top:
                this.finish();
                break;
            case R.id.ll_no_network:
                showLoading();
                break;
            case R.id.tv_organ_introduce:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(DoctorGroupIntroduceActivity.this, entity.data.hmoDetailUrl);
                break;
            case R.id.tv_project_procedure:
                HaloToast.showBuyProcedureDialog(DoctorGroupIntroduceActivity.this, tvProjectProcedure);
                break;
        }
    }

    @Override
    public void onGetDoctorViewSucc(DoctorGroupIntroduceEntity entity) {
        // A response with no entity or no data is handled as a failure and shows the retry panel
        // with a fixed message.
        if (entity == null || entity.data == null) {
            showError("网络有点状况 正在诊断中--\\n您可以点击页面 重新加载");
            return;
        }
        // On failure, the wait dialog is closed by showError instead of here.
        HaloToast.dismissWaitDialog();
        this.entity = entity;
        updateView();
    }

    void showLoading() {
        // Hides the retry panel and clears showView before sending the request; the answer arrives
        // through onGetDoctorViewSucc or onGetDoctorViewFail.
        HaloToast.showNewWaitDialog(this, true, "");
        llNoNetwork.setVisibility(View.GONE);
        showView = false;
        DoctorGroupViewLogic.getInstance().getDoctorGroupView(groupId);
    }

    void showError(String err) {
        HaloToast.dismissWaitDialog();
        // Hides the content and shows the panel whose click calls showLoading again.
        listenableScrollView.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.VISIBLE);
        pageBt.setText(err);
        showView = false;
    }

    @Override
    public void onGetDoctorViewFail(int errCode, String errMsg) {
        showError(errMsg);
    }

    @Override
    public void onScroll(ScrollView source, int l, int t, int oldl, int oldt) {
        scrolly = t;

        // Until content is loaded, the header stays as initView left it.
        if (!showView)
            return;
        // y is clamped to 0..255 so it can be used as a drawable alpha, but the title-text test at
        // 300 runs before the upper clamp. For example, t = 400 shows the title with alpha 255 and
        // the dark back icon, while t = 100 hides the title and uses alpha 100 with the white
        // icon.
        int y = t;
        if (y < 0) {
            y = 0;
        }
        if (y > 300) {
            textTitleCenter.setVisibility(View.VISIBLE);
        } else {
            textTitleCenter.setVisibility(View.INVISIBLE);
        }

        if (y > 255) {
            y = 255;
        }
        // At the very top, the floating back button replaces the title bar; any positive offset
        // swaps them.
        if (y > 0) {
            titleBar.setVisibility(View.VISIBLE);
            btnTitleLeftTop.setVisibility(View.GONE);
        } else {
            btnTitleLeftTop.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
        // Calling mutate first keeps the alpha change on this view's background instead of on
        // every user of the same drawable.
        titleBar.getBackground().mutate().setAlpha(y);
        // At 150 or more, the back icon switches from the white icon to the dark one.
        if (y >= 150) {
            btnTitleLeft.setBackgroundResource(R.drawable.back);
        } else {
            btnTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
        }

        if (Build.VERSION.SDK_INT > 19) {
            // The status bar stays transparent, and its light flag flips at the same 150 threshold
            // as the back icon; viewBar fades with the same alpha as the title bar.
            StatusBarCompat.setStatusBarColor(this, 0, y >= 150);
            viewBar.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
            viewBar.getBackground().mutate().setAlpha(y);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // A fixed page name handed to the base activity.
        return "医生组介绍页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
