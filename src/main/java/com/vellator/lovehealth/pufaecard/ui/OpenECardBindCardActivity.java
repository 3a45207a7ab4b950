/*
 * Collects the bank card for the electronic account opening flow and hands it on to the password
 * step. onCreate binds the views, wires the back and next buttons, and shows the cached bank name.
 * Pressing next validates the cached bank code and the typed card number, then writes both into
 * the request data shared through the OpenEcardLogic singleton. It then launches
 * OpenECardSetPwdActivity with the same card type, which the static launcher carries as an intent
 * extra.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.view.BankCardNumEditText;

/**
 * 开电子账户:绑定银行卡
 *
 */
public class OpenECardBindCardActivity extends OpenECardBaseActivity implements View.OnClickListener {
    private Context mContext;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_card_id)
    BankCardNumEditText et_card_id;
    @BindView(R.id.et_card_pwd)
    PFPassGuardEdit et_card_pwd;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.tv_lable_job_selected)
    TextView tv_lable_job_selected;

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
        }
    }

    /**
     * The bank check runs before the card check, so with neither filled only the bank toast shows.
     * checkIsEmpty receives the raw text, while the stored number is trimmed and stripped of every
     * space: " 6225 8801 2345 " becomes "622588012345". This screen is not finished, so going back
     * from the password step returns here.
     */
    private void onBtnNext() {
        String bankCode = UserCache.getInstance().getBankCode();
        if (checkFormatWrongBankCode(bankCode))
            return;
        if (checkIsEmpty("银行卡卡号", et_card_id.getText().toString()))
            return;

        String bankCardNum = et_card_id.getText().toString().trim();
        bankCardNum = bankCardNum.replace(" ", "");
        // The same request object later gets the passwords, phone and code in
        // OpenECardSetPwdActivity before openEcard sends it.
        OpenEcardLogic.getInstance().getRequestData().bankCardNum = bankCardNum;
        OpenEcardLogic.getInstance().getRequestData().bankNameCode = bankCode;

        // The card type is passed on unchanged, so both screens use the same step numbering and
        // title.
        OpenECardSetPwdActivity.action2OpenECardSetPwdActivity(mContext,getECardType());
    }

    private boolean checkFormatWrongBankCode(String bankCode) {
        boolean isTrue = false;
        if (TextUtils.isEmpty(bankCode)) {
            Toast.makeText(this, "请选择所属银行", Toast.LENGTH_SHORT).show();
            isTrue = true;
        }
        return isTrue;
    }

    private boolean checkFormatWrongPwd(String pwdName, PFPassGuardEdit pwdText) {
        boolean isTrue = false;

        int pwdLength = pwdText.length();

        // valid input number
        if (pwdLength != 6) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, pwdName), Toast.LENGTH_SHORT).show();
            isTrue = true;
        }

        return isTrue;
    }
    /**
     * The card type travels as the "eCardType" extra, the same key the password screen's launcher
     * uses.
     */
    public static void action2OpenECardBindCardActivity(Context context, int eCardType) {
        Intent intent = new Intent(context, OpenECardBindCardActivity.class);
        intent.putExtra("eCardType", eCardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_bind_card);
        // Binding has to come before initView and initStepUI, because until then the @BindView
        // fields are null.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initStepUI(iv_status);
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getTitleOfOpenECardTypeIIorIII());
        btn_next.setOnClickListener(this);
        // The name comes from the same UserCache that supplies the bank code checked in onBtnNext.
        tv_lable_job_selected.setText(UserCache.getInstance().getBankName());
        tv_lable_job_selected.setTextColor(getResources().getColor(R.color.frame_msg));


    }

    @Override
    public int getECardStep() {
        // type 1 为第2步:绑定银行卡,其他类型为第1步
        if(getECardType() == 1) {
            return 2;
        }
        return 1;
    }


    @Override
    protected String getBaiduCountPageName() {
        return "绑定银行卡";
    }


    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
