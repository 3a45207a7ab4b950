/*
 * Gives each RecyclerView item a bottom gap and, unless the list has a header, a top gap on the
 * first item only. The dp values are converted to pixels once in the constructor, so a later
 * density change does not alter the gaps.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydevex.baseframework.util.DensityUtil;

/**
 * 自定义通用ItemDecoration
 *
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int mTop;
    private final int mBottom;
    private boolean mHasHeader;
    private Context mContext;

    /**
     * @param context context
     */
    public CommonItemDecoration(Context context) {
        // Defaults to 15 dp above the first item and 10 dp below every item.
        this(context, 15, 10);
    }

    /**
     * @param context context
     * @param dpTop   上边距
     * @param dpBottom 下边距
     */
    public CommonItemDecoration(Context context, int dpTop, int dpBottom) {
        this(context, dpTop, dpBottom, false);
    }

    /**
     *
     * @param context context
     * @param dpTop 上边距
     * @param dpBottom 下边距
     * @param hasHeader 有头部
     */
    public CommonItemDecoration(Context context, int dpTop, int dpBottom, boolean hasHeader) {
        mContext = context;
        mTop = DensityUtil.dip2px(mContext, dpTop);
        mBottom = DensityUtil.dip2px(mContext, dpBottom);
        mHasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 is the header when mHasHeader is set, so it gets no gap at all; views with no
        // adapter position return -1, fall into the else branch and get only the bottom gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            if (mHasHeader) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.top = mTop;
                outRect.bottom = mBottom;
            }
        } else {
            outRect.top = 0;
            outRect.bottom = mBottom;
        }
    }
}
