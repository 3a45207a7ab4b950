/*
 * Shows the details of one Pufa e-card transaction. onCreate reads the transaction id from the
 * intent, registers with ECardTransactionInfoLogic and asks it for that transaction. The success
 * callback then picks which section of the layout to reveal from the returned state and type, and
 * fills it in. Both buttons just close the screen, and the observer is removed in onDestroy.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.adapter.TransactionGiftGridAdapter;
import com.vellator.lovehealth.pufaecard.controller.ECardTransactionInfoLogic;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionInfoObserver;
import com.vellator.lovehealth.view.UnScrollGridView;

public class TransactionInfoActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardTransactionInfoObserver {

    private Context mContext;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.rl_offline_transaction_card)
    RelativeLayout rl_offline_transaction_card;
    @BindView(R.id.ll_offline_transaction)
    LinearLayout ll_offline_transaction;
    @BindView(R.id.ll_online_transaction)
    LinearLayout ll_online_transaction;
    @BindView(R.id.ll_fail)
    LinearLayout ll_fail;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rl_withdraw;
    @BindView(R.id.tv_offline_transaction_date)
    TextView tv_offline_transaction_date;
    @BindView(R.id.tv_offline_transaction_card_cd)
    TextView tv_offline_transaction_card_cd;
    @BindView(R.id.tv_online_transaction_date)
    TextView tv_online_transaction_date;
    @BindView(R.id.tv_online_transaction_card_cd)
    TextView tv_online_transaction_card_cd;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_fail_date)
    TextView tv_fail_date;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_card_cd)
    TextView tv_card_cd;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.gridView)
    UnScrollGridView gridView;

    /**
     * The id travels as a long extra under the key transId.
     */
    public static void action2TransactionInfoActivity(Context context, long transId) {
        Intent intent = new Intent(context, TransactionInfoActivity.class);
        intent.putExtra("transId", transId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_transaction_info);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // A missing intent or extra falls back to id 0, which is still sent in the request.
        long transId = intent == null ? 0 : intent.getLongExtra("transId", 0);
        initView();
        // Registered before the request is made, so a reply cannot arrive before this screen
        // listens for it.
        ECardTransactionInfoLogic.getInstance().addObserver(this);
        ECardTransactionInfoLogic.getInstance().getECardTransactionInfo("Pufa", transId);
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getString(R.string.pufa_account_transaction_detail));
        btn_next.setOnClickListener(this);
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
            // The bottom button only closes the screen, like the back button.
            case R.id.btn_next:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the shared logic instance from getInstance stops calling back into a
        // destroyed screen.
        ECardTransactionInfoLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "交易详情";
    }

    @Override
    public void onGetECardTransactionInfoSucc(ECardTransactionInfoEntity entity) {
        // Amount and type description are always set here; the failure branch below overwrites the
        // description and recolours the amount.
        tv_amount.setText(entity.data.amount);
        tv_tips.setText(entity.data.typeDesc);
        // Only state "1" counts as success; any other value, including an empty string, takes the
        // failure branch. state must not be null, because equals is called on it.
        if (entity.data.state.equals("1")) {
            // Types 1 and 2 show the date and the card number in the withdraw section, with the
            // number passed through RegexUtil.getL4ForString before display.
            if (entity.data.type == 1 || entity.data.type == 2) {
                rl_withdraw.setVisibility(View.VISIBLE);
                tv_date.setText(entity.data.transTime);
                String endCardNo = RegexUtil.getL4ForString(entity.data.cardNo);
                tv_card_cd.setText(endCardNo);
            } else if (entity.data.type == 5) {
                rl_withdraw.setVisibility(View.VISIBLE);
                tv_date.setText(entity.data.transTime);
                tv_card_title.setVisibility(View.GONE);
                tv_card_cd.setVisibility(View.GONE);
            } else {
                rl_withdraw.setVisibility(View.GONE);
                ll_offline_transaction.setVisibility(View.VISIBLE);
                tv_offline_transaction_date.setText(entity.data.transTime);
                // The description row is shown only when desc is non-empty and is hidden
                // otherwise, so an empty row never appears.
                if (!TextUtils.isEmpty(entity.data.desc)) {
                    rl_offline_transaction_card.setVisibility(View.VISIBLE);
                    tv_offline_transaction_card_cd.setText(entity.data.desc);
                } else {
                    rl_offline_transaction_card.setVisibility(View.GONE);
                }
                TransactionGiftGridAdapter adapter = new TransactionGiftGridAdapter(mContext, entity.data.items);
                gridView.setShowLine(false);
                gridView.setAdapter(adapter);
            }
        } else {
            // For any state other than "1", the failure panel replaces the withdraw section, the
            // tips text is overwritten with a red failure label, and the reason row shows errorMsg
            // after a fixed prefix.
            ll_fail.setVisibility(View.VISIBLE);
            rl_withdraw.setVisibility(View.GONE);
            tv_tips.setText("交易失败");
            tv_tips.setTextColor(Color.parseColor("#E53E3E"));
            tv_reason.setVisibility(View.VISIBLE);
            tv_reason.setText("失败原因：" + entity.data.errorMsg);
            tv_fail_date.setText(entity.data.transTime);
            // The amount turns red as well, matching the tips text.
            tv_amount.setTextColor(Color.parseColor("#E53E3E"));
        }
    }

    @Override
    public void onGetECardTransactionInfoFail(int errorCode, String msg) {
    }
}
