/*
 * Lets the user complete Pufa account signing with an SMS verification code. Tapping the get-code
 * button disables it and sends a type-4 code request through ThirdPartyVerificationCodeLogic. A
 * successful reply starts a once-per-second countdown, driven by codeGetHandler and
 * codeGetRunnable, that re-enables the button at the end; a failed reply re-enables it at once.
 * Tapping next sends the typed code as operation 5 through ECardOperateLogic, and both result
 * callbacks close the wait dialog and unregister. The verification-code observer lives from
 * onCreate to onDestroy, while the operate observer is registered anew for each attempt.
 */
package com.vellator.lovehealth.pufaecard.ui;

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
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PufaSignActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        ThirdPartyVerificationCodeObserver, ECardOperateObserver{

    private Context mContext;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_input_code_please)
    TextView tv_input_code_please;

    /**
     * Resend countdown length in seconds; controlCodeGetBtn resets timeCounter to it before each
     * countdown.
     */
    private static final int CODE_DOWMING_SECOND = 50; // 短信重发倒计时(单位：秒)
    /**
     * Each run reposts itself one second later, so a single post keeps ticking until
     * doHandleMessage removes it; the counting is done by MyHandler.dispatchMessage, which calls
     * doHandleMessage after this runs.
     */
    private Runnable codeGetRunnable = new Runnable() {
        @Override
        public void run() {
            codeGetHandler.postDelayed(this, 1000);
        }
    };
    private MyHandler codeGetHandler;
    /**
     * Seconds left in the current countdown; doHandleMessage decrements it and onGetcode(2) shows
     * it in the button label.
     */
    private int timeCounter = CODE_DOWMING_SECOND;

    /**
     * Starts the screen with no extras, so callers pass nothing but a context.
     */
    public static void action2PufaSignActivity(Context context) {
        context.startActivity(new Intent(context, PufaSignActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_sign);
        ButterKnife.bind(this);
        mContext = this;
        // The handler holds the activity only through a weak reference, so queued countdown ticks
        // do not keep a closed screen reachable.
        codeGetHandler = new MyHandler(this);
        initView();
        // Registered for the whole life of the screen and removed in onDestroy, so code replies
        // reach it whenever they arrive.
        ThirdPartyVerificationCodeLogic.getInstance().addObserver(PufaSignActivity.this);
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        text_title_center.setText(getString(R.string.pufa_account_sign));
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_next:
                signWithCode();
                break;
            case R.id.tv_get_code:
                getThirdPartyVerificationCode();
                break;
        }
    }

    /**
     * 浦发账户签约
     */
    private void signWithCode() {
        // An empty code never reaches the server; the inline hint is shown instead and no wait
        // dialog appears.
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            tv_input_code_please.setVisibility(View.VISIBLE);
            tv_input_code_please.setText("请输入收到的短信验证码");
            return;
        }
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
        // Registered per attempt; both result callbacks remove it again.
        ECardOperateLogic.getInstance().addObserver(this);
        // Operation 5 carries the typed code as the fourth argument, and the other string
        // arguments stay empty for signing.
        ECardOperateLogic.getInstance().eCardOperate("Pufa", 5, "",
                et_code.getText().toString(), "", "");
    }

    /**
     * 获取第三方校验码
     */
    private void getThirdPartyVerificationCode() {
        // The button is disabled before the request goes out, so further taps cannot send a second
        // request while one is pending.
        onGetcode(1);
        ThirdPartyVerificationCodeRequestData requestData = new ThirdPartyVerificationCodeRequestData();
        requestData.thirdParty = "Pufa";
        requestData.type = 4;
        ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(requestData);
    }

    /**
     * 第三方校验验证码
     */
    @Override
    public void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity entity) {
        // Only a successful code request starts the resend countdown.
        controlCodeGetBtn();
    }

    /**
     * 第三方校验验证码
     */
    @Override
    public void onThirdPartyVerificationCodeFail(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        // On failure the button goes straight back to its enabled resend state, with no countdown.
        onGetcode(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so the countdown stops with the screen, then unregisters so code
        // replies no longer reach it.
        codeGetHandler.removeCallbacks(codeGetRunnable);
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(PufaSignActivity.this);
    }

    /**
     * 短信重发控制
     */
    private void controlCodeGetBtn() {
        // Reset first so every countdown starts from the full 50 seconds, even after an earlier
        // one reached zero.
        timeCounter = CODE_DOWMING_SECOND;
        tv_get_code.setEnabled(false);
        // Posted with no delay, so the first tick runs right away and shows 49 seconds.
        codeGetHandler.post(codeGetRunnable);
    }

    /**
     * 处理Handler
     */
    private static class  MyHandler extends Handler {
        private WeakReference<PufaSignActivity> mInstance;

        public MyHandler(PufaSignActivity instance) {
            mInstance = new WeakReference<>(instance);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            PufaSignActivity activity = mInstance == null ? null : mInstance
                    .get();
            if (activity != null && !activity.isFinishing()) {
                activity.doHandleMessage(msg);
            }
        }
    }

    /**
     * One countdown tick. Starting from 50, the first 50 ticks count 49 down to 0 and show the
     * remaining seconds. The 51st tick finds 0, removes the tick the runnable has just queued and
     * re-enables the button, so the button stays blocked for about 50 seconds.
     */
    private void doHandleMessage(Message msg) {
        if (timeCounter == 0) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
            onGetcode(3);
        } else {
            timeCounter--;
            onGetcode(2);
        }
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity entity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // Sets the cached e-card status to 1 in the shared user cache before the screen closes.
        UserCache.getInstance().setMyECardStatus(1);
        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "签约成功", Toast.LENGTH_SHORT).show();
        }
        OperateFinishEvent event = new OperateFinishEvent();
        // Posted on the default EventBus so subscribers elsewhere learn that the operation
        // finished.
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onECardOperateFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        // The screen stays open after a failure, so the user can correct the code and tap next
        // again.
        ECardOperateLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "签约失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "签约界面";
    }

    /**
     * 短信重发处理
     */
    private void onGetcode(int flag) {
        // Flag 1 shows the fetching state, 2 the countdown label built from timeCounter, and 3 the
        // enabled resend state; any other value changes nothing. The GradientDrawable casts
        // require the button background to be a shape drawable, otherwise they throw
        // ClassCastException.
        switch (flag) {
            // 正在获取验证码
            case 1:
                tv_get_code.setEnabled(false);
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources()
                        .getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(R.string.get_code_ing);
                break;
            // 显示倒计时
            case 2:
                tv_get_code.setEnabled(false);
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources()
                        .getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
                break;
            // 重新获取验证码
            case 3:
                tv_get_code.setEnabled(true);
                // The background is reset from the drawable resource before its stroke is
                // recoloured green.
                tv_get_code.setBackgroundResource(R.drawable.background_pufa_sign);
                tv_get_code.setTextColor(getResources().getColor(R.color.common_green));
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources()
                        .getColor(R.color.common_green));
                tv_get_code.setText(getResources().getString(R.string.get_code_again2));
                break;
        }
    }
}
