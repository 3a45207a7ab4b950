// Stand-in for the unserved SmartRefreshLayout 1.0.5.1 library.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
