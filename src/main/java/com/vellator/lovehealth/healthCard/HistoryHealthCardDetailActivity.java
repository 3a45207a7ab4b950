/*
 * Shows one past health card in full: its background color, name, number, service count, period
 * and expiry, an always-expanded list of its services, and an optional buy-again button. The card
 * id comes in as the "cardId" Intent extra. onCreate registers with the shared
 * HistoryHealthCardDetailLogic, shows a wait dialog and requests the detail; the logic answers
 * through the success or failure callback, and onDestroy removes the observer. The entity from a
 * successful reply is kept in result, and the buy-again click reads its link from it.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.adapter.HistoryHealthCardDetailAdapter;
import com.vellator.lovehealth.healthCard.controller.HistoryHealthCardDetailLogic;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardDetailObserver;
import com.vellator.lovehealth.view.NoSlideExpandableListView;
import com.squareup.picasso.Picasso;

/***
 * 历史健康卡 详情 界面
 * */
public class HistoryHealthCardDetailActivity extends BaseForegroundAdActivity implements HistoryHealthCardDetailObserver, View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.health_card)
    ImageView health_card;
    @BindView(R.id.bg)
    FrameLayout bg;
    @BindView(R.id.buy_one)
    Button buy_one;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.item_num)
    TextView item_num;
    @BindView(R.id.item_day)
    TextView item_day;
    @BindView(R.id.expiration)
    TextView expiration;
    @BindView(R.id.item_expiration)
    TextView item_expiration;
    @BindView(R.id.listview)
    NoSlideExpandableListView mNoSlideExpandableListView;
    @BindView(R.id.btn_bg)
    LinearLayout btn_bg;

    private HistoryHealthCardDetailAdapter listViewAdapter;
    /**
     * Set only by a reply that has both data and card; onClick reads goodsUrl from it.
     */
    private HistoryHealthCardDetailEntity result;
    /**
     * Stays null when there is no Intent or no extra, and is passed to the request as it is.
     */
    private String mCardId;

    public static void action2HistoryHealthCardDetailActivity(Context context, String cardId) {
        Intent intent = new Intent();
        // This key must match the one onCreate reads with getStringExtra.
        intent.putExtra("cardId", cardId);
        intent.setClass(context, HistoryHealthCardDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_health_card_detail);
        ButterKnife.bind(this);
        HistoryHealthCardDetailLogic.getInstance().addObserver(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCardId = intent.getStringExtra("cardId");
        }
        // init runs before the request so the adapter and click listeners exist before any reply
        // is handled.
        init();
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        /** 获取历史详情信息 */
        HistoryHealthCardDetailLogic.getInstance().getHistoryHealthCardDetail(mCardId);
    }

    /**
     * 初始化数据
     * 1.adapter
     * 2.event listeners
     */
    private void init() {
        btn_title_left.setOnClickListener(this);
        buy_one.setOnClickListener(this);
        listViewAdapter = new HistoryHealthCardDetailAdapter(this);
        mNoSlideExpandableListView.setAdapter(listViewAdapter);
        // Returning true consumes group clicks, so users cannot collapse the groups that the
        // success callback expands.
        mNoSlideExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HistoryHealthCardDetailLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetHistoryHealthCardDetailSucc(HistoryHealthCardDetailEntity historyHealthCardDetailEntity) {
        HaloToast.dismissWaitDialog();
        // A reply without data or card leaves every view as the layout set it; the wait dialog is
        // still closed first.
        if (historyHealthCardDetailEntity != null && historyHealthCardDetailEntity.data != null && historyHealthCardDetailEntity.data.card != null) {
            this.result = historyHealthCardDetailEntity;

            //当再次购买的链接为空，则不显示再次购买的按钮
            if (TextUtils.isEmpty(historyHealthCardDetailEntity.data.card.goodsUrl)) {
                btn_bg.setVisibility(View.GONE);
            } else {
                btn_bg.setVisibility(View.VISIBLE);
            }

            //设置背景色
            bg.setBackgroundColor(Color.parseColor(historyHealthCardDetailEntity.data.card.bgColor));
            // 设置标题
            text_title_center.setText(historyHealthCardDetailEntity.data.card.cardName);
            //设置当前服务项
            item_num.setText("共计 " + historyHealthCardDetailEntity.data.card.services.size() + " 项服务");
            //设置周期
            item_day.setText(historyHealthCardDetailEntity.data.card.serviceCycle);
            //设置服务到期时间
            item_expiration.setText(historyHealthCardDetailEntity.data.card.serviceTime);
            //设置卡的编号
            expiration.setText("No." + historyHealthCardDetailEntity.data.card.cardNumber);
            // 设置 健康卡  LOGO
            Picasso.get().load(historyHealthCardDetailEntity.data.card.cardLogo).into(health_card);
            //刷新服务列表
            listViewAdapter.refresh(historyHealthCardDetailEntity.data.card.services);
            //设置展开列表
            for (int i = 0; i < listViewAdapter.getGroupCount(); i++) {
                mNoSlideExpandableListView.expandGroup(i);
            }
        }
    }

    @Override
    public void onGetHistoryHealthCardDetailFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        // The wait dialog closes on failure too; a toast appears only when the message is
        // non-empty.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.buy_one:
                /**
                 * Native 跳转
                 */
                VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(this, result.data.card.goodsUrl);
                break;

        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "历史健康卡详情页";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
