package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 展开全部条目、自身不滑动的 ListView，放在 ScrollView 里用。
 * 默认吞掉滑动事件；setCanMoveFlag(true) 后滑动交给条目（如侧滑删除）
 */
public class NoSlideListView extends ListView {

    private boolean canMoveFlag;

    public NoSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanMoveFlag(boolean canMove) {
        canMoveFlag = canMove;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height becomes the sum of all rows, so the outer ScrollView does the scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // MOVE events are consumed before the list or its rows see them, so dragging never scrolls
        // the list. DOWN and UP still pass through, so item clicks work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !canMoveFlag) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
