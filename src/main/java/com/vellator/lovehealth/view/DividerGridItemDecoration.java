package com.vellator.lovehealth.view;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出给定像素的间隔（第一项上方不留）
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * Only space is kept. The activity is not used.
     */
    public DividerGridItemDecoration(Activity activity, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top offset is set. Any position other than 0 gets the gap, including
        // NO_POSITION while an item is being removed.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : space, 0, 0);
    }
}
