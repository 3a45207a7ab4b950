package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行（即 flowlayout 库的 FlowLayout）
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    /**
     * Fully qualified superclass, because this class has the same simple name.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
