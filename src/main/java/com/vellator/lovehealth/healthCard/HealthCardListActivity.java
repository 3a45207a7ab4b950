/*
 * Lists health cards in one RecyclerView split into in-use, awaiting-activation and expired
 * sections, with pull-to-refresh and load-more paging. Requests go to the shared
 * HealthCardListLogic, and replies return through the HealthCardListObserver callbacks, where
 * isRefresh chooses between replacing the list and appending expired cards. A scroll listener
 * shows three floating section headers that also jump to their section when tapped. Tapping a card
 * row maps its position to an index in the right section and opens HealthCardActivity. Activation
 * results arrive through HealthCardActivationObserver, registered in onResume.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.controller.HealthCardListLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.observer.HealthCardListObserver;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.adapter.HealthCardListAdapter;
import com.vellator.lovehealth.healthCard.controller.HealthCardActivationLogic;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 健康卡列表view
 */
public class HealthCardListActivity extends BaseForegroundAdActivity implements BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener
        , HealthCardListObserver, HealthCardActivationObserver {

    /**
     * Page last requested: set to 1 for a refresh, raised by one for each load-more and lowered
     * again when that load fails.
     */
    private int pageNum = 1;
    private HealthCardListAdapter mHealthCardListAdapter;
    /**
     * These views are assigned by ButterKnife.bind in onCreate through
     * HealthCardListActivity_ViewBinding, so they are null until then.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.rl_title3)
    RelativeLayout rl_title3;
    @BindView(R.id.rl_title2)
    RelativeLayout rl_title2;
    @BindView(R.id.rl_title1)
    RelativeLayout rl_title1;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    /**
     * A list reply is interpreted with whatever value this holds when it arrives, so each request
     * path sets it to match.
     */
    private boolean isRefresh=true;// 判断是下拉刷新还是上提加载，  true 为下拉刷新  false 为上提加载
    /**
     * True when no activation is pending; onPause removes the activation observer only while it is
     * true, and both activation callbacks set it back to true.
     */
    private boolean isActivation = true;

    public static void action2HealthCardListActivity(Context context) {
        Intent intent = new Intent(context, HealthCardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card_list);
        // Views must be bound before init, which sets listeners and text on them.
        ButterKnife.bind(this);
        // The observer is added before the first request so that its reply reaches this activity;
        // isRefresh is already true, so that reply fills the list.
        HealthCardListLogic.getInstance().addObserver(this);
        pageNum = 1;
        HealthCardListLogic.getInstance().getHealthCardList(pageNum,-1);

        HaloToast.showNewWaitDialog(this,true,"");

        isRefresh=true;

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activation observer is registered while the activity is in the foreground, and kept
        // through a pause while an activation is pending. The list observer lives from onCreate to
        // onDestroy.
        HealthCardActivationLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While an activation is pending the observer stays, so its result still re-arms the
        // activation button; onDestroy removes it at the latest.
        if (isActivation) {
            HealthCardActivationLogic.getInstance().removeObserver(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthCardListLogic.getInstance().removeObserver(this);
        HealthCardActivationLogic.getInstance().removeObserver(this);
    }

    private void init() {
        rl_title1.setOnClickListener(this);
        rl_title2.setOnClickListener(this);
        rl_title3.setOnClickListener(this);

        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText("健康卡");

        // Pull-to-refresh reloads from page 1; load-more asks for the next page, until the success
        // callback switches it off.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                HealthCardListLogic.getInstance().getHealthCardList(pageNum,-1);
                isRefresh = true;
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // pageNum is raised before the request goes out. A failed load rolls it back.
                pageNum++;
                HealthCardListLogic.getInstance().getHealthCardList(pageNum,9);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the floating headers in step with the list: each is visible once the first visible
        // row has reached its section. With header locations 3 and 8 from the adapter, first
        // visible row 5 shows rl_title1 and rl_title2 and hides rl_title3; row 0 hides all three.
        // Each else-if is the complement of its if.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if(firstVisibleItemPosition>0){
                        rl_title1.setVisibility(View.VISIBLE);
                        title1.setText("使用中的健康卡("+mHealthCardListAdapter.getServiceingData().size()+")");
                    }else if(firstVisibleItemPosition<=0){
                        rl_title1.setVisibility(View.INVISIBLE);
                    }
                    if(firstVisibleItemPosition>=mHealthCardListAdapter.getActivationTitleLocation()){
                        rl_title2.setVisibility(View.VISIBLE);
                        title2.setText("待激活的健康卡("+mHealthCardListAdapter.getWait2activationData().size()+")");
                    }else if(firstVisibleItemPosition<mHealthCardListAdapter.getActivationTitleLocation()){
                        rl_title2.setVisibility(View.INVISIBLE);
                    }
                    if(firstVisibleItemPosition>=mHealthCardListAdapter.getOverdueTitleLocation()){
                        rl_title3.setVisibility(View.VISIBLE);
                        title3.setText("已失效的健康卡");
                    }else if(firstVisibleItemPosition<mHealthCardListAdapter.getOverdueTitleLocation()){
                        rl_title3.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
        // The adapter is created after the listener is added but still within onCreate, so the
        // field is set before the listener can run.
        mHealthCardListAdapter = new HealthCardListAdapter(this);
        recyclerView.setAdapter(mHealthCardListAdapter);

        mHealthCardListAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(View itemView, int position) {
        int type = mHealthCardListAdapter.getType(position);
        String healthCardId = "";
        // Only type 3 rows are cards. Rows run as header, in-use cards, header, cards awaiting
        // activation, activation row, header, expired cards, so each section's index is the
        // position minus the rows before it. For example, with 2 in-use and 3 waiting cards:
        // positions 1-2 are in use, 4-6 waiting (pos = position-4), 9 on expired (pos = position-9).
        if (type == 3) {
            if(position<=mHealthCardListAdapter.getServiceingData().size()){
                healthCardId = mHealthCardListAdapter.getServiceingData().get(position - 1).cardId;
            }else if(position<mHealthCardListAdapter.getServiceingData().size()+mHealthCardListAdapter.getWait2activationData().size()+2){
                int pos=position-2-mHealthCardListAdapter.getServiceingData().size();
                healthCardId = mHealthCardListAdapter.getWait2activationData().get(pos).cardId;
            }else if(position>mHealthCardListAdapter.getServiceingData().size()+mHealthCardListAdapter.getWait2activationData().size()+3){
                int pos=position-4-mHealthCardListAdapter.getServiceingData().size()-mHealthCardListAdapter.getWait2activationData().size();
                healthCardId = mHealthCardListAdapter.getOverdueData().get(pos).cardId;
            }

            HealthCardActivity.action2HealthCardActivity(this,healthCardId);
        }
    }

    @Override
    public void onClick(View view) {
        // The title-bar back button closes the screen, and each floating header scrolls the list
        // to its own section.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                MoreHealthCardActivity.action2MoreHealthCardActivity(this);
                break;
            // Jumping to the top hides all three floating headers at once rather than leaving that
            // to the scroll listener.
            case R.id.rl_title1:
                recyclerView.scrollToPosition(0);
                rl_title1.setVisibility(View.INVISIBLE);
                rl_title2.setVisibility(View.INVISIBLE);
                rl_title3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_title2:
                // scrollToPosition takes effect on the next layout, so the correction is posted 10
                // ms later; it then scrolls back toward the start by two header heights plus 25
                // dp, bringing rows above this section's header into view.
                recyclerView.scrollToPosition(mHealthCardListAdapter.getActivationTitleLocation());
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollBy(0,-rl_title1.getLayoutParams().height*2-DensityUtil.dip2px(HealthCardListActivity.this,25));
                    }
                },10);
                rl_title2.setVisibility(View.INVISIBLE);
                rl_title3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_title3:
                // Same as for the waiting section, but the step back is just two header heights,
                // without the extra 25 dp.
                recyclerView.scrollToPosition(mHealthCardListAdapter.getOverdueTitleLocation());
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollBy(0,-rl_title1.getLayoutParams().height*2);
                    }
                },10);
                rl_title3.setVisibility(View.INVISIBLE);
                break;

        }

    }

    @Override
    public void onGetHealthCardListSucc(HealthCardListEntity healthCardListEntity) {
        HaloToast.dismissWaitDialog();
        // A null entity or null data leaves the list as it is; only the wait dialog is closed.
        if (null != healthCardListEntity&&null!=healthCardListEntity.data) {
            // isRefresh, set by the request sent last, decides between replacing every section and
            // appending to the expired one.
            if (isRefresh) {
                mSmartRefreshLayout.finishRefresh();
                mHealthCardListAdapter.refresh(healthCardListEntity.data);
                recyclerView.scrollToPosition(0);
            } else {
                // Only the expired-cards section is paged. Once its last page is reached,
                // load-more is switched off for good; only a new activity turns it back on. That
                // page's cards are still appended.
                mHealthCardListAdapter.addOverdueData(healthCardListEntity.data.expiredCards.cards);
                // Example: pageNo 3 with pageCount 3 shows the toast and turns load-more off;
                // pageNo 2 of 3 leaves it on.
                if (healthCardListEntity.data.expiredCards.pageNo >= healthCardListEntity.data.expiredCards.pageCount) {
                    Toast.makeText(this, "没有更多数据了...", Toast.LENGTH_SHORT).show();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onGetHealthCardListFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            // Undoes the increment made in onLoadMore: a failed request for page 3 puts pageNum
            // back at 2, so the next load-more asks for page 3 again.
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Public switch for the pending-activation flag; false makes onPause keep the activation
     * observer registered.
     */
    public void setActivation(boolean isActivation) {
        this.isActivation = isActivation;
    }

    public boolean isActivation() {
        return isActivation;
    }

    @Override
    public void onGetHealthCardActivationSucc(BaseEntity result) {
        // Paging is reset so the next list reply is read as a refresh from page one; this method
        // itself sends no list request.
        pageNum = 1;
        isRefresh=true;
        isActivation = true;

        // result must not be null, since its message is read directly for the hint.
        HaloToast.showActivationHint(this,true,result.getMessage());
    }

    @Override
    public void onGetHealthCardActivationFail(int errorCode, String msg) {
        String fend_msg;
        // When msg is null or empty, the activate_failed_msg string resource is shown instead.
        if(TextUtils.isEmpty(msg)){
            fend_msg = getString(R.string.activate_failed_msg);
        }else {
            fend_msg = msg;
        }

        // Clears the pending flag, so the next onPause removes the activation observer again.
        isActivation = true;

        HaloToast.showActivationHint(this,false,fend_msg);

    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康卡列表页面";
    }
}
