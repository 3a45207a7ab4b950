/*
 * Shows the outcome of an e-card operation that its caller passes in. The amount and tip are
 * always shown, and for operation type 3 a promotion block with an optional gift grid is shown
 * too. Callers start it through action2PufaRechargeResultActivity, which packs operateType,
 * amount, tip and promotion as intent extras; onCreate binds the views, and initView reads the
 * extras back under the same keys. The title button, the next button and back all end in onBack,
 * which finishes the activity and posts an OperateFinishEvent on the default EventBus.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.adapter.GiftGridAdapter;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.vellator.lovehealth.view.UnScrollGridView;

import org.greenrobot.eventbus.EventBus;

public class PufaOperateResultActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    private Context mContext;

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rl_pay_offline_1)
    RelativeLayout rl_pay_offline_1;
    @BindView(R.id.tv_date_title)
    TextView tv_date_title;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_cd)
    TextView tv_card_cd;

    @BindView(R.id.rl_pay_offline2)
    RelativeLayout rl_pay_offline2;
    @BindView(R.id.tv_offline_transaction_card_title)
    TextView tv_offline_transaction_card_title;
    @BindView(R.id.tv_offline_transaction_card_cd)
    TextView tv_offline_transaction_card_cd;

    @BindView(R.id.gridView)
    UnScrollGridView gridView;

    private int operateType;//业务类型 1充值 2提现 3交易
    private String amount;
    private String tip;
    private MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion promotion;

    /**
     * The extra keys here must match the keys read in initView. promotion travels as a
     * Serializable extra and may be null; both calls in PufaRechargeActivity pass null.
     */
    public static void action2PufaRechargeResultActivity(Context context, int operateType, String amount, String tip, MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion promotion) {
        Intent intent = new Intent(context, PufaOperateResultActivity.class);
        intent.putExtra("operateType", operateType);
        intent.putExtra("amount", amount);
        intent.putExtra("tip", tip);
        intent.putExtra("promotion", promotion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_operate_result);
        // Binding must run before initView, because initView uses the bound views.
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing operateType falls back to 1, so the promotion section below is skipped.
            operateType = intent.getIntExtra("operateType" ,1);
            amount = intent.getStringExtra("amount");
            tip = intent.getStringExtra("tip");
            promotion = (MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion) intent.getSerializableExtra("promotion");
        }
        btn_title_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        text_title_center.setText(R.string.pufa_account_transattion_result);
        tv_tips.setText(tip);
        tv_title.setText(amount);

        // Only type 3 fills the promotion views. When there is no promotion the method returns
        // early, and those views keep their layout defaults.
        if(operateType == 3){
            if(promotion == null){
                return;
            }
            // promotion.type 1 fills the first block. Any other value hides the first block, shows
            // the second and puts promotionDesc in its card field.
            if(promotion.type == 1){
                rl_pay_offline_1.setVisibility(View.VISIBLE);
                tv_card_title.setText(promotion.promotionDesc);
                tv_card_cd.setText(promotion.realDiscountDesc);
            }else{
                rl_pay_offline_1.setVisibility(View.GONE);
                rl_pay_offline2.setVisibility(View.VISIBLE);
                tv_offline_transaction_card_cd.setText(promotion.promotionDesc);
            }

            // A null or empty gifts list hides the grid; otherwise the grid is filled by a
            // GiftGridAdapter over the same list.
            if(promotion.gifts == null || promotion.gifts.isEmpty()){
                gridView.setVisibility(View.GONE);
            }else{
                gridView.setVisibility(View.VISIBLE);
                gridView.setShowLine(false);
                GiftGridAdapter adapter = new GiftGridAdapter(mContext, promotion.gifts);
                gridView.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBack();
                break;
            case R.id.btn_next:
                onBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the base class first and is then handled by onBack, the same as the
        // buttons.
        super.onBackPressed();
        onBack();
    }

    /**
     * This is the shared exit path for both buttons and back. It closes this screen and posts a
     * new OperateFinishEvent so that EventBus subscribers for that event are notified.
     */
    private void onBack() {
        finish();

        OperateFinishEvent event = new OperateFinishEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "充值提现结果页面";
    }

}
