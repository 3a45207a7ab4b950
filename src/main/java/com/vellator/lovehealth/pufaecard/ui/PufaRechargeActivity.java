/*
 * Collects a recharge amount for the card the caller names and submits it as an e-card operation.
 * Callers start it with action2PufaRechargeActivity, and initView shows its card number, bank name
 * and bank icon extras in the bank row. Tapping next runs onBtnNext, which checks the amount,
 * shows a wait dialog, registers this activity with the shared ECardOperateLogic and sends the
 * request. The reply arrives in onECardOperateSucc or onECardOperateFail; each closes the dialog
 * and unregisters. A finished or pending recharge opens PufaOperateResultActivity and closes this
 * screen.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PufaRechargeActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardOperateObserver {

    public Context mContext;

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_recharge_amount)
    TextView tv_recharge_amount;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_memo)
    TextView tv_memo;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_card_cd)
    TextView tv_card_cd;
    @BindView(R.id.tv_bank_from_to)
    TextView tv_bank_from_to;
    @BindView(R.id.iv_bank_logo)
    ImageView iv_bank_logo;

    /**
     * The extra keys must match the keys read in initView.
     */
    public static void action2PufaRechargeActivity(Context context, String cardNum, String cardBankName, String bankIcon) {
        Intent intent = new Intent(context, PufaRechargeActivity.class);
        intent.putExtra("cardNum",cardNum);
        intent.putExtra("cardBankName",cardBankName);
        intent.putExtra("bankIcon",bankIcon);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_recharge);
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        text_title_center.setText(getString(R.string.pufa_account_recharge));


        Intent intent = getIntent();
        if (intent != null) {
            String cardNum = intent.getStringExtra("cardNum");
            String cardBankName = intent.getStringExtra("cardBankName");
            String bankIcon = intent.getStringExtra("bankIcon");

            tv_bank_name.setText(cardBankName);
            // The raw card number is not shown; the view shows the text returned by
            // RegexUtil.getL4ForString instead.
            String l4 = RegexUtil.getL4ForString(cardNum);
            tv_card_cd.setText(l4);

            // The icon string goes to the shared Universal Image Loader, which loads it into the
            // logo view without blocking this method.
            ImageLoader.getInstance().displayImage(bankIcon, iv_bank_logo);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // The title back button closes this screen directly, and no request is sent.
                this.finish();
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
        }
    }

    /**
     * The amount typed, or null when the text is empty or not a number, such as ".".
     */
    protected Float getInputAmount() {
        try {
            return Float.valueOf(et_amount.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void onBtnNext() {
        // Empty input and any amount under 100 are rejected. Non-numeric text such as "." is
        // rejected the same way.
        Float amount = getInputAmount();
        // The under-100 check is written as amount-100<0. For example, 99.5 gives -0.5 and is
        // rejected, while 100 gives 0 and passes.
        if(amount == null || amount-100<0){
            showToast("最低金额100元");
            return;
        }
        //请求服务
        HaloToast.showNewWaitDialog(mContext,false,getString(R.string.wait_a_min));
        // The observer is added just before the request so the reply reaches this activity; both
        // callbacks remove it again.
        ECardOperateLogic.getInstance().addObserver(this);
        // The amount is sent as the raw typed text, not the parsed Float, so "100.50" goes out
        // exactly as entered.
        ECardOperateLogic.getInstance().eCardOperate("Pufa",1,"","",et_amount.getText().toString(),"");
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity entity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // Status 1 and status 2 both open the result screen as operation type 1, with the typed
        // text prefixed by "+"; for example, 150 becomes "+150". Status 1 uses the fixed tip
        // string, and status 2 uses the server message.
        if(entity.data.status == 1){//充值成功
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, 1, "+" + et_amount.getText().toString(),
                    getString(R.string.pufa_account_recharge_result_tip), null);
            finish();
        }else if(entity.data.status == 2){//充值处理中
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, 1, "+" + et_amount.getText().toString(),
                    entity.getMessage(), null);
            finish();
        }else{//充值失败
            // Any other status keeps this screen open with the input intact, so the user can
            // submit again.
            Toast.makeText(mContext, "业务处理失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onECardOperateFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // With an empty or null message, only the dialog closes and no toast is shown.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "充值页面";
    }
}
