/*
 * Shows a paged list of the user's special management items, loaded through a shared logic
 * singleton that answers through observer callbacks. onCreate binds the views, registers the
 * activity as an observer and starts a refresh. Pull-to-refresh and load-more both request pages,
 * and the isRefreshAction flag, set just before each request, tells the callbacks whether to
 * replace the list or append to it. pageNo holds the last page requested, and every request
 * carries the optional hmoId extra from the launching intent. Tapping a row opens the detail
 * screen, and onDestroy removes the observer.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MySpeciaManagementListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.adapter.MySpeciaManagementAdapter;
import com.vellator.lovehealth.specialmanagement.controller.MySpecialManagementLogic;
import com.vellator.lovehealth.specialmanagement.observer.MySpeciaManagementObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MySpecialManagementActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        OnRefreshLoadMoreListener, AdapterView.OnItemClickListener , MySpeciaManagementObserver {
    @BindView(R.id.lv_my_special_management)
    ListView lv_my_special_management;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MySpeciaManagementAdapter transactionRecordAdapter;
    private Context mContext;
    private boolean isRefreshAction;
    private static final int PAGE_SIZE = 10;
    private int pageNo = 1;

    /**
     * hmoId is added only when it is non-null and non-empty, so both cases reach every list
     * request as a missing extra, which getStringExtra returns as null.
     */
    public static void action2MySpecialManagementActivity(Context mContext, String hmoId) {
        Intent intent = new Intent(mContext, MySpecialManagementActivity.class);
        if(hmoId != null && hmoId.length() > 0){
            intent.putExtra("hmoId",hmoId);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_special_management);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // The observer is registered before refresh(), so a response that arrives while the first
        // request is still being made has a receiver.
        MySpecialManagementLogic.getInstance().addObserver(this);
        refresh();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getString(R.string.special_management));
        // The adapter starts on an empty list, and rows arrive only through refresh or add in the
        // success callback.
        ArrayList<MySpeciaManagementListEntity.MySpecialManageData.MySpecialManageItem> items = new ArrayList<>();
        transactionRecordAdapter = new MySpeciaManagementAdapter(this,items);
        lv_my_special_management.setAdapter(transactionRecordAdapter);
        // Load-more stays off until a response reports more pages than the one returned, and the
        // success callback turns it on when that happens.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        lv_my_special_management.setOnItemClickListener(this);
    }

    private void refresh() {
        // Resets to page 1 and marks the pending request as a refresh, so the success callback
        // replaces the rows instead of appending to them.
        isRefreshAction = true;
        pageNo = 1;
        MySpecialManagementLogic.getInstance().getMySpecialManagementList(pageNo,PAGE_SIZE,getIntent().getStringExtra("hmoId"));
    }


    /**
     * showLoading and showActivity set the same view state 0; they differ only in whether the wait
     * dialog is shown or dismissed.
     */
    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }


    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }


    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }


    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left:finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MySpeciaManagementListEntity.MySpecialManageData.MySpecialManageItem mySpecialManageItem = transactionRecordAdapter.getItem(position);
        // The detail screen opens on its first tab (position 0) and receives the item's id, name
        // and filed flag.
        SpecialManagementActivity.action2SpecialManagementActivity(mContext, mySpecialManageItem.id,
                mySpecialManageItem.specialName, 0, mySpecialManageItem.filedFlag);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the request as a load-more, so the callbacks end the load-more animation and
        // append rows instead of replacing them.
        isRefreshAction = false;
        // The page number moves ahead before the response, and a failed load rolls it back.
        pageNo++;
        MySpecialManagementLogic.getInstance().getMySpecialManagementList(pageNo,PAGE_SIZE,getIntent().getStringExtra("hmoId"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MySpecialManagementLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "专项管理列表";
    }

    @Override
    public void onGetMySpeciaManagementListSucc(MySpeciaManagementListEntity mySpeciaManagementListEntity) {
        // Each callback first ends whichever animation the pending request started, as chosen by
        // isRefreshAction.
        if(isRefreshAction){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        // Load-more stays on only while pageCount exceeds the returned pageNo. For example,
        // pageCount 3 with pageNo 2 keeps it on, pageNo 3 turns it off, and null data also turns
        // it off.
        if(mySpeciaManagementListEntity.data != null && mySpeciaManagementListEntity.data.pageCount > mySpeciaManagementListEntity.data.pageNo){
            refreshLayout.setEnableLoadMore(true);
        }else {
            refreshLayout.setEnableLoadMore(false);
        }
        if(mySpeciaManagementListEntity.data == null || mySpeciaManagementListEntity.data.specials == null || mySpeciaManagementListEntity.data.specials.isEmpty()){
            // An empty page blanks the screen only on a refresh; on a load-more the rows already
            // shown stay and only a toast appears.
            if(isRefreshAction){
                showEmpty();
            }else {
                showToast("没有更多数据了");
            }
            return;
        }
        showActivity();
        // A refresh replaces the rows and scrolls back to the top, while a load-more appends the
        // new page after them.
        if(isRefreshAction){
            transactionRecordAdapter.refresh(mySpeciaManagementListEntity.data.specials);
            lv_my_special_management.setSelection(0);
        }else{
            transactionRecordAdapter.add(mySpeciaManagementListEntity.data.specials);
        }
    }

    @Override
    public void onGetMySpeciaManagementListFail(int code, String msg) {
        if(isRefreshAction){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
            // On a failed load-more pageNo goes back by one, so the next attempt asks for the same
            // page again. For example, if page 3 fails, pageNo returns to 2 and the retry requests
            // 3.
            pageNo--;
        }
        // Code 17 is handled like an empty result: a refresh shows the empty state and turns
        // load-more off, and a load-more shows a toast. Any other code shows the error state.
        if(code == 17){
            if(isRefreshAction){
                showEmpty();
                refreshLayout.setEnableLoadMore(false);
            }else {
                showToast("没有更多数据了");
            }
        }else {
            showError();
        }
    }
}
