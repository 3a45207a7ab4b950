// Stand-in for the unserved SmartRefreshLayout 1.0.5.1 library: the refresh layout as its callers see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    void finishRefresh();

    void finishRefresh(int delayed);

    void finishRefresh(boolean success);

    void finishLoadMore();

    void finishLoadMore(int delayed);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableAutoLoadMore(boolean enabled);

    void setEnableHeaderTranslationContent(boolean enabled);

    /** 头部高度，单位 dp */
    void setHeaderHeight(float heightDp);

    /** 最大下拉高度与头部高度之比 */
    void setHeaderMaxDragRate(float rate);

    void autoRefresh();

    void autoRefresh(int delayed);

    boolean isRefreshing();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setOnMultiPurposeListener(SimpleMultiPurposeListener listener);
}
