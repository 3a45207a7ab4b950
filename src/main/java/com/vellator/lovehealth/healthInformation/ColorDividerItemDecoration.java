/*
 * Draws a 1-pixel colored line above every list item except adapter position 0. getItemOffsets
 * reserves the gap, and onDraw fills it in the paint color, inset on each side by padding plus the
 * parent's padding.
 */
package com.vellator.lovehealth.healthInformation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置线性布局间隔颜色以及宽度
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Starts at 0 and becomes 1 once any item other than the first is offset, so onDraw draws
     * nothing before that.
     */
    private float mDividerHeight;
    private int padding;
    private Paint mPaint;

    public ColorDividerItemDecoration(int color, int padding) {
        this.padding = padding;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        if (parent.getChildAdapterPosition(view) != 0) {
            //偏移量 1px
            outRect.top = 1;
            mDividerHeight = 1;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //在每个非首项上方绘制分割线
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) {
                float top = child.getTop() - mDividerHeight;
                float left = parent.getPaddingLeft() + padding;
                float bottom = child.getTop();

                // With parent width 1080, no parent padding and padding 30, the line spans x = 30
                // to 1050.
                float right = parent.getWidth() - parent.getPaddingRight() - padding;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
