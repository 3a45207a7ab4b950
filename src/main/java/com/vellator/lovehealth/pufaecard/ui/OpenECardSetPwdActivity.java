/*
 * Second form in the electronic account opening flow. It collects the trade and query passwords
 * through PFPassGuardEdit fields, plus a phone number and an SMS code, then submits the account
 * request. onCreate binds views, sets up the four password fields, registers with three singleton
 * logic objects and requests agreement resources. Getting a code disables the code button and asks
 * ThirdPartyVerificationCodeLogic for one; on success a one-second countdown driven by MyHandler
 * starts. Pressing next validates the fields in turn, copies ciphertexts and text into the request
 * data shared with the bank card screen, shows a wait dialog and calls openEcard. The result
 * arrives in onOpenECardAccountSucc or onOpenECardAccountFail.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pf.passguard.PFPassGuardEdit;

import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.observer.OpenECardAccountObserver;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 开电子账户:设置密码
 *
 */
public class OpenECardSetPwdActivity extends OpenECardBaseActivity implements View.OnClickListener, OpenECardAccountObserver, ECardOpenResourceObserver, ThirdPartyVerificationCodeObserver {
    private Context mContext;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_pwd)
    PFPassGuardEdit et_pwd;
    @BindView(R.id.et_pwd_confirm)
    PFPassGuardEdit et_pwd_confirm;
    @BindView(R.id.et_pwd_cha)
    PFPassGuardEdit et_pwd_cha;
    @BindView(R.id.et_pwd_confirm_cha)
    PFPassGuardEdit et_pwd_confirm_cha;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ev_input_code)
    EditText ev_input_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    @BindView(R.id.tv_agreement1)
    TextView tv_agreement1;
    @BindView(R.id.tv_agreement2)
    TextView tv_agreement2;
    @BindView(R.id.tv_agreement3)
    TextView tv_agreement3;
    @BindView(R.id.cb_hide_name)
    CheckBox cb_hide_name;

    private ECardOpenResourceEntity eCardOpenResourceEntity;
    private List<ECardOpenResourceEntity.ECardOpenResourceData> list2 = new ArrayList<ECardOpenResourceEntity.ECardOpenResourceData>();
    private List<ECardOpenResourceEntity.ECardOpenResourceData> list3 = new ArrayList<ECardOpenResourceEntity.ECardOpenResourceData>();

    /**
     * Seconds left on the code countdown; controlCodeGetBtn resets it to 60 and only
     * doHandleMessage decrements it.
     */
    private int timeCounter = 60;
    /**
     * Created in onCreate before any observer is registered, so a verification-code callback
     * always finds it non-null.
     */
    private MyHandler codeGetHandler;
    /**
     * This runnable reschedules itself every 1000 ms. Each run sends an empty callback through
     * MyHandler.dispatchMessage, which advances the countdown once per tick. Ticking stops when
     * doHandleMessage removes the runnable at zero, or when onDestroy does.
     */
    private Runnable codeGetRunnable = new Runnable() {
        @Override
        public void run() {
            codeGetHandler.postDelayed(this, 1000);
        }
    };



    @Override
    public void formCheck() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
            case R.id.tv_get_code:
                getThirdPartyVerificationCode();
                break;
            // The three agreement links map to indices 0, 1 and 2 of the list that onReadAgreement
            // picks.
            case R.id.tv_agreement1:
                onReadAgreement(0);
                break;
            case R.id.tv_agreement2:
                onReadAgreement(1);
                break;
            case R.id.tv_agreement3:
                onReadAgreement(2);
                break;
        }
    }

    /**
     * The empty check runs before the cellphone pattern, so an empty field gets only the empty
     * message. The button is disabled before the request, so further taps do nothing until
     * onThirdPartyVerificationCodeFail or the end of the countdown enables it again.
     */
    private void getThirdPartyVerificationCode() {

        if (checkIsEmpty("手机号", et_phone.getText().toString()))
            return;
        if (checkFormatWrongPhone("手机号", et_phone.getText().toString()))
            return;

        tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
        tv_get_code.setEnabled(false);


        ThirdPartyVerificationCodeRequestData requestData = new ThirdPartyVerificationCodeRequestData();
        requestData.phoneNum = et_phone.getText().toString().trim();
        requestData.thirdParty = "Pufa";
        requestData.type = getECardType();
        ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(requestData);

    }


    private boolean checkFormatWrongPhone(String phoneName, String phoneText) {
        boolean isTrue = false;

        // The number is trimmed before matching, so surrounding spaces alone do not make it fail.
        if (!RegexUtil.isCellphone(phoneText.trim())) {
            isTrue = true;
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, phoneName), Toast.LENGTH_SHORT).show();
        }

        return isTrue;
    }

    /**
     * The agreement link is taken from list2 for type 1 and from list3 otherwise. Nothing opens
     * when index is outside that list's size.
     */
    private void onReadAgreement(int index) {
        if (getECardType() == 1) {
            if (index < list2.size())
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mContext, list2.get(index).link);
        } else {
            if (index < list3.size())
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mContext, list3.get(index).link);
        }
    }


    /**
     * Checks stop at the first failure, in this order: trade password length, trade password
     * match, query password length, query password match, phone present, phone format, code
     * present. Each failing check shows its own toast, so only one message appears per tap.
     */
    private void onBtnNext() {
        if (checkFormatWrongPwd("交易密码", et_pwd))
            return;

        String error = getString(R.string.pufa_input_pwd_not_same);
        if (checkFormatPwdNotSame(et_pwd, et_pwd_confirm, error))
            return;



        if (checkFormatWrongPwd("查询密码", et_pwd_cha)) {
            return;
        }

        error = getString(R.string.pufa_input_pwd_not_same_cha);
        if (checkFormatPwdNotSame(et_pwd_cha, et_pwd_confirm_cha, error))
            return;

        if (checkIsEmpty("手机号", et_phone.getText().toString()))
            return;
        if (checkFormatWrongPhone("手机号", et_phone.getText().toString()))
            return;
        if (checkIsEmpty("验证码", ev_input_code.getText().toString()))
            return;


        // 取密文信息用于数据传输
        String getCiphertext = et_pwd.getCiphertext();


        if (TextUtils.isEmpty(getCiphertext)) {
            getCiphertext = et_pwd.getCiphertext();
        }

        String pwdSecret = getCiphertext;

        getCiphertext = et_pwd_cha.getCiphertext();

        if (TextUtils.isEmpty(getCiphertext)) {
            getCiphertext = et_pwd_cha.getCiphertext();
        }
        String pwdChaSecret = getCiphertext;

        // The query password ciphertext goes to cardSecret and the trade password ciphertext to
        // eCardSecret. The confirm fields serve only the match checks and are not sent.
        OpenEcardLogic.getInstance().getRequestData().cardSecret = pwdChaSecret;
        OpenEcardLogic.getInstance().getRequestData().eCardSecret = pwdSecret;
        OpenEcardLogic.getInstance().getRequestData().phoneNum = et_phone.getText().toString().trim();
        OpenEcardLogic.getInstance().getRequestData().verificationCode = ev_input_code.getText().toString().trim();
        // Type 1 gets its own waiting text; both result callbacks close the dialog.
        if (1 == getECardType()) {
            HaloToast.showNewWaitDialog(this, false, getString(R.string.pufa_account_open_tip2));
        } else {
            HaloToast.showNewWaitDialog(this, false, getString(R.string.wait_a_min));
        }
        // The request object also carries bankCardNum and bankNameCode, written by the bank card
        // screen before it started this one.
        OpenEcardLogic.getInstance().openEcard(OpenEcardLogic.getInstance().getRequestData());
    }

    private boolean checkFormatWrongOnlyForChina() {
        boolean isTrue = false;

        if (!cb_hide_name.isChecked()) {
            isTrue = true;
            Toast.makeText(this, getString(R.string.pufa_service_agreement), Toast.LENGTH_SHORT).show();
        }

        return isTrue;
    }

    //判断密码输入是否正确
    private boolean checkFormatWrongPwd(String pwdName, PFPassGuardEdit pwdText) {
        boolean isTrue = false;

        int pwdLength = pwdText.length();

        // valid input number
        if (pwdLength != 6) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_pwd, pwdName), Toast.LENGTH_SHORT).show();
            isTrue = true;
        }

        return isTrue;
    }

    /**
     * Compares the getMD5 values of the two guard fields rather than their text. Any difference
     * shows the supplied error message.
     */
    private boolean checkFormatPwdNotSame(PFPassGuardEdit pwd1, PFPassGuardEdit pwd2, String error) {
        boolean isTrue = false;
        String pwdMD5_1 = pwd1.getMD5();
        String pwdMD5_2 = pwd2.getMD5();
        if (!pwdMD5_1.equals(pwdMD5_2)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            isTrue = true;
        }

        return isTrue;
    }

    /**
     * The card type travels as the "eCardType" extra; onfail also uses this launcher to reopen the
     * screen.
     */
    public static void action2OpenECardSetPwdActivity(Context context, int eCardType) {
        Intent intent = new Intent(context, OpenECardSetPwdActivity.class);
        intent.putExtra("eCardType", eCardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_set_pwd);
        // Binding has to come before initView, initStepUI and initPassGuard, which all use the
        // bound fields.
        ButterKnife.bind(this);
        mContext = this;
        codeGetHandler = new MyHandler(this);
        initView();
        initStepUI(iv_status);
        initPassGuard(et_pwd, true);
        initPassGuard(et_pwd_confirm, true);
        initPassGuard(et_pwd_cha, true);
        initPassGuard(et_pwd_confirm_cha, true);

        // Observers are added before getECardOpenResource so its answer can reach this screen. The
        // resource observer removes itself in either resource callback, while onDestroy removes
        // the other two.
        ThirdPartyVerificationCodeLogic.getInstance().addObserver(this);
        OpenEcardLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa", 1);




    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getTitleOfOpenECardTypeIIorIII());
        btn_next.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_agreement1.setOnClickListener(this);
        tv_agreement2.setOnClickListener(this);
        tv_agreement3.setOnClickListener(this);




    }

    @Override
    public int getECardStep() {
        // type 1 为第3步:设置密码,其他类型为第2步
        if(getECardType() == 1) {
            return 3;
        }
        return 2;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpenEcardLogic.getInstance().removeObserver(this);
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        // Removing the runnable stops a countdown that is still running; without this it would
        // keep reposting itself after the screen is gone.
        codeGetHandler.removeCallbacks(codeGetRunnable);

    }

    @Override
    public void onOpenECardAccountSucc(OpenECardEntity openECardEntity) {
        HaloToast.dismissWaitDialog();
        // Status 0 or 1 stores the card type and cached status 4, posts an OperateFinishEvent on
        // the default EventBus and opens the success screen with the card number, message and
        // status. Status 2 caches status 2, shows the detail message or a default and goes back.
        // Any other status caches 3, shows a message and reopens this form.
        if (openECardEntity.data.status == 0 || openECardEntity.data.status == 1) {
            UserCache.getInstance().setMyECardType(getECardType());
            UserCache.getInstance().setMyECardStatus(4);


            OperateFinishEvent operateFinishEvent = new OperateFinishEvent();
            EventBus.getDefault().post(operateFinishEvent);
            OpenECardSuccessActivity.action2OpenECardSuccessActivity(mContext,getECardType(),
                    openECardEntity.data.eCardNum,openECardEntity.data.detailMessage,openECardEntity.data.status);

        }else if(openECardEntity.data.status == 2) {
            UserCache.getInstance().setMyECardStatus(2);
            //onback
            if (!TextUtils.isEmpty(openECardEntity.data.detailMessage))
                showToast(openECardEntity.data.detailMessage);
            else
                showToast("正在开户中");
            onBack();
        }else {
            UserCache.getInstance().setMyECardStatus(3);
            if (!TextUtils.isEmpty(openECardEntity.data.detailMessage))
                showToast(openECardEntity.data.detailMessage);
            else
                showToast("开户失败");
            onfail();
        }
    }

    private void onfail() {
        // Starts a fresh instance of this screen with the same card type, then finishes the
        // current one.
        action2OpenECardSetPwdActivity(this, getECardType());
        finish();
    }

    @Override
    public void onOpenECardAccountFail(int code, String message) {
        // The dialog closes before any toast, and every failure reopens the form, even when
        // message is empty and no toast shows.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message))
            showToast(message);
        onfail();
    }

    @Override
    public void onGetECardOpenResourceSucc(ECardOpenResourceEntity eCardOpenResourceEntity) {
        // Removing here drops the resource observer after its single answer, whether that answer
        // is success or failure.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        this.eCardOpenResourceEntity = eCardOpenResourceEntity;
    }

    @Override
    public void onGetECardOpenResourceFail(int code, String message) {
        ECardOpenResourceLogic.getInstance().removeObserver(this);
    }


    /**
     * 获取验证码的控制按钮
     */
    private void controlCodeGetBtn() {
        // Resetting to 60 lets a new code request restart a full countdown. Posting without delay
        // makes the first tick run at once.
        timeCounter = 60;
        tv_get_code.setEnabled(false);
        codeGetHandler.post(codeGetRunnable);
    }

    /**
     * Each tick shows the current count, then decrements it, so the button reads 60 down to 1 over
     * successive seconds. On the 61st tick, about 60 seconds after the first, the counter is 0:
     * the pending runnable is removed and the button is enabled again with its get-code text.
     */
    private void doHandleMessage(Message msg) {
        if (timeCounter == 0) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
            tv_get_code.setEnabled(true);
            tv_get_code.setText(getResources().getString(R.string.get_code));
            tv_get_code.setTextColor(getResources().getColor(R.color.common_green));
        } else {
            tv_get_code.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
            timeCounter--;
        }

    }

    @Override
    public void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity entity) {
        // The button stays disabled from the request through the whole countdown.
        controlCodeGetBtn();
    }

    @Override
    public void onThirdPartyVerificationCodeFail(int code, String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        // Re-enabling lets the user ask again at once, with no countdown.
        tv_get_code.setEnabled(true);
    }


    //验证码倒计时,弱引用持有Activity避免泄漏
    private static class MyHandler extends Handler {
        private WeakReference<OpenECardSetPwdActivity> mInstance;

        public MyHandler(OpenECardSetPwdActivity mInstance) {
            this.mInstance = new WeakReference<OpenECardSetPwdActivity>(mInstance);
        }


        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs the runnable first, which reposts it. doHandleMessage
            // runs afterwards, so at zero it can remove that fresh posting; in the reverse order
            // the countdown would never stop.
            super.dispatchMessage(msg);
            OpenECardSetPwdActivity theActivity = (mInstance == null) ? null : mInstance.get();
            // Ticks are skipped once the activity is collected or finishing, but the runnable
            // keeps reposting until onDestroy removes it.
            if (theActivity != null && !theActivity.isFinishing()) {
                theActivity.doHandleMessage(msg);
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "浦发银行开户设置密码";
    }


    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
