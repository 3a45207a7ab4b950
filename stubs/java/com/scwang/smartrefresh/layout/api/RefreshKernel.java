// Stand-in for the unserved SmartRefreshLayout 1.0.5.1 library: the layout's handle given to its header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
