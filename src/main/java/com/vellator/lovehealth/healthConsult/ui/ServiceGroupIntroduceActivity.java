/*
 * Displays a service group's introduction page: names, logo, a company image, a supporting-doctors
 * list and a link to a detail web page. onCreate reads the group id from the "id" extra, and
 * showLoading asks the DoctorGroupViewLogic singleton for the data. Results arrive through the
 * observer callbacks, which either fill the page through updateView or switch to the tappable
 * no-network view; tapping that view calls showLoading again. The showView flag is true only after
 * a successful load, and it gates onScroll, which fades the title bar in as the page scrolls under
 * a transparent status bar.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthConsult.adapter.DoctorSupportAdapter;
import com.vellator.lovehealth.healthConsult.controller.DoctorGroupViewLogic;
import com.vellator.lovehealth.healthConsult.observer.DoctorGroupViewObserver;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

/**
 * 机构团队页
 */
public class ServiceGroupIntroduceActivity extends BaseForegroundAdActivity
        implements View.OnClickListener, DoctorGroupViewObserver, ListenableScrollView.OnScrollListener {


    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_left_top)
    TextView btnTitleLeftTop;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.page_iv)
    ImageView pageIv;
    @BindView(R.id.page_bt)
    TextView pageBt;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout titleBar;
    @BindView(R.id.view)
    View viewBar;
    @BindView(R.id.rl_top)
    RelativeLayout top;
    @BindView(R.id.iv_group_head_bg)
    CircleImageView ivGroupHeadBg;
    @BindView(R.id.iv_group_head)
    CircleImageView ivGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.tv_hello)
    TextView tv_hello;
    @BindView(R.id.tv_organ_introduce)
    TextView tvOrganIntroduce;
    @BindView(R.id.iv_company)
    RoundAngleImageView ivCompany;
    @BindView(R.id.ll_group_doctors)
    LinearLayout llGroupDoctors;
    @BindView(R.id.list_support)
    NoSlideListView listSupport;


    /**
     * Set only by onGetDoctorViewSucc. It is read by updateView's support list and by the detail
     * link in onClick, both of which expect a successful load to have happened first.
     */
    private DoctorGroupIntroduceEntity entity;
    private DoctorSupportAdapter supportAdapter;
    private String groupId;
    /**
     * True only while loaded content is shown; onScroll changes the title bar only when it is
     * true.
     */
    private boolean showView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_group_introduce);
        ButterKnife.bind(this);
        // initView ends in showLoading, so the first request is issued before this activity is
        // added as an observer on the next line.
        groupId = getIntent().getStringExtra("id");
        initView();
        DoctorGroupViewLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so that later results are no longer delivered to this
        // finished activity.
        DoctorGroupViewLogic.getInstance().removeObserver(this);
    }


    private void initView() {
        // On API levels above 19, the status bar is made transparent and the content is moved
        // below it. The top header gets the status bar height as top padding, and the viewBar
        // spacer is resized to that same height.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, false);
            int statusHeight = ScreenUtils.getStatusHeight(this);
            top.setPadding(0, statusHeight, 0, 0);
            ViewGroup.LayoutParams layoutParams = viewBar.getLayoutParams();
            layoutParams.height = statusHeight;
            viewBar.setLayoutParams(layoutParams);
        }
        btnTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
        btnTitleLeft.setOnClickListener(this);
        llNoNetwork.setOnClickListener(this);
        btnTitleLeftTop.setOnClickListener(this);
        tvOrganIntroduce.setOnClickListener(this);
        // The support list starts with an empty adapter; updateView fills it once data arrives.
        supportAdapter = new DoctorSupportAdapter(this);
        listSupport.setAdapter(supportAdapter);
        showLoading();
    }

    private void updateView(DoctorGroupIntroduceEntity entity) {
        // The title bar starts fully transparent. mutate() gives this view its own drawable state,
        // so changing the alpha does not affect other users of the same drawable resource.
        titleBar.getBackground().mutate().setAlpha(0);
        showView = true;
        // Six leading spaces indent the greeting's first line.
        tv_hello.setText("      " + getString(R.string.group_team_hello));
        listenableScrollView.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);
        tvGroupName.setText(entity.data.serviceName);
        tvOrganName.setText(entity.data.hmoName);
        // The hospital and organisation labels both show hmoName.
        tvHospitalName.setText(entity.data.hmoName);
        // The company image is loaded only when the advs list has at least one entry.
        if (entity.data.advs != null && entity.data.advs.size() > 0) {
            ImageLoader.getInstance().displayImage(entity.data.advs.get(0).imgUrl, ivCompany);
        }
        // With no logo URL, the bundled hmo_logo drawable is shown; with a URL, that drawable is
        // the placeholder while the image loads.
        if (!TextUtils.isEmpty(entity.data.hmoLogo)) {
            Picasso.get().load(entity.data.hmoLogo).placeholder(R.drawable.hmo_logo).into(ivGroupHead);
        } else {
            Picasso.get().load(R.drawable.hmo_logo).into(ivGroupHead);
        }
        // Reads this.entity rather than the parameter. onGetDoctorViewSucc assigns the field to
        // the same object just before the call, so both refer to the same data.
        if (this.entity.data.support != null && this.entity.data.support.size() > 0) {
            supportAdapter.refesh(this.entity.data.support);
            listSupport.setVisibility(View.VISIBLE);
        } else {
            listSupport.setVisibility(View.GONE);
        }
    }


    /**
     * Starts this activity with the group id in the "id" extra, which onCreate reads back.
     */
    public static void action2ServiceGroupIntroduceActivity(Context context, String id) {
        Intent it = new Intent(context, ServiceGroupIntroduceActivity.class);
        it.putExtra("id", id);
        context.startActivity(it);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "服务组介绍页";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both back buttons close the page, the no-network view reloads, and the introduction text
        // opens hmoDetailUrl in the mall web page.
        switch (v.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.btn_title_left_top://返回
                finish();
                break;
            case R.id.ll_no_network:
                showLoading();
                break;
            case R.id.tv_organ_introduce:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, entity.data.hmoDetailUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDoctorViewSucc(DoctorGroupIntroduceEntity entity) {
        // A response with no entity or no data is treated like a failure and shows the no-network
        // view with a fixed message.
        if (entity != null && entity.data != null) {
            HaloToast.dismissWaitDialog();
            this.entity = entity;
            updateView(entity);
        } else {
            showError("网络有点状况 正在诊断中--\\n您可以点击页面 重新加载");
        }
    }

    /**
     * Shows a wait dialog, hides the error view and clears showView, so scrolling leaves the title
     * bar alone until data arrives. It then requests the group by groupId; the answer comes back
     * through onGetDoctorViewSucc or onGetDoctorViewFail.
     */
    void showLoading() {
        HaloToast.showNewWaitDialog(this, true, "");
        llNoNetwork.setVisibility(View.GONE);
        showView = false;
        DoctorGroupViewLogic.getInstance().getDoctorGroupView(groupId);

    }

    /**
     * Dismisses the wait dialog, swaps the content for the no-network view showing msg, and stops
     * onScroll from changing the title bar.
     */
    void showError(String msg) {
        HaloToast.dismissWaitDialog();
        listenableScrollView.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.VISIBLE);
        pageBt.setText(msg);
        showView = false;
    }

    @Override
    public void onGetDoctorViewFail(int errorCode, String msg) {
        showError(msg);
    }

    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int oldX, int oldY) {
        // The scroll offset y is clamped to 0–255 and used directly as the title bar's alpha; for
        // example, y = 80 gives alpha 80 and y = 400 gives 255. From y = 150 on, the back button
        // switches to the dark drawable over the more opaque bar, and below 150 the white one
        // returns.
        if (showView) {
            if (y < 0)
                y = 0;
            if (y > 255)
                y = 255;
            titleBar.getBackground().mutate().setAlpha(y);

            if (y >= 150)
                btnTitleLeft.setBackgroundResource(R.drawable.back);
            else
                btnTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
        }

    }
}
