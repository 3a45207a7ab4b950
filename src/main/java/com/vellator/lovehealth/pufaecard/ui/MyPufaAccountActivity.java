/*
 * Shows the user's first e-card account and its actions. onCreate shows a wait dialog, registers
 * with PufaMyEcardInfoLogic as an observer and requests the card info. The success callback caches
 * the status, type and number in UserCache, keeps the entity, and fills in the card image, name,
 * account and balance. The pwdHidden flag starts true and is shared by the eye toggle and the
 * success callback, so a reload keeps the balance as the user left it. Recharge, withdraw and
 * upgrade read card 0 from the stored entity and do nothing until it has loaded. An
 * OperateFinishEvent on EventBus reruns the request; the subscription lasts from onCreate to
 * onDestroy.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的浦发电子卡
 */
public class MyPufaAccountActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyEcardInfoObserver {

    @BindView(R.id.vellator_actionbar)
    RelativeLayout rl_vellator_actionbar; // 标题栏

    @BindView(R.id.text_title_center)
    TextView text_title_center; // 标题

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;

    @BindView(R.id.btn_title_right)
    TextView btn_title_right;

    @BindView(R.id.rl_withdraw)
    RelativeLayout rl_withdraw; // 提现

    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge; // 充值

    @BindView(R.id.rl_sign)
    RelativeLayout rl_sign; // 签约

    @BindView(R.id.rl_update)
    RelativeLayout rl_update; // 升级

    @BindView(R.id.bg_balance)
    ImageView bg_balance; // 电子卡片背景

    @BindView(R.id.iv_closed_eye)
    ImageView iv_closed_eye; // 隐藏/显示余额

    @BindView(R.id.tv_balance)
    TextView tv_balance; // 电子卡余额

    @BindView(R.id.tv_card_name)
    TextView tv_card_name; // 电子卡名称

    @BindView(R.id.tv_account)
    TextView tv_account; // 电子卡账号

    private Context mContext;
    /**
     * True while the balance is masked. The success callback writes the balance only when this is
     * false, and only the eye toggle flips it.
     */
    private boolean pwdHidden = true;
    /**
     * Holds the last response that had a non-empty card list, and stays null until one arrives.
     * The click handlers check it before reading card 0.
     */
    private MyECardInfoEntity myECardInfoEntity;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen in
     * the task instead of stacking another copy on top.
     */
    public static void action2MyPufaAccountActivity(Context context) {
        Intent intent = new Intent(context, MyPufaAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_my_account);
        // Binding must come before refresh and initView, because both use the annotated view
        // fields.
        ButterKnife.bind(this);
        mContext = this;

        refresh();

        initView();

        // EventBus throws if a subscriber registers twice, so registration only happens when this
        // object is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refresh() {
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
        // Each callback removes this observer, so every refresh has to add it again before it
        // sends the request.
        PufaMyEcardInfoLogic.getInstance().addObserver(this);
        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
    }

    private void initView() {
        // The status bar is tinted only above KitKat (API 19), while the action bar colour is set
        // on all versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.pufa_my_account), true);
        }
        rl_vellator_actionbar.setBackgroundResource(R.color.pufa_my_account);

        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        rl_recharge.setOnClickListener(this);
        rl_withdraw.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        iv_closed_eye.setOnClickListener(this);

        btn_title_left.setBackgroundResource(R.drawable.back_btn_white);
        text_title_center.setText(getString(R.string.pufa_account_create_entrance));
        text_title_center.setTextColor(getResources().getColor(R.color.white));
        btn_title_right.setTextColor(getResources().getColor(R.color.commen_gray_color));
        btn_title_right.setText(getString(R.string.pufa_account_transaction_record));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBack();
                break;
            case R.id.btn_title_right:
                TransactionRecordActivity.action2MyPufaAccountActivity(this);
                break;
            case R.id.iv_closed_eye:
                // Showing writes the raw balance and the account grouped by get4bySpaceForString.
                // Hiding writes six asterisks and the getL4ForString form. The icon and the flag
                // change even if no card data has loaded yet.
                if (pwdHidden) {
                    pwdHidden = false;
                    iv_closed_eye.setImageResource(R.drawable.eye_open);
                    if (myECardInfoEntity != null) {
                        if (myECardInfoEntity.data != null) {
                            if (!myECardInfoEntity.data.myECard.isEmpty()) {
                                tv_balance.setText(myECardInfoEntity.data.myECard.get(0).balance);
                                String result = RegexUtil.get4bySpaceForString(myECardInfoEntity.data.myECard.get(0).eCardNum);
                                tv_account.setText(result);
                            }
                        }
                    }
                } else {
                    iv_closed_eye.setImageResource(R.drawable.eye);
                    pwdHidden = true;
                    tv_balance.setText("******");
                    if (myECardInfoEntity != null) {
                        if (myECardInfoEntity.data != null) {
                            if (!myECardInfoEntity.data.myECard.isEmpty()) {
                                String result = RegexUtil.getL4ForString(myECardInfoEntity.data.myECard.get(0).eCardNum);
                                tv_account.setText(result);
                            }
                        }
                    }
                }
                break;
            case R.id.rl_recharge:
                // Card 0 supplies the card number, bank name and bank icon to the recharge screen.
                // If no card has loaded, the click does nothing.
                if (!hasECardInfo()) {
                    break;
                }
                PufaRechargeActivity.action2PufaRechargeActivity(this, myECardInfoEntity.data.myECard.get(0).cardNum, myECardInfoEntity.data.myECard.get(0).cardBankName, myECardInfoEntity.data.myECard.get(0).bankIcon);
                break;
            case R.id.rl_sign:
                // Signing needs no card data, so this opens without a hasECardInfo check.
                PufaSignActivity.action2PufaSignActivity(mContext);
                break;
            case R.id.rl_update:
                if (!hasECardInfo()) {
                    break;
                }
                ECardUpdateEntranceActivity.action2ECardUpdateEntranceActivity(mContext, myECardInfoEntity.data.myECard.get(0).realName);
                break;
            case R.id.rl_withdraw:
                if (!hasECardInfo()) {
                    break;
                }
                PufaWithdrawActivity.action2PufaWithdrawActivity(this, myECardInfoEntity.data.myECard.get(0).cardNum, myECardInfoEntity.data.myECard.get(0).cardBankName, myECardInfoEntity.data.myECard.get(0).bankIcon);
                break;
        }
    }

    // 电子卡信息是否已加载
    private boolean hasECardInfo() {
        // True only when the entity, its data and a non-empty card list all exist, which is the
        // precondition for every myECard.get(0) in the click handlers.
        return myECardInfoEntity != null && myECardInfoEntity.data != null
                && myECardInfoEntity.data.myECard != null && !myECardInfoEntity.data.myECard.isEmpty();
    }

    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity result) {
        // The dialog is dismissed and the observer removed first, so both happen even when the
        // method returns early below.
        HaloToast.dismissWaitDialog();
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        // The status is cached before the visibility check below reads it back.
        UserCache.getInstance().setMyECardStatus(result.data.myECardStatus);
        // A cached status of 4 shows the sign entry, and any other value hides it.
        if (UserCache.getInstance().getMyECardStatus() == 4) {
            rl_sign.setVisibility(View.VISIBLE);
        } else {
            rl_sign.setVisibility(View.GONE);
        }
        // Card 0 is read only when the card list is present and non-empty.
        if (result.data.myECard == null || result.data.myECard.isEmpty()) {
            return;
        }
        UserCache.getInstance().setMyECardType(result.data.myECard.get(0).eCardType);
        UserCache.getInstance().setMyECardNum(result.data.myECard.get(0).eCardNum);
        // The entity is assigned only after the empty check, so a response without cards keeps the
        // earlier data and leaves hasECardInfo unchanged.
        myECardInfoEntity = result;
        // The card is the screen width minus 30dp, with its height kept at a 345:157 ratio by
        // integer division. For example, a 1080px screen at density 3 gives 1080-90 = 990 wide and
        // 990*157/345 = 450 high.
        int screenWidth = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 30);
        int imageHeight = screenWidth * 157 / 345;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, imageHeight);
        bg_balance.setLayoutParams(params);
        // The balance is written only while it is visible, so a refresh while hidden leaves the
        // masked text in place.
        if (!pwdHidden) {
            tv_balance.setText(myECardInfoEntity.data.myECard.get(0).balance);
        }
        tv_card_name.setText(result.data.myECard.get(0).eCardTitle);
        ImageLoader.getInstance().displayImage(result.data.myECard.get(0).eCardImage, bg_balance);
        // The account is reset to the getL4ForString form on every success, even when pwdHidden is
        // false and the balance is shown in full.
        String l4ForString = RegexUtil.getL4ForString(result.data.myECard.get(0).eCardNum);
        tv_account.setText(l4ForString);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onGetMyEcardInfoFail(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        // A null or empty message shows no toast, and the observer has already been removed either
        // way.
        if(!TextUtils.isEmpty(errorMsg)){
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first, and then onBack opens the next
        // screen.
        super.onBackPressed();
        onBack();
    }

    /**
     * Chooses where to go after leaving. If HealthApplication still tracks a HealthReportActivity,
     * the "/report/home" route is launched through RTCModuleTool; otherwise MainActivity opens. If
     * the class cannot be loaded, the stack trace is printed and no screen is opened.
     */
    private void onBack() {
        Class<?> healthReportClass = null;
        try {
            healthReportClass = Class.forName("com.sydevex.report.ui.HealthReportActivity");

            if (((HealthApplication) getApplication()).findActivity(healthReportClass) != null) {
                RTCModuleTool.launchNormal(mContext, "/report/home");
            } else {
                MainActivity.action2MainActivity(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread, so refresh can show the dialog. Any OperateFinishEvent reloads the
     * card info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(OperateFinishEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreate, so the subscriber is not kept after the
        // activity is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // A fixed page name returned to the base class for this screen.
        return "我的浦发电子账户";
    }
}
