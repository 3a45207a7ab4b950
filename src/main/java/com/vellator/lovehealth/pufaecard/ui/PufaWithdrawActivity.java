/*
 * Reuses the recharge screen it extends as a Pufa withdrawal screen. onCreate relabels the
 * inherited views. The next button validates the amount, asks for a payment password, then sends
 * operation 2 through ECardOperateLogic with that password and the typed amount. The result
 * callbacks unregister, then either open the result screen and close, or stay open with a toast. A
 * native library is loaded when the class is first initialized.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.view.common.dialogue.DialogInputPwdInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

public class PufaWithdrawActivity extends PufaRechargeActivity implements ECardOperateObserver {

    /**
     * The card name is stored under the key cardBankName, not cardName, alongside cardNum and
     * bankIcon.
     */
    public static void action2PufaWithdrawActivity(Context context, String cardNum, String cardName,
                                                   String url) {
        Intent intent = new Intent(context, PufaWithdrawActivity.class);
        intent.putExtra("cardNum", cardNum);
        intent.putExtra("cardBankName", cardName);
        intent.putExtra("bankIcon", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Relabelling comes after the parent's onCreate, so these texts replace whatever the
        // parent set.
        super.onCreate(savedInstanceState);
        text_title_center.setText(getString(R.string.pufa_account_withdraw));
        tv_recharge_amount.setText(getString(R.string.pufa_account_withdraw_amount));
        tv_hint.setVisibility(View.GONE);
        btn_next.setText(getString(R.string.pufa_account_withdraw_ok));
        tv_bank_from_to.setText(getString(R.string.pufa_account_withdraw_from_to));
        tv_memo.setText(R.string.pufa_account_withdraw_memo);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "提现页面";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_next:
                // Empty input, text that isn't a number, or a negative amount is rejected here.
                Float amount = getInputAmount();
                // Zero passes this check, because only negative values are refused.
                if (amount == null || amount < 0) {
                    showToast("请输入提现金额");
                    return;
                }

                HaloToast.showInputPwd(this, new DialogInputPwdInterface() {
                    @Override
                    public void onPwdFillFullListener(AlertDialog dialog, String inputText) {
                        // The password dialog is closed before the wait dialog opens, so only the
                        // wait dialog stays on screen.
                        dialog.cancel();
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ECardOperateLogic.getInstance().addObserver(PufaWithdrawActivity.this);
                        // The amount is sent as the raw text of et_amount rather than the parsed
                        // value, and the password goes in the fourth argument.
                        ECardOperateLogic.getInstance().eCardOperate("Pufa",
                                2, "", inputText,
                                et_amount.getText().toString(), "");
                    }
                });

                break;
        }
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity entity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // Status 1 and status 2 both open the result screen with the amount negated (an input of
        // 100 shows "-100") and close this screen. Status 1 uses the fixed withdrawal tip and
        // status 2 the server message. Any other status keeps the screen open with a toast.
        if (entity.data.status == 1) {
            PufaOperateResultActivity.action2PufaRechargeResultActivity(mContext, 2,
                    "-" + et_amount.getText().toString(),
                    getString(R.string.pufa_account_withdraw_result_tip), null);
            finish();
        } else if (entity.data.status == 2) {
            PufaOperateResultActivity.action2PufaRechargeResultActivity(mContext, 2,
                    "-" + et_amount.getText().toString(), entity.getMessage(), null);
            finish();
        } else {
            Toast.makeText(mContext, "业务处理失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onECardOperateFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // An empty failure message produces no toast; only the wait dialog is closed.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // instance exists.
        System.loadLibrary("PFPassGuard");
    }
}
