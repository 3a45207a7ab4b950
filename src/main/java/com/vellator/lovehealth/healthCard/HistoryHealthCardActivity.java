/*
 * Lists the user's past health cards and opens the detail screen for the card that is tapped.
 * onCreate registers this activity as an observer of the shared HistoryHealthCardLogic, shows a
 * wait dialog and asks for the history. The logic answers through the success or failure callback,
 * and onDestroy removes the observer. A reply with at least one card fills the adapter and is kept
 * in result, so a tapped row position can be mapped back to a card id.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.adapter.HistoryHealthCardAdapter;
import com.vellator.lovehealth.healthCard.controller.HistoryHealthCardLogic;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardObserver;

/**
 * 历史健康卡
 */
public class HistoryHealthCardActivity extends BaseForegroundAdActivity implements HistoryHealthCardObserver, BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    LinearLayout mNoData;
    private HistoryHealthCardAdapter historyHealthCardAdapter;
    /**
     * Holds the latest reply that had at least one card; onItemClick reads the card id from it by
     * row position.
     */
    private HistoryHealthCardEntity result;

    public static void action2HistoryHealthCardActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HistoryHealthCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_health_card);
        ButterKnife.bind(this);
        // The observer is registered before the request below, so a reply has a receiver.
        HistoryHealthCardLogic.getInstance().addObserver(this);
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        /** 获取下历史信息 */
        HistoryHealthCardLogic.getInstance().getHistoryHealthCard();
        // The success callback uses historyHealthCardAdapter, which init creates.
        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyHealthCardAdapter = new HistoryHealthCardAdapter(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(historyHealthCardAdapter);
        historyHealthCardAdapter.setOnItemClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText("历史健康卡");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the shared logic so that later replies are not sent to a
        // destroyed screen.
        HistoryHealthCardLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetHistoryHealthCardSucc(HistoryHealthCardEntity historyHealthCardEntity) {
        HaloToast.dismissWaitDialog();
        // If any level is missing or the card list is empty, the no-data panel shows instead of
        // the list, and result keeps its previous value.
        if (historyHealthCardEntity != null && historyHealthCardEntity.data != null
                && historyHealthCardEntity.data.cards != null && historyHealthCardEntity.data.cards.size() > 0) {
            mNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            result = historyHealthCardEntity;
            historyHealthCardAdapter.refresh(historyHealthCardEntity.data.cards);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetHistoryHealthCardFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        // The wait dialog closes on failure too; a toast appears only when the message is
        // non-empty, and the list and no-data views stay as they were.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        HistoryHealthCardDetailActivity.action2HistoryHealthCardDetailActivity(this, result.data.cards.get(position).cardId);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "历史健康卡界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground ad on this screen.
        return false;
    }
}
