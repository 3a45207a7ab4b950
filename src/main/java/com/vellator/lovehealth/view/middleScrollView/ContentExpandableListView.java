package com.vellator.lovehealth.view.middleScrollView;

import android.content.Context;
import android.util.AttributeSet;

import com.vellator.lovehealth.view.NoSlideExpandableListView;

/**
 * ScrollLayout 中的内容列表：与 NoSlideExpandableListView 相同，按全部展开的高度测量，由外层滚动
 */
public class ContentExpandableListView extends NoSlideExpandableListView {

    /**
     * Only passes constructors through. Measuring and scrolling behaviour come from
     * NoSlideExpandableListView.
     */
    public ContentExpandableListView(Context context) {
        super(context);
    }

    public ContentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
