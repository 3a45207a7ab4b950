package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动容器里、按全部条目量出大小的 LinearLayoutManager（RecyclerView 的自动测量已按全部条目计算）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        // No overrides, so this behaves exactly like LinearLayoutManager.
        super(context);
    }
}
