/*
 * Shows one news category as a paged list with pull-to-refresh and load-more. Until real data
 * arrives, the list holds placeholder items, and mEmpty marks that state. onRefresh and onLoadMore
 * ask CiNewsLogic for items newer than the first or older than the last publishTime. The results
 * come back through onGetCiNewsSuccess and onGetCiNewsFail, which end the spinners and switch the
 * MultiStateView. Refreshes start only while the fragment is visible, so setUserVisibleHint drives
 * the first load.
 */
package com.vellator.lovehealth.healthInformation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.CiNewsData;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link CiInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CiInfoFragment extends BaseNetFragment implements OnRefreshListener, InformationAdapter.ClickRefreshListener, OnLoadMoreListener, CiNewsObsever {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Number of items asked for in every fetch.
     */
    private static final int PAGE_COUNT = 15;
    /**
     * Category id from the arguments; "0" selects the five-placeholder layout in initEmptyData.
     */
    private String mParam1;

    private List<CiNewsData> mList;
    private InformationAdapter mAdapter;
    /**
     * True while the list holds only placeholders or nothing, so refresh sends no time key,
     * load-more is skipped and the next success clears the list first.
     */
    private boolean mEmpty;//列表为空
    /**
     * Set by onLoadMore so that the next success appends instead of taking the refresh path.
     */
    private boolean mIsLoadMore;
    /**
     * Kept from setUserVisibleHint; doubleClickRefresh does nothing while this is false.
     */
    private boolean mIsVisibleToUser;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    public CiInfoFragment() {
        // Required empty public constructor
    }

    public static CiInfoFragment newInstance(String categoryId) {
        CiInfoFragment fragment = new CiInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_ci_info, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();

        //RecyclerView
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        mAdapter = new InformationAdapter(mList, CiInfoFragment.this, screenWidth, mParam1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
        //设置刷新机制
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                doubleClickRefresh();
            }
        });
        initEmptyData();
    }

    private void initEmptyData() {
        // Without a network, showError clears the list and marks it empty instead of showing
        // placeholders.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            showError();
            return;
        }
        // The list was already cleared by showEmpty or showError, so only a new refresh is tried
        // and no placeholders are added.
        if (mEmpty && mList.size() == 0) {
            doubleClickRefresh();
            return;
        }
        // Placeholder items carry no publishTime, so mEmpty must be set before onRefresh reads the
        // list.
        mEmpty = true;
        mList.clear();
        //先填充占位数据
        if (mParam1.equals("0")) {
            for (int i = 0; i < 5; i++) {
                CiNewsData ciNewsData = new CiNewsData();
                ciNewsData.newsType = 2;
                mList.add(ciNewsData);
            }
        } else {
            CiNewsData ciNewsData = new CiNewsData();
            ciNewsData.imgCount = 1;
            ciNewsData.newsType = 1;
            mList.add(ciNewsData);

            CiNewsData ciNewsData2 = new CiNewsData();
            ciNewsData2.imgCount = 3;
            ciNewsData2.newsType = 1;
            mList.add(ciNewsData2);

            CiNewsData ciNewsData3 = new CiNewsData();
            ciNewsData3.imgCount = 1;
            ciNewsData3.newsType = 1;
            mList.add(ciNewsData3);

            CiNewsData ciNewsData4 = new CiNewsData();
            ciNewsData4.imgCount = 1;
            // In this branch mParam1 is not "0", so the type is 2 only when the id is the empty
            // string.
            ciNewsData4.newsType = TextUtils.isEmpty(mParam1) ? 2 : 1;
            mList.add(ciNewsData4);

            CiNewsData ciNewsData5 = new CiNewsData();
            ciNewsData5.imgCount = 3;
            ciNewsData5.newsType = 1;
            mList.add(ciNewsData5);
        }
        // The call is ignored unless the fragment is visible; a hidden fragment loads later
        // through setUserVisibleHint.
        doubleClickRefresh();
        showActivity();
    }

    //可见时注册观察者并在无数据时重新加载，不可见时注销观察者并结束刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            CiNewsLogic.getInstance().addObserver(this);

            //从其他页面切回时若无数据会自动刷新
            if ((mList == null || mList.size() == 0 || mEmpty) && mRefreshLayout != null && mMultiStateView != null) {
                initEmptyData();
            }
        } else {
            CiNewsLogic.getInstance().removeObserver(this);
            // Stops any spinner left running, because results are not awaited while hidden.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is registered on each visible hint, so it is removed when the view goes
        // away.
        CiNewsLogic.getInstance().removeObserver(this);
    }

    @Override
    public void refresh() {
        this.doubleClickRefresh();
    }

    public void doubleClickRefresh() {
        //判断当前页面是否是可见的还是可点击
        if (mIsVisibleToUser && mRefreshLayout != null && mMultiStateView != null
                && !mRefreshLayout.isRefreshing()) {
            // Scrolling to the top first keeps the pull-down header in view while autoRefresh
            // starts the refresh that leads to onRefresh.
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        String publishTime = "";
        int type = 0;
        // With real data, type 2 and the newest item's publishTime ask for newer news; otherwise
        // type 0 and an empty time ask for a first page.
        if (mList != null && mList.size() != 0 && !mEmpty) {
            publishTime = mList.get(0).publishTime;
            type = 2; //type得跟publish对应
        }
        CiNewsLogic.getInstance().getCiNewsByCategroy(mParam1, type, PAGE_COUNT, publishTime, CiInfoFragment.this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Placeholder items have no publishTime to page from, so load-more ends at once.
        if (mEmpty) {
            refreshlayout.finishLoadMore();
            return;
        }
        mIsLoadMore = true;
        String publishTime = "";
        if (mList != null && mList.size() != 0) {
            publishTime = mList.get(mList.size() - 1).publishTime;
        }
        // Type 1 with the last item's publishTime asks for older news.
        CiNewsLogic.getInstance().getCiNewsByCategroy(mParam1, 1, PAGE_COUNT, publishTime, CiInfoFragment.this);
    }

    //刷新成功，要重新布局，取消刷新和加载更多状态
    public void onGetCiNewsSuccess(CiNewsEntity entity) {
        // Drops the placeholders before real data is added.
        if (mEmpty) {
            mList.clear();
        }
        mEmpty = false;
        showActivity();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (entity == null || entity.data == null || entity.data.getData() == null || entity.data.getData().size() == 0) {
            // mEmpty is already false here, so the empty view appears only when the list was
            // emptied, for example after the placeholders were dropped.
            if (mEmpty || mList.size() == 0) {
                showEmpty();
            }
            return;
        }
        List<CiNewsData> list = entity.data.getData();
        // On a first load the placeholders were cleared and the size is 0, so the page goes
        // through addMoreData even though no load-more was asked for.
        if (!mIsLoadMore && mList.size() != 0) {
            //刷新
            mAdapter.addRefreshData(list);
        } else {
            //加载更多
            mAdapter.addMoreData(list);
        }
        mIsLoadMore = false;
    }

    public void onGetCiNewsFail(int retcode, String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Code 17 shows the empty view without a toast, and only when there is no data; the -1
        // from CiNewsLogic takes the error branch with its network message.
        if (17 == retcode) {
            if (mEmpty || mList.size() == 0) {
                showEmpty();
            }
        } else {
            if (mEmpty || mList.size() == 0) {
                showError();
            }
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
        mIsLoadMore = false;
    }

    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(getActivity(), true, "");
    }

    public void showEmpty() {
        // Like showError, this resets the list to empty, so initEmptyData later takes its retry
        // branch.
        mEmpty = true;
        mList.clear();
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mEmpty = true;
        mList.clear();
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }
}
