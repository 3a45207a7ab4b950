package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时让另一个视图滚到同一位置（表头与表体同步）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View mView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The position check stops two views that sync to each other from echoing scrolls back and
        // forth.
        if (mView != null && mView.getScrollX() != l) {
            // The target is always put back at vertical scroll 0.
            mView.scrollTo(l, 0);
        }
    }
}
