// Stand-in for the unserved SmartRefreshLayout 1.0.5.1 library: the states of a pull-down refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
