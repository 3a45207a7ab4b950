/*
 * Lets the user pick a promotion for a card payment, then runs a payment confirmed by an SMS code.
 * actionToGiftSelectActivity stores the promotions and price in static fields before the activity
 * starts, and setData feeds them to the expandable list. The next step asks
 * ThirdPartyVerificationCodeLogic for a code. Its success callback keeps the transId and opens a
 * code-entry dialog, whose confirm action sends the code and transId to ECardOperateLogic. The
 * activity registers as an observer before each request and unregisters in each callback. A
 * Handler-driven countdown drives the resend button inside that dialog.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputVerifyInterface;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.adapter.GiftSelectAdapter;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.view.ListenableScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

public class GiftSelectActivity extends BaseForegroundAdActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ListenableScrollView.OnScrollListener, ECardOperateObserver, ThirdPartyVerificationCodeObserver {

    @BindView(R.id.title_bar1)
    RelativeLayout title_bar1;
    @BindView(R.id.btn_back1)
    ImageView btn_back1;
    @BindView(R.id.tv_title_center1)
    TextView tv_title_center1;
    @BindView(R.id.lv_gift)
    ExpandableListView lv_gift;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_price)
    TextView tv_price;

    private Context mContext;
    /**
     * Static so the launcher can hand the data over before any instance exists; setData and the
     * result-screen calls read it, so actionToGiftSelectActivity must have run first.
     */
    private static List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> mPromotions;
    private static String mPrice;
    /**
     * Stays false until the user asks for a resend from the code dialog. While true, a code
     * success only restarts the countdown instead of opening a second dialog. onCloseListener
     * resets it.
     */
    private boolean ifRetry = false;
    /**
     * -1 means nothing is selected; onNext checks for any negative value, and the resend request
     * adds the id only when it is 0 or more.
     */
    private int promotionId = -1;//福利id
    /**
     * Group position reported by the adapter; -1 makes every result screen receive a null
     * promotion instead of mPromotions.get(mPosition).
     */
    private int mPosition = -1;
    /**
     * Resend TextView handed over by the code dialog. It is null until onHaveSentCodeListener
     * runs, and controlCodeGetBtn and onGetcode dereference it without a check.
     */
    private TextView tv_get_code;

    public static void actionToGiftSelectActivity(Context context, List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> promotions, String price) {
        Intent intent = new Intent(context, GiftSelectActivity.class);
        mPromotions = promotions;
        mPrice = price;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_select);

        // Binding must come first because initView and setData touch the bound views; initView
        // also creates codeGetHandler, which the countdown needs.
        ButterKnife.bind(this);
        initView();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting countdown runnable, which would otherwise keep the handler
        // ticking after the screen is gone.
        codeGetHandler.removeCallbacks(codeGetRunnable);
    }

    private void initView() {
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
        }

        mContext = this;
        codeGetHandler = new MyHandler(this);
        lv_gift.setOnGroupClickListener(this);
        btn_back.setOnClickListener(this);
        btn_back1.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_title_center.setText(getString(R.string.pufa_account_gift_select));
        tv_title_center1.setText(getString(R.string.pufa_account_gift_select));
        listenableScrollView.scrollTo(0, 0);
        listenableScrollView.setOnscrollListener(this);
        //长屏设备下调整标题上边距
        int screenWidth = DensityUtil.getScreenWidth(this);
        int screenHeight = DensityUtil.getScreenHeight(this);
        // For example, 1080x2160 gives 2.0, which is above 1.9, so both titles get a 10dp top
        // padding; 1080x1920 gives about 1.78 and keeps the default.
        float ratio = screenHeight / (float) screenWidth;
        if (ratio > 1.9) {
            int topPadding = DensityUtil.dip2px(this, 10);
            tv_title_center.setPadding(0, topPadding, 0, 0);
            tv_title_center1.setPadding(0, topPadding, 0, 0);
        }
        tv_price.setText(getString(R.string.pufa_account_gift_select_tip));
    }

    private void setData() {
        GiftSelectAdapter giftSelectAdapter = new GiftSelectAdapter(this, mPromotions, new GiftSelectAdapter.OnGiftSelectClickListener() {
            @Override
            public void onGiftSelect(int position, int promotionId) {
                GiftSelectActivity.this.promotionId = promotionId;
                mPosition = position;
            }
        });
        lv_gift.setAdapter(giftSelectAdapter);
        // Every group is expanded up front so all options are visible; onGroupClick returns false
        // and leaves the list's own click handling in place.
        for (int i = 0; i < giftSelectAdapter.getGroupCount(); i++) {
            lv_gift.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_back1:
                finish();
                break;
            case R.id.btn_next:
                onNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Scroll offset at which the overlay title bar reaches full opacity.
        int distance = 210;
        // 改变标题透明度
        if (y <= 40) {
            title_bar1.setVisibility(View.GONE);
            title_bar.setVisibility(View.VISIBLE);
        } else {
            title_bar1.setVisibility(View.VISIBLE);
            title_bar.setVisibility(View.GONE);
        }
        // Clamp y to 0..210 before using it as an alpha. For example, y=105 gives 0.5, and y=500
        // is clamped to 210 and gives 1.0.
        if (y < 0) {
            y = 0;
        }
        if (y > distance) {
            y = distance;
        }

        title_bar1.setBackgroundResource(R.drawable.group_bottom_line_bg);
        title_bar1.setAlpha(y / (float) distance);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * 下一步-获取短信验证码
     */
    private void onNext() {
        // With no promotion selected, a dialog asks first. onDialogListener only dismisses it,
        // while onDialogCancelListener carries on with the request without a promotionId.
        if (promotionId < 0) {
            //显示没有选择福利
            HaloToast.showNewDialog(mContext, mContext.getResources().getString(R.string.pufa_account_gift_select),
                    mContext.getResources().getString(R.string.pufa_account_gift_not_select_tip),
                    mContext.getResources().getString(R.string.str_cancel),
                    mContext.getResources().getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            ThirdPartyVerificationCodeRequestData data = new ThirdPartyVerificationCodeRequestData();
                            data.thirdParty = "Pufa";
                            data.type = 3;
                            ThirdPartyVerificationCodeRequestData.Para para = new ThirdPartyVerificationCodeRequestData.Para();
                            para.payType = 4;
                            para.amount = mPrice;
                            data.param = para;
                            HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                            ThirdPartyVerificationCodeLogic.getInstance().addObserver(GiftSelectActivity.this);
                            ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(data);
                        }
                    });
        } else {
            ThirdPartyVerificationCodeRequestData data = new ThirdPartyVerificationCodeRequestData();
            data.thirdParty = "Pufa";
            data.type = 3;
            ThirdPartyVerificationCodeRequestData.Para para = new ThirdPartyVerificationCodeRequestData.Para();
            para.payType = 4;
            para.amount = mPrice;
            // Only this branch always attaches the selected promotion; the dialog path above
            // leaves promotionId unset.
            para.promotionId = promotionId;
            data.param = para;
            HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
            // The observer is added before the request so the success or failure callback reaches
            // this activity; both callbacks remove it again.
            ThirdPartyVerificationCodeLogic.getInstance().addObserver(this);
            ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(data);
        }
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity eCardOperateEntity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // Status 1 and 2 both open the result screen with a different tip and close this one; any
        // other status shows a toast and keeps the screen open for another try.
        if (eCardOperateEntity.data.status == 1) {
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, 3,
                    "-" + eCardOperateEntity.data.amount, getString(R.string.pufa_account_pay_result_tip), mPosition == -1 ? null : mPromotions.get(mPosition));
            finish();
        } else if (eCardOperateEntity.data.status == 2) {
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, 3,
                    "-" + eCardOperateEntity.data.amount, getString(R.string.pufa_account_pay_result_tip2), mPosition == -1 ? null : mPromotions.get(mPosition));
            finish();
        } else {
            Toast.makeText(mContext, "业务处理失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onECardOperateFail(int errorCode, String responseString) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // An empty response string produces no message; the wait dialog is closed either way.
        if (!TextUtils.isEmpty(responseString)) {
            showToast(responseString);
        }
    }

    /**
     * Set by each code success and consumed by onOkListener, so a resend replaces it and the
     * confirm step uses the transId of the latest request.
     */
    private String transId;

    @Override
    public void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity thirdPartyVerificationCodeEntity) {
        transId = thirdPartyVerificationCodeEntity.data.transId;
        CLog.e("transId111==", transId);
        HaloToast.dismissWaitDialog();
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        if (!ifRetry) {
            // An empty amount means the code still has to be entered; a non-empty amount skips the
            // dialog and goes straight to the result screen.
            if (TextUtils.isEmpty(thirdPartyVerificationCodeEntity.data.amount)) {
                //获取验证码成功弹框
                HaloToast.showInputVerificationCode(mContext, true, new DialogInputVerifyInterface() {
                    @Override
                    public void onHaveSentCodeListener(android.app.AlertDialog dialog, TextView tv) {
                        // Keeps the dialog's resend view for the countdown and starts the first
                        // countdown as soon as the dialog reports the code as sent.
                        tv_get_code = tv;
                        controlCodeGetBtn();
                    }

                    @Override
                    public void onGetCodeListener(android.app.AlertDialog dialog, TextView tv) {
                        // Marks the next success as a resend, so onThirdPartyVerificationCodeSucc
                        // restarts the countdown instead of stacking another dialog.
                        ifRetry = true;
                        ThirdPartyVerificationCodeRequestData data = new ThirdPartyVerificationCodeRequestData();
                        data.thirdParty = "Pufa";
                        data.type = 3;
                        ThirdPartyVerificationCodeRequestData.Para para = new ThirdPartyVerificationCodeRequestData.Para();
                        para.payType = 4;
                        para.amount = mPrice;
                        if (promotionId >= 0) {
                            para.promotionId = promotionId;
                        }
                        data.param = para;
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ThirdPartyVerificationCodeLogic.getInstance().addObserver(GiftSelectActivity.this);
                        ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(data);
                        // Shows the "getting" state at once. A later success restarts the
                        // countdown through controlCodeGetBtn, and a failure re-enables the view
                        // through onGetcode(3).
                        onGetcode(1);
                    }

                    @Override
                    public void onOkListener(android.app.AlertDialog dialog, String surestr) {
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ECardOperateLogic.getInstance().addObserver(GiftSelectActivity.this);
                        CLog.e("transId222==", transId);
                        // The entered code and the stored transId travel together; the result
                        // arrives in onECardOperateSucc or onECardOperateFail.
                        ECardOperateLogic.getInstance().eCardOperate("Pufa", 3, "", surestr, mPrice, transId);
                    }

                    @Override
                    public void onCloseListener() {
                        ifRetry = false;
                    }
                });
            } else {
                //已返回金额,直接跳转结果界面
                PufaOperateResultActivity.action2PufaRechargeResultActivity(mContext, 3,
                        "-" + thirdPartyVerificationCodeEntity.data.amount,
                        getString(R.string.pufa_account_pay_result_tip), mPosition == -1 ? null : mPromotions.get(mPosition));
                finish();
            }
        } else {
            controlCodeGetBtn();
        }
    }

    @Override
    public void onThirdPartyVerificationCodeFail(int errorCode, String responseString) {
        HaloToast.dismissWaitDialog();
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(responseString)) {
            showToast(responseString);
        }
        // The guard covers a failure on the first request, which happens before any dialog has
        // supplied the resend view.
        if (tv_get_code != null) {
            onGetcode(3);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * 验证码倒计时Handler
     */
    private MyHandler codeGetHandler;

    // 时间处理
    private int timeCounter = 50;

    private void controlCodeGetBtn() {
        // Each start resets to 50 and disables the view. The immediate first tick shows 49, one
        // tick per second counts down to 0, and the tick after that stops the runnable and
        // re-enables the view, about 50 seconds after the start.
        timeCounter = 50;
        tv_get_code.setEnabled(false);
        codeGetHandler.post(codeGetRunnable);
    }

    /**
     * Reposts itself every second. Each run passes through MyHandler.dispatchMessage, which calls
     * doHandleMessage afterwards, so every run is one countdown tick.
     */
    private Runnable codeGetRunnable = new Runnable() {
        @Override
        public void run() {
            codeGetHandler.postDelayed(this, 1000);
        }
    };

    private void doHandleMessage() {
        // At zero the repost chain is cut, so no further ticks arrive until controlCodeGetBtn
        // posts the runnable again.
        if (timeCounter == 0) {
            this.codeGetHandler.removeCallbacks(this.codeGetRunnable);
            onGetcode(3);
        } else {
            timeCounter--;
            onGetcode(2);
        }
    }

    /**
     * 发送验证码状态
     */
    private void onGetcode(int status) {
        // Status 1 means a request is in flight, 2 means counting down with the remaining seconds
        // shown, and 3 means the view is enabled again for a resend.
        switch (status) {
            case 1:
                tv_get_code.setEnabled(false);
                // The cast requires the view's background to be a GradientDrawable, which the
                // dialog's layout must provide.
                GradientDrawable drawable = (GradientDrawable) tv_get_code.getBackground();
                drawable.setStroke(1, mContext.getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(R.string.get_code_ing);
                break;
            case 2:
                tv_get_code.setEnabled(false);
                GradientDrawable drawable1 = (GradientDrawable) tv_get_code.getBackground();
                drawable1.setStroke(1, mContext.getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
                break;
            case 3:
                tv_get_code.setEnabled(true);
                // The background is replaced before the stroke is changed, so the green stroke is
                // drawn on a fresh drawable rather than the greyed one from states 1 and 2.
                tv_get_code.setBackgroundResource(R.drawable.background_pufa_sign);
                tv_get_code.setTextColor(getResources().getColor(R.color.common_green));
                GradientDrawable drawable2 = (GradientDrawable) tv_get_code.getBackground();
                drawable2.setStroke(1, mContext.getResources().getColor(R.color.common_green));
                tv_get_code.setText(getResources().getString(R.string.get_code_again2));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly. Ticks are skipped once the activity is gone or finishing; the
     * self-posting runnable, which holds the activity, is removed in onDestroy.
     */
    private static class MyHandler extends Handler {

        private WeakReference<GiftSelectActivity> mInstance;

        public MyHandler(GiftSelectActivity activity) {
            this.mInstance = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            GiftSelectActivity activity = mInstance == null ? null : mInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.doHandleMessage();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name that this screen reports to the base activity for page statistics.
        return "福利选择界面";
    }
}
