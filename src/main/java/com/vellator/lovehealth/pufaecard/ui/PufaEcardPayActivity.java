/*
 * Takes a typed amount and pays it from the user's card. The next button fetches card info, then
 * either warns about a limit, opens a gift selection screen when promotions apply, or requests a
 * verification code. Each async step adds this activity as an observer just before its request and
 * removes it in both callbacks. When the code reply has no amount, a dialog collects the code and
 * submits it with the stored transId, and the dialog's get-code view runs a countdown through
 * MyHandler. An OperateFinishEvent from the event bus closes the page.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputVerifyInterface;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each success and failure callback removes this observer from its logic object, so every new
 * request must add it again first.
 */
public class PufaEcardPayActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyEcardInfoObserver, ThirdPartyVerificationCodeObserver, ECardOperateObserver{

    static {
        // Runs once when the class is first initialised; if the native library cannot be found,
        // the class fails to load and the activity cannot start.
        System.loadLibrary("PFPassGuard");
    }

    private Context mContext;

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.tv_bank_from_to)
    TextView tv_bank_from_to;

    @BindView(R.id.et_amount)
    EditText et_amount;

    /**
     * Set when the user asks the dialog for a fresh code, so the next code success restarts the
     * countdown instead of opening a second dialog; cleared only when the dialog closes.
     */
    boolean ifRetry = false;

    /**
     * Replaced by the intent extra in initView and forwarded to the card info request; the extra
     * may be null when the launcher sets none.
     */
    private String referral = "";

    public static void action2PufaEcardPayActivity(Context context, String referral) {
        Intent intent = new Intent(context, PufaEcardPayActivity.class);
        intent.putExtra("referral", referral);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_pay);
        ButterKnife.bind(this);
        mContext = this;
        // The handler must exist before any countdown starts; it reaches the activity only through
        // a weak reference.
        codeGetHandler = new MyHandler(this);
        initView();

        // The check avoids a second registration, which the event bus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        text_title_center.setText(this.getString(R.string.pufa_account_pay));

        Intent intent = getIntent();
        if (intent != null) {
            referral = intent.getStringExtra("referral");
        }

        // The cached card number is inserted into the formatted title resource.
        tv_bank_from_to.setText(getString(R.string.pufa_account_pay_title, UserCache.getInstance().getMyECardNum()));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
        }
    }

    private void onBtnNext() {
        // Only emptiness is checked here; the text is parsed as a float later, so input that is
        // not a number is rejected there.
        if (TextUtils.isEmpty(et_amount.getText().toString())) {
            showToast("请输入金额");
            return;
        }

        // The wait dialog is dismissed in both card info callbacks.
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
        PufaMyEcardInfoLogic.getInstance().addObserver(this);
        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", this.referral);
    }


    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity myECardInfoEntity) {
        HaloToast.dismissWaitDialog();
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);

        float amount;
        try {
            // Float.valueOf also accepts forms such as "12.5" or "1e3"; text that does not parse
            // gets the same prompt as empty input, and the flow stops.
            amount = Float.valueOf(et_amount.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入金额");
            return;
        }

        //卡类型为2时，金额达到2000则提示并不继续支付
        if (myECardInfoEntity.data.myECard.get(0).eCardType == 2 && amount - 2000 >= 0) {
            // Both dialog buttons only close the dialog; no request is sent, and the entered
            // amount stays for editing.
            HaloToast.showInfoDialog(mContext, getResources().getString(R.string.str_hint),
                    getResources().getString(R.string.pufa_account_dialogue_update_tip), getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }, false);
        } else {
            List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> promotions = getFilterPromotions(amount, myECardInfoEntity.data.myECard.get(0).promotions);
            // With no eligible promotions the code request is sent right away; otherwise the gift
            // screen gets the filtered list and the raw amount text, and this page sends nothing
            // further here.
            if (promotions.isEmpty()) {
                ThirdPartyVerificationCodeRequestData thirdPartyVerificationCodeRequestData = new ThirdPartyVerificationCodeRequestData();
                thirdPartyVerificationCodeRequestData.thirdParty = "Pufa";
                // The same thirdParty, type 3 and payType 4 are sent again when a code is
                // re-requested from the dialog.
                thirdPartyVerificationCodeRequestData.type = 3;

                ThirdPartyVerificationCodeRequestData.Para para = new ThirdPartyVerificationCodeRequestData.Para();
                para.payType = 4;
                // The amount goes out as the entered text, not the parsed float.
                para.amount = et_amount.getText().toString();

                thirdPartyVerificationCodeRequestData.param = para;
                HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                ThirdPartyVerificationCodeLogic.getInstance().addObserver(this);
                ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(thirdPartyVerificationCodeRequestData);

            } else {
                GiftSelectActivity.actionToGiftSelectActivity(mContext, promotions, et_amount.getText().toString());
            }
        }
    }

    /**
     * 得到可用的奖励列表
     *
     * @param amount 支出金额
     * @param promotionList 全部奖励
     * @return 类型1中门槛最高的一个排在最前，其后为其他可用奖励
     */
    private List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> getFilterPromotions(float amount, ArrayList<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> promotionList) {

        // Example: amount 100 with A (type 1, threshold 50), B (type 1, 80), C (type 2, 100) and D
        // (type 2, 150) keeps A, B and C. Sorting the type-1 items gives B, A, and the result is
        // [B, C]. Only the highest reachable type-1 promotion survives, while every reachable
        // promotion of another type stays, in input order.
        List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> newList = new ArrayList<>();

        List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> promotions1 = new ArrayList<>();
        List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> promotions2 = new ArrayList<>();
        for (int i = 0; i < promotionList.size(); i++) {
            MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion promotion = promotionList.get(i);
            // A promotion qualifies when the amount meets or exceeds its conditionAmount.
            if (amount - promotion.conditionAmount >= 0) {
                if (promotion.type == 1) {
                    promotions1.add(promotion);
                } else {
                    promotions2.add(promotion);
                }
            }
        }

        // Sorts descending: p2 is compared with p1, so the largest threshold comes first, and ties
        // keep input order because the sort is stable.
        Collections.sort(promotions1, new Comparator<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion>() {
            @Override
            public int compare(MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion p1, MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion p2) {
                return Integer.valueOf(p2.conditionAmount).compareTo(p1.conditionAmount);
            }
        });


        newList.addAll(promotions2);
        if (!promotions1.isEmpty()) {
            // Inserting at index 0 after addAll puts the chosen type-1 promotion ahead of the
            // others.
            newList.add(0, promotions1.get(0));
        }

        return newList;
    }

    @Override
    public void onGetMyEcardInfoFail(int code, String message) {
        // Only the wait dialog and the observer are cleared; the user stays on the page and can
        // press next again.
        HaloToast.dismissWaitDialog();
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onThirdPartyVerificationCodeSucc(final ThirdPartyVerificationCodeEntity thirdPartyVerificationCodeEntity) {

        // Stored on every success, including retries, so OK always submits the transId from the
        // latest code reply.
        transId = thirdPartyVerificationCodeEntity.data.transId;
        HaloToast.dismissWaitDialog();
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        if (!ifRetry) {
            // A non-empty amount in the reply is treated as finished: the result page opens with
            // the amount prefixed by a minus sign, and this page closes without asking for a code.
            if (!TextUtils.isEmpty(thirdPartyVerificationCodeEntity.data.amount)) {
                PufaOperateResultActivity.action2PufaRechargeResultActivity(mContext, 3, "-" + thirdPartyVerificationCodeEntity.data.amount, getString(R.string.pufa_account_pay_result_tip), null);
                finish();
            } else {

                // The dialog reports through four hooks: code sent hands over its get-code view,
                // get-code re-requests, OK submits the code, and close resets ifRetry.
                HaloToast.showInputVerificationCode(mContext, true, new DialogInputVerifyInterface() {
                    @Override
                    public void onHaveSentCodeListener(AlertDialog dialog, TextView tv_get_code) {
                        // The dialog's view must be stored before controlCodeGetBtn, which
                        // disables it and starts the ticks.
                        PufaEcardPayActivity.this.tv_get_code = tv_get_code;
                        controlCodeGetBtn();
                    }

                    @Override
                    public void onGetCodeListener(AlertDialog dialog, TextView tv_get_code) {
                        // Marks the next success as a retry, so it only restarts the countdown.
                        ifRetry = true;

                        ThirdPartyVerificationCodeRequestData thirdPartyVerificationCodeRequestData = new ThirdPartyVerificationCodeRequestData();
                        thirdPartyVerificationCodeRequestData.thirdParty = "Pufa";
                        thirdPartyVerificationCodeRequestData.type = 3;

                        ThirdPartyVerificationCodeRequestData.Para para = new ThirdPartyVerificationCodeRequestData.Para();
                        para.payType = 4;
                        para.amount = et_amount.getText().toString();

                        thirdPartyVerificationCodeRequestData.param = para;
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ThirdPartyVerificationCodeLogic.getInstance().addObserver(PufaEcardPayActivity.this);
                        ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(thirdPartyVerificationCodeRequestData);
                        // Shows the fetching state at once; the reply then starts the countdown,
                        // or on failure re-enables the view.
                        onGetcode(1);
                    }

                    @Override
                    public void onOkListener(AlertDialog dialog, String verifyCode) {

                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ECardOperateLogic.getInstance().addObserver(PufaEcardPayActivity.this);
                        // Submits operation type 3 with the typed code, the amount text and the
                        // latest transId.
                        ECardOperateLogic.getInstance().eCardOperate("Pufa", 3, "", verifyCode, et_amount.getText().toString(), transId);

                    }

                    @Override
                    public void onCloseListener() {
                        ifRetry = false;
                    }
                });
            }
        } else {
            //重新获取验证码成功，开始倒计时
            controlCodeGetBtn();
        }
    }

    @Override
    public void onThirdPartyVerificationCodeFail(int code, String message) {
        HaloToast.dismissWaitDialog();
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        // tv_get_code is set only after a dialog has handed it over, so a failure before any
        // dialog exists only shows the message.
        if (tv_get_code != null) {
            onGetcode(3);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "浦发支付界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Transaction id from the most recent code reply; null until the first reply arrives.
     */
    private String transId;

    @Override
    public void onECardOperateSucc(ECardOperateEntity eCardOperateEntity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);

        // Status 1 and status 2 both close this page and open the result screen, differing only in
        // the tip string; any other status keeps the user here with a failure toast.
        if (eCardOperateEntity.data.status == 1) {
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, 3, "-" + eCardOperateEntity.data.amount, getString(R.string.pufa_account_pay_result_tip), null);
            finish();
        } else if (eCardOperateEntity.data.status == 2) {
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, 3, "-" + eCardOperateEntity.data.amount, getString(R.string.pufa_account_pay_result_tip2), null);
            finish();
        } else {
            Toast.makeText(mContext, "业务处理失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onECardOperateFail(int code, String message) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * Each dispatched message, including each run of the posted countdown runnable, is handled
     * normally and then passed to doHandleMessage, but only while the activity is still referenced
     * and not finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PufaEcardPayActivity> mInstance;

        public MyHandler(PufaEcardPayActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super runs the runnable, which reposts itself, before the tick is counted, so
            // removeCallbacks in doHandleMessage can cancel that repost.
            super.dispatchMessage(msg);
            PufaEcardPayActivity mainActivity = mInstance == null ? null : mInstance.get();
            if (mainActivity != null && !mainActivity.isFinishing()) {
                mainActivity.doHandleMessage(msg);
            }
        }
    }

    private TextView tv_get_code;
    private MyHandler codeGetHandler;
    /**
     * Ticks left in the current countdown; reset to 50 each time it starts.
     */
    private int timeCounter = 50;

    /**
     * The runnable only reschedules itself one second later; the counting happens in
     * MyHandler.dispatchMessage, which sees every run.
     */
    private Runnable codeGetRunnable = new Runnable() {

        @Override
        public void run() {
            codeGetHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Needs tv_get_code to be set. The first post is dispatched almost at once, so the label first
     * reads 49 and then drops by one each second.
     */
    private void controlCodeGetBtn() {
        timeCounter = 50;
        tv_get_code.setEnabled(false);
        codeGetHandler.post(codeGetRunnable);
    }

    private void doHandleMessage(Message msg) {

        // Example: starting at 50, ticks 1 to 50 show 49 down to 0, and tick 51, about 50 seconds
        // in, cancels the repost and re-enables the view.
        if (timeCounter == 0) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
            onGetcode(3);
        } else {
            timeCounter--;
            onGetcode(2);
        }
    }

    /**
     * 根据获取验证码的状态显示不同效果
     *
     * @param flag (1:正在获取，2：重新获取中倒计时,3：点击获取)
     */
    private void onGetcode(int flag) {
        // States 1 and 2 only recolour the stroke of the current background; state 3 first swaps
        // in the drawable resource and then sets its stroke. Each cast requires the background to
        // be a GradientDrawable.
        switch (flag) {
            case 1://正在获取
                tv_get_code.setEnabled(false);
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(R.string.get_code_ing);
                break;

            case 2://重新获取倒计时
                tv_get_code.setEnabled(false);
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                // The remaining count is placed before the resource text, e.g. 30 followed by that
                // string.
                tv_get_code.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
                break;

            case 3:
                tv_get_code.setEnabled(true);
                tv_get_code.setBackgroundResource(R.drawable.background_pufa_sign);
                tv_get_code.setTextColor(getResources().getColor(R.color.common_green));
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources().getColor(R.color.common_green));
                tv_get_code.setText(getResources().getString(R.string.get_code_again2));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止倒计时，避免页面关闭后继续循环投递
        if (codeGetHandler != null) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(OperateFinishEvent operateFinishEvent) {
        finish();
    }
}
