/*
 * Shows a paged, pull-to-refresh list of health cards, and opens a card's buyUrl in the mall web
 * view when its row is tapped. The activity registers as an observer of the MoreHealthCardLogic
 * singleton, asks it for page 1 in onCreate, and gets each page back through
 * onGetMoreHealthCardListSucc or onGetMoreHealthCardListFail. isRefreshAction is set before each
 * request by initialization, onRefresh or onLoadMore. It decides whether a reply replaces or
 * extends the rows and which indicator is closed. Every request carries pageNum and mHmoId, and
 * the observer is removed in onDestroy.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.adapter.HealthCardsAdapter;
import com.vellator.lovehealth.healthCard.controller.MoreHealthCardLogic;
import com.vellator.lovehealth.healthCard.observer.MoreHealthCardObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MoreHealthCardActivity extends BaseForegroundAdActivity implements MoreHealthCardObserver, OnRefreshLoadMoreListener, View.OnClickListener {

    private Context mContext = null;
    private RecyclerView recyclerView_health_cards;
    private HealthCardsAdapter hmoHealthCardsAdapter;
    private SmartRefreshLayout refreshLayout;
    private boolean isRefreshAction;//用这个值来标识当前是不是刷新动作
    private TextView btnLeft, titleCenter, btnRight;
    /**
     * 1-based number of the page most recently requested. onRefresh resets it to 1, onLoadMore
     * raises it, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Total page count from the last successful reply that had data. It stays 0 until then, so a
     * load-more before that reply gives pageNum 2 > 0 and only shows the no-more-data toast.
     */
    private int mPageCount;

    private String mHmoId = "";


    /**
     * Puts hmoId into the Intent as an extra. A non-empty id hides the orders button and is sent
     * with every list request.
     */
    public static void action2MoreHealthCardActivity(Context context, String hmoId) {
        Intent intent = new Intent();
        intent.setClass(context, MoreHealthCardActivity.class);
        intent.putExtra("hmoId", hmoId);
        context.startActivity(intent);
    }

    /**
     * Puts no hmoId extra, so the orders button in the title bar stays visible.
     */
    public static void action2MoreHealthCardActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MoreHealthCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_health_card);
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            // The launcher without an id adds no extra, so getStringExtra returns null here.
            // TextUtils.isEmpty in initialization treats null and "" the same way.
            mHmoId = intent.getStringExtra("hmoId");
        }

        // Views, adapter and listener must exist before the first request, because its callback
        // uses refreshLayout and the adapter. initialization also sets isRefreshAction, so the
        // first reply counts as a refresh.
        initialization();

        // Registered before the request so that the reply for page 1 reaches this activity.
        MoreHealthCardLogic.getInstance().addObserver(this);

        MoreHealthCardLogic.getInstance().getMoreHealthCardList(pageNum,mHmoId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with addObserver in onCreate, so replies stop reaching this instance once it is
        // destroyed.
        MoreHealthCardLogic.getInstance().removeObserver(this);
    }

    public void initialization() {
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getString(R.string.health_card));

        btnRight = (TextView) findViewById(R.id.btn_title_right);
        // The orders button shows only when no hmoId was given, whether null or empty.
        btnRight.setVisibility(TextUtils.isEmpty(mHmoId) ? View.VISIBLE:View.GONE);
        btnRight.setText(getString(R.string.health_card_orders));
        btnRight.setTextColor(getResources().getColor(R.color.common_green));
        btnRight.setOnClickListener(this);


        recyclerView_health_cards = (RecyclerView) findViewById(R.id.recyclerView_health_cards);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_health_cards.setLayoutManager(layoutManager);
        hmoHealthCardsAdapter = new HealthCardsAdapter(mContext);
        recyclerView_health_cards.setAdapter(hmoHealthCardsAdapter);
        hmoHealthCardsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the adapter's current rows, which include every page appended
                // by load-more.
                MoreHealthCardEntity.Data.HealthCardEntity healthCardEntity = hmoHealthCardsAdapter.getItem(position);
                String url = healthCardEntity.buyUrl;
                VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, url);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        isRefreshAction =true;
    }

    @Override
    public void onGetMoreHealthCardListSucc(MoreHealthCardEntity entity) {
        // Close the indicator that matches the request that produced this reply.
        if(isRefreshAction) {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }

        // A reply without data shows the empty prompt and leaves mPageCount and the current rows
        // unchanged.
        if(entity.data == null) {
            showPromptView(false, "暂无可购买的健康卡", 1);
            return;
        }

        mPageCount = entity.data.pageCount;
        // A refresh replaces the rows with this page; a load-more appends the page after the rows
        // already shown.
        if(isRefreshAction) {
            hmoHealthCardsAdapter.refresh(entity.data.healthcardGoods);
        }else{
            hmoHealthCardsAdapter.add(entity.data.healthcardGoods);
        }

    }



    @Override
    public void onGetMoreHealthCardListFail(int code, String msg) {
        if(isRefreshAction) {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
            // Undo onLoadMore's increment so the next pull asks for the same page. If page 3
            // fails, pageNum returns to 2 and the next pull requests 3 again.
            pageNum--;
        }

        // Code 17 gets the same empty-list message as a reply without data. Any other code gets
        // the retry prompt with type 2.
        if (code == 17) {
            showPromptView(false, "暂无可购买的健康卡", 1);
        } else {
            showPromptView(false,getResources().getString(R.string.req_fail_click_refresh),2);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1, and its reply replaces the list.
        isRefreshAction = true;
        pageNum = 1;
        MoreHealthCardLogic.getInstance().getMoreHealthCardList(pageNum, mHmoId);
    }

    /**
     * pageNum is incremented before the bounds check and not rolled back there, so each extra pull
     * past the last page pushes it further; with mPageCount 3, pulling twice after page 3 leaves
     * pageNum at 5. A later refresh resets it to 1.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefreshAction = false;

        pageNum++;
        if (pageNum > mPageCount){
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            // Closes the load-more indicator after a 300 ms delay without sending a request.
            refreshLayout.finishLoadMore(300);
            return;
        }

        MoreHealthCardLogic.getInstance().getMoreHealthCardList(pageNum, mHmoId);
    }

    @Override
    public void onClick(View v) {
        // Only the two title-bar buttons are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                toMyCards();
                break;
        }
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toMyCards() {
        // Opens the order page URL from ParameterUtil in the same mall web view that is used for
        // buying cards.
        String url = ParameterUtil.getHealthcardOrderUrl();
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext,url);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "更多健康卡页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
