/*
 * An ExpandableListView that measures itself at the full height of all its rows, so it does not
 * scroll by itself inside a scrolling parent.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NoSlideExpandListview extends ExpandableListView {

    public NoSlideExpandListview(Context context) {
        super(context);
    }

    public NoSlideExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlideExpandListview(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

          // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST lets the
          // list take all the height its rows need.
          int expandSpec = MeasureSpec.makeMeasureSpec(
                  Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
          super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
