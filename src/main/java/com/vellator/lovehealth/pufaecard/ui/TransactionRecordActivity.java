/*
 * Shows a paged, pull-to-refresh list of card transactions and opens a detail screen for a tapped
 * row. onCreate binds views, registers the activity as an observer of the shared
 * ECardTransactionListLogic singleton, and requests page 1. Results come back through the success
 * and failure callbacks. The isRefreshAction flag, set by whichever action started the request,
 * decides whether those callbacks replace or append rows and which refresh indicator to stop.
 * pageNo tracks the last requested page and is rolled back when a load-more fails. The observer is
 * removed in onDestroy.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.adapter.TransactionRecordAdapter;
import com.vellator.lovehealth.pufaecard.controller.ECardTransactionListLogic;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionListObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 交易记录界面
 */
public class TransactionRecordActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardTransactionListObserver,
        OnRefreshLoadMoreListener, AdapterView.OnItemClickListener{

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.lv_transaction_record_history)
    ListView lv_transaction_record_history;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TransactionRecordAdapter transactionRecordAdapter;

    /**
     * Uses 1-based page numbering. refresh resets it to 1 and onLoadMore increments it before
     * sending the request.
     */
    private int pageNo = 1;

    private static final int PAGE_SIZE = 20;

    private Context mContext;
    /**
     * Remembers whether the pending request is a full refresh or a load-more. The shared callbacks
     * rely on it, so it must be set before each request goes out.
     */
    private boolean isRefreshAction;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void action2MyPufaAccountActivity(Context context) {
        Intent intent = new Intent(context, TransactionRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_transaction_record);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // Registers the observer before the first request is sent, so the response callback has a
        // listener to reach.
        ECardTransactionListLogic.getInstance().addObserver(this);
        refresh();
    }

    private void initView() {

        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getString(R.string.pufa_account_transaction_record));
        ArrayList<ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem> items = new ArrayList<>();
        transactionRecordAdapter = new TransactionRecordAdapter(this, items);
        lv_transaction_record_history.setAdapter(transactionRecordAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        lv_transaction_record_history.setOnItemClickListener(this);
    }

    private void refresh(){
        isRefreshAction = true;
        pageNo = 1;
        // Always asks for the first page with PAGE_SIZE rows, which is 20.
        ECardTransactionListLogic.getInstance().getECardTransactionList("Pufa", 0, pageNo, PAGE_SIZE);
    }

    @Override
    public void onGetECardTransactionListSucc(ECardTransactionListEntity entity) {

        // Stops only the indicator matching the action that started this request.
        if (isRefreshAction){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }

        // A refresh replaces all rows and scrolls back to the top. A load-more appends the new
        // page to the existing rows.
        if (isRefreshAction){
            transactionRecordAdapter.refresh(entity.data.items);
            lv_transaction_record_history.setSelection(0);
        }else{
            transactionRecordAdapter.add(entity.data.items);
        }

        // Load-more stays enabled only while pages remain. For example, pageCount 3 with pageNo 2
        // enables it, while pageNo 3 disables it.
        if(entity.data.pageCount > entity.data.pageNo){
            refreshLayout.setEnableLoadMore(true);
        }else{
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onGetECardTransactionListFail(int errorCode, String msg) {
        if (isRefreshAction){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            // Rolls back the increment done in onLoadMore so the next attempt asks for the same
            // page again. For example, if page 3 fails, pageNo returns to 2, and the next
            // load-more requests 3 again.
            pageNo--;
        }
        if(errorCode == 17){//没有更多数据了
            refreshLayout.setEnableLoadMore(false);
            // On a refresh, an empty result wipes the old rows and shows the empty-state prompt
            // (type 1). During load-more it only shows a toast and keeps the rows already loaded.
            if (isRefreshAction){
                transactionRecordAdapter.clear();
                this.showPromptView(false, getResources().getString(R.string.temp_no_service_history), 1);
            }else{
                showToast("没有更多数据了");
            }
        }else{
            // Any other error shows the retry prompt (type 2) and leaves the current rows and the
            // load-more setting unchanged.
            this.showPromptView(false, getResources().getString(R.string.req_fail_click_refresh),2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left:
                TransactionRecordActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the row through the adapter by its list position and passes only its id to the
        // detail screen.
        ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem transactionItem = transactionRecordAdapter.getItem(position);
        TransactionInfoActivity.action2TransactionInfoActivity(mContext, transactionItem.id);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefreshAction = false;
        pageNo = pageNo + 1;
        ECardTransactionListLogic.getInstance().getECardTransactionList("Pufa", 0, pageNo, PAGE_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so responses arriving after destruction do not reach this
        // activity.
        ECardTransactionListLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "电子账户交易记录";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
