package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 子控件获得焦点或改变大小时不自动滚过去的 ScrollView
 */
public class NoAutoScrollView extends ScrollView {

    public NoAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 means focus changes and child rectangle requests never move the scroll
        // position.
        return 0;
    }
}
