// Stand-in for the unserved SmartRefreshLayout 1.0.5.1 library: how a header moves (Translate: it
// slides down with the pull).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
