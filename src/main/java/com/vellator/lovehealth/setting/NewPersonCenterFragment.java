/*
 * Drives the personal-center screen. It binds the layout's rows and buttons, sends each tap to a
 * screen or an in-app web page, and fills the header, the update hint and the card panel from
 * server replies. Each time it resumes with a logged-in user, it registers with the user-info,
 * my-card and card-activation logic singletons and requests user info and the current card. The
 * replies come back through the observer callbacks. The user-info registration ends in its own
 * callbacks, and the card registration ends in onPause. The activation registration also ends in
 * onPause, unless an activation is in flight, in which case the activation callback ends it.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MyHealthCardEntity;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.HealthCardActivity;
import com.vellator.lovehealth.healthCard.HealthCardListActivity;
import com.vellator.lovehealth.healthCard.controller.HealthCardActivationLogic;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthInterventions.ui.HealthInterveneStaInfoActivity;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.AddFamilyActivity;
import com.vellator.lovehealth.setting.controller.MyHealthCardLogic;
import com.vellator.lovehealth.setting.controller.UserInfoLogic;
import com.vellator.lovehealth.setting.observer.MyCardObserver;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Implements the three observer interfaces so the singleton logics can call back into this
 * fragment; the registrations are added and removed by hand in onResume, onPause and the
 * callbacks.
 */
public class NewPersonCenterFragment extends BaseNetFragment implements View.OnClickListener, UserInfoObserver, MyCardObserver, HealthCardActivationObserver {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView and can only be used after
     * that call.
     */
    @BindView(R.id.rl_person_family)
    RelativeLayout rl_person_family;
    @BindView(R.id.iv_settting)
    ImageView iv_settting;
    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    @BindView(R.id.rl_my_cards)
    RelativeLayout rl_my_cards;
    @BindView(R.id.rl_my_doctor)
    RelativeLayout rl_my_doctor;

    @BindView(R.id.rl_special_management)
    RelativeLayout rl_special_management;

    @BindView(R.id.rl_service_order)
    RelativeLayout mRlServiceOrder;

    @BindView(R.id.rl_person_coupon)
    RelativeLayout rlMyCoupon;
    @BindView(R.id.rl_healthcard_order)
    RelativeLayout mRlHealthcardOrder;
    @BindView(R.id.rl_mycard_info)
    RelativeLayout rl_mycard_info;
    @BindView(R.id.btn_card_activation)
    Button btn_card_activation;
    @BindView(R.id.rl_activate_card)
    RelativeLayout rl_activate_card;
    @BindView(R.id.et_input_cn)
    EditText et_input_cn;

    @BindView(R.id.rl_person_device)
    RelativeLayout rlMyDevice;
    @BindView(R.id.rl_person_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_person_sanner)
    RelativeLayout rlSanner;
    @BindView(R.id.rl_person_share)
    RelativeLayout shareFriend;
    @BindView(R.id.rl_person_reservation)
    RelativeLayout rlMyReservation;
    @BindView(R.id.iv_person_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_person_name)
    TextView tvName;

    @BindView(R.id.tv_edit_hint)
    TextView tv_edit_hint;

    @BindView(R.id.iv_hmo_icon)
    ImageView iv_hmo_icon;
    @BindView(R.id.tv_homo_name)
    TextView tv_homo_name;
    @BindView(R.id.tv_service_cnt)
    TextView tv_service_cnt;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_card_name)
    TextView tv_card_name;

    // 我的健康干预
    @BindView(R.id.rl_health_intervention)
    RelativeLayout rl_health_intervention;
    /**
     * Small marker on the settings icon, shown when the server reports a newer version than the
     * installed one.
     */
    @BindView(R.id.view_setting_hint)
    View view_setting_hint;

    /**
     * Newest version name and download URL from the last successful user-info reply; both stay
     * null until then and are handed to MoreActivity when settings is tapped.
     */
    private String newestVersion;
    private String appUrl;

    /**
     * Host activity captured in onCreateView; used to start screens and to read package info in
     * hasNewVersionApp.
     */
    private Context context;

    /**
     * Last card reply, kept so a tap on the card image can open that card's detail page.
     */
    private MyHealthCardEntity myHealthCardEntity;
    /**
     * Id of the activated card, set only when onMyCardSuccess shows the card panel.
     */
    private String cardId;
    /**
     * True from the moment an activation request is sent until either activation callback runs;
     * onPause reads it to decide whether to stay registered for the activation reply.
     */
    private boolean activationPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_personcenter, container, false);
        // Binding must come before initView and initData, which both touch the injected views.
        ButterKnife.bind(this, view);
        context = getActivity();
        int sdkVersion = Build.VERSION.SDK_INT;

        // initView wires the listeners; initData fills the head and name from the cached user so
        // the header shows something before any network reply.
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is requested for a guest, so the header keeps the cached values drawn by
        // initData.
        if (UserCache.getInstance().isLogined()) {
            //get user info
            UserInfoLogic.getInstance().addObserver(this);
            // The reply arrives in onGetUserInfoSucc or onGetUserInfoFail, and each of them
            // unregisters this observer again.
            UserInfoLogic.getInstance().getUserInfo();
            // get my card
            MyHealthCardLogic.getInstance().addObserver(this);
            // Registered here, next to the card logic, so an activation started from this screen
            // can report back.
            HealthCardActivationLogic.getInstance().addObserver(this);
            // The reply lands in onMyCardSuccess, which switches between the card panel and the
            // activation panel.
            MyHealthCardLogic.getInstance().getMyCard();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While an activation is pending the fragment stays registered, so its callback still
        // closes the wait dialog; the callback then unregisters it.
        if (!activationPending) {
            HealthCardActivationLogic.getInstance().removeObserver(this);
        }
        // The card observer is dropped on every pause and added again on the next resume.
        MyHealthCardLogic.getInstance().removeObserver(this);
    }

    void initView() {

        rl_person_family.setOnClickListener(this);
        rl_my_cards.setOnClickListener(this);
        rl_my_doctor.setOnClickListener(this);
        iv_settting.setOnClickListener(this);

        mRlServiceOrder.setOnClickListener(this);
        mRlHealthcardOrder.setOnClickListener((this));

        rlMyDevice.setOnClickListener(this);
        rlMyOrder.setOnClickListener(this);
        rlMyCoupon.setOnClickListener(this);
        rlSanner.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        rlMyReservation.setOnClickListener(this);
        et_input_cn.setOnClickListener(this);
        btn_card_activation.setOnClickListener(this);
        rl_health_intervention.setOnClickListener(this);
        // Only restyles the activation button; whether the input is empty is checked again in
        // toActivationCard when the button is tapped.
        et_input_cn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_card_activation.setBackground(getResources().getDrawable(R.drawable.bg_activation_button_on));
                } else {
                    btn_card_activation.setBackground(getResources().getDrawable(R.drawable.bg_activation_button));
                }
            }
        });
        tvName.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tv_edit_hint.setOnClickListener(this);
        iv_card_image.setOnClickListener(this);
        rl_special_management.setOnClickListener(this);
    }

    void initData() {
        // Reads from the user cache, so running it again after onGetUserInfoSucc picks up the head
        // URL just stored there.
        ImageLoader.getInstance().displayImage(UserCache.getInstance().getHead(), ivHead);
        tvName.setText(UserCache.getInstance().getNickName());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids without a case fall through with no action.
        switch (v.getId()) {
            case R.id.btn_card_activation:
                toActivationCard();
                break;
            case R.id.rl_person_family:
                AddFamilyActivity.action2AddFamilyActivity(mActivity);
                break;
            case R.id.iv_card_image:
                // Each link in the chain is checked because the card reply may not have arrived
                // yet or may carry no activated card; in those cases the tap is ignored.
                if (myHealthCardEntity != null && myHealthCardEntity.data != null && myHealthCardEntity.data.activationCard != null) {
                    HealthCardActivity.action2HealthCardActivity(mActivity, myHealthCardEntity.data.activationCard.cardId);
                }
                break;

            case R.id.rl_my_cards:
                HealthCardListActivity.action2HealthCardListActivity(mActivity);
                break;
            case R.id.rl_my_doctor:
                // 我的医生
                AskDoctorActivity.action2MyDoctorActivity(mActivity, "我的医生");
                break;

            case R.id.rl_special_management:
                // 特病
                MySpecialManagementActivity.action2MySpecialManagementActivity(mActivity, null);

                break;


            case R.id.iv_settting:
                // set up
                MoreActivity.action2MoreActivity(mActivity, newestVersion, appUrl);
                break;


            case R.id.rl_service_order:
                //我的服务订单

                toServiceOrder();
                break;

            case R.id.rl_healthcard_order:
                //健康卡订单
                toHealthcardOrder();
                break;


            case R.id.rl_person_device:
                //我的设备
                toMyDevice();
                break;

            case R.id.rl_person_order:
                // 我的订单
                toOrders();
                break;

            case R.id.rl_person_coupon:
                toPersonCoupon();
                break;


            case R.id.rl_person_share:
                // 我的分享
                toPersonShare();
                break;

            case R.id.rl_person_sanner:
                //扫描
                toPersonScan();
                break;

            case R.id.rl_person_reservation:
                toPersonReservation();
                break;
            // The head, the name and the edit hint all open the same profile editor.
            case R.id.iv_person_head:
            case R.id.tv_person_name:
            case R.id.tv_edit_hint:
                //用户编辑
                toPersonEdit();
                break;
            case R.id.rl_health_intervention:
                // 我的健康干预
                HealthInterveneStaInfoActivity.action2HealthInterveneStaInfoActivity(mActivity, HealthApplication.mUserCache.getAttentionHmoId());
                break;
        }
    }


    @Override
    public void onGetUpdateMeSucc(UpdateMeEntity result) {

    }

    @Override
    public void onGetUpdateMeFail(int code, String msg) {

    }

    @Override
    public void onGetUserInfoSucc(UserInfoEntity userInfoEntity) {
        // Unregistered first, so this one-shot request does not keep the fragment attached to the
        // singleton.
        UserInfoLogic.getInstance().removeObserver(this);

        if (userInfoEntity.getData() != null) {
            if (userInfoEntity.getData().getUser() != null) {
                // Writes the VIP flag, points and head into the shared cache, where initData below
                // reads the head.
                HealthApplication.mUserCache.setIsVip(userInfoEntity.getData().getUser().getVipFlag());
                HealthApplication.mUserCache.setPoints(userInfoEntity.getData().getUser().getPoints());
                HealthApplication.mUserCache.setHead(userInfoEntity.getData().getUser().getHead());

                newestVersion = userInfoEntity.getData().getNewestVersion();
                appUrl = userInfoEntity.getData().getAppUrl();

                // The hint shows only when hasNewVersionApp finds the installed version name lower
                // than newestVersion; otherwise it is hidden.
                if (hasNewVersionApp(newestVersion)) {
                    view_setting_hint.setVisibility(View.VISIBLE);
                } else {
                    view_setting_hint.setVisibility(View.GONE);
                }
            }
        }
        // Runs even when the reply has no data, redrawing the header from whatever the cache
        // holds.
        initData();
    }

    @Override
    public void onGetUserInfoFail(int code, String msg) {
        // Same unregistration as on success, so a failed request leaves no observer behind; the
        // cached fields and the update hint stay as they were.
        UserInfoLogic.getInstance().removeObserver(this);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toMyDevice() {
        MyDeviceActivity.actionToMyDeviceActivity(context, UserCache.getInstance().getPersonId(), 1,
                0, false);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toMyVoucher() {

        String url = ParameterUtil.getVoucherUrl();

        String url2security = addPersonId(url);

        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, url2security);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toServiceOrder() {

        //获取商城服务订单url
        String url = ParameterUtil.getServiceOrderUrl();
        // This URL is opened as it is, while the order, coupon and voucher pages first pass
        // through addPersonId.
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, url);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toOrders() {
        String url = ParameterUtil.getOrderUrl();
        String url2security = addPersonId(url);
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, url2security);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toHealthcardOrder() {
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, ParameterUtil.getHealthcardOrderUrl());
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toPersonCoupon() {
        String url = ParameterUtil.getMedicalAssistUrl();
        String url2security = addPersonId(url);
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, url2security);
    }


    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toPersonScan() {
        // Builds a scanner for the host activity with every ability enabled, tied to the cached
        // person id, and starts it at once.
        new ScannerVellator.Builder()
                .setContext(getActivity())
                .setAbility(ScannerVellator.Ability.ALL)
                .setPersonId(UserCache.getInstance().getPersonId())
                .build()
                .scanner();
    }


    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toPersonShare() {
        if ("3".equals("1")) {
            String logoUrl = UserCache.getInstance().getServiceHallIcon();

            if (TextUtils.isEmpty(logoUrl)) {
                logoUrl = "http://www.health-share.example/style/images/logo-for-share.jpg";
            }
            String shareUrl = ParameterUtil.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                shareUrl = shareUrl.replace("_HMOID_", HealthApplication.mUserCache.getAttentionHmoId());
            } else {
                shareUrl = getString(R.string.app_download_url);
                CLog.e("NewPersonCenterFragment", "数据错误了");
            }

            CLog.e("shareUrl==", "" + shareUrl);

            new ShareVellaTor.Builder()
                    .setContext(getActivity())
                    .setShareType(ShareVellaTor.ShareType.APP)
                    .setUrl(shareUrl)
                    .setShareImgType(ShareVellaTor.ShareImgType.TYPE_URL)
                    .setImgOfUrl(logoUrl)
                    .setTitle(UserCache.getInstance().getServiceHallName())
                    .setDesc("专业的医疗资源，优质的服务体验，为您进行全院的健康管理")
                    .build()
                    .show();
        } else {

            // The configured share link carries a _HMOID_ placeholder, which is replaced by the
            // attention HMO id. When no link is configured, the app download URL from the
            // resources is shared instead and the fallback is logged.
            String shareUrl = ParameterUtil.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                shareUrl = shareUrl.replace("_HMOID_", HealthApplication.mUserCache.getAttentionHmoId());
            } else {
                shareUrl = getString(R.string.app_download_url);
                CLog.e("NewPersonCenterFragment", "数据错误了");
            }
            CLog.e("shareUrl==", "" + shareUrl);

            // Shares with the bundled app icon as its image and the service hall name as its
            // title.
            new ShareVellaTor.Builder()
                    .setContext(getActivity())
                    .setShareType(ShareVellaTor.ShareType.APP)
                    .setUrl(shareUrl)
                    .setShareImgType(ShareVellaTor.ShareImgType.TYPE_DRAWABLE)
                    .setImgOfDrawable(R.drawable.vellator_icon)
                    .setTitle(UserCache.getInstance().getServiceHallName())
                    .setDesc("专业的医疗资源，优质的服务体验，为您进行全院的健康管理")
                    .build()
                    .show();
        }
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toPersonReservation() {
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, ParameterUtil.getPeAppointmentUrl());
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toPersonEdit() {
        UserInfoActivity.actionToUserInfoActivity(context);
    }

    private void toActivationCard() {
        // An empty number stops here with a toast; no dialog is shown, the pending flag is not set
        // and no request is sent.
        if (TextUtils.isEmpty(et_input_cn.getText().toString())) {
            Toast.makeText(mActivity, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is not cancelable. Either activation callback dismisses it.
        activationPending = true;
        HaloToast.showNewWaitDialog(mActivity, false, getResources().getString(R.string.wait_a_min));
        // Sends the number exactly as typed; the reply comes back through one of the two
        // activation callbacks, which clear the pending flag.
        HealthCardActivationLogic.getInstance().getHealthCardActivation(et_input_cn.getText().toString());
    }

    @Override
    public void onGetHealthCardActivationSucc(BaseEntity entity) {
        // The flag is cleared first. If the fragment has already paused, onPause skipped the
        // removal, so this is the last chance to unregister. If it is resumed, the registration
        // stays until the next onPause.
        activationPending = false;
        if (!isResumed()) {
            HealthCardActivationLogic.getInstance().removeObserver(this);
        }
        HaloToast.dismissWaitDialog();
        //返回健康卡列表页
        HealthCardListActivity.action2HealthCardListActivity(mActivity);

    }

    @Override
    public void onGetHealthCardActivationFail(int code, String msg) {
        // Mirrors the success path for the observer and the dialog. A blank message dismisses the
        // dialog without showing a toast.
        activationPending = false;
        if (!isResumed()) {
            HealthCardActivationLogic.getInstance().removeObserver(this);
        }
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMyCardFailed(int code, String msg) {

    }

    @Override
    public void onMyCardSuccess(MyHealthCardEntity result) {

        this.myHealthCardEntity = result;
        // The card panel shows only when at least one card is activated and activationCard exists
        // with state 1; a zero count, a missing card or any other state shows the activation input
        // instead.
        if (result.data.actCardCount > 0 && result.data.activationCard != null && result.data.activationCard.state == 1) {

            rl_mycard_info.setVisibility(View.VISIBLE);
            rl_activate_card.setVisibility(View.GONE);

            // The card image spans the screen width minus 30dp and keeps a 345:155 ratio. For
            // example, on a 1080 px screen where dip2px turns 30dp into 90 px, the width is 990
            // and the height is 990 × 155 / 345 = 444 after integer division.
            int width = DensityUtil.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 30.0F);
            int height = width * 155 / 345;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            iv_card_image.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(result.data.activationCard.banner, iv_card_image);
            ImageLoader.getInstance().displayImage(result.data.activationCard.orgLogo, iv_hmo_icon);
            tv_homo_name.setText(result.data.activationCard.orgName);
            tv_card_name.setText(result.data.activationCard.cardName);
            // The service count is formatted into the serviceCount string resource.
            tv_service_cnt.setText(getString(R.string.serviceCount, result.data.activationCard.serviceCount));
            tv_price.setText(result.data.activationCard.price);
            tv_date.setText(result.data.activationCard.cardTime);
            cardId = result.data.activationCard.cardId;
        } else {
            // The two panels are toggled together, so exactly one of them is visible after each
            // reply.
            rl_mycard_info.setVisibility(View.GONE);
            rl_activate_card.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasNewVersionApp(String newVersion) {
        try {
            // Reads the installed versionName of this package; a NameNotFoundException is printed
            // and treated as no update.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Compares the two version strings character by character with String.compareTo. For
            // example, installed "2.3.1" against newest "2.4.0" first differs at '3' < '4', so the
            // result is negative and an update is reported. A null newest version yields false.
            if (newVersion != null && version.compareTo(newVersion) < 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
