/*
 * A ScrollView that reports every scroll position change to one optional listener. Each
 * onScrollChanged call is handled by the base class first and then forwarded to the listener set
 * through setOnscrollListener, with the new and previous offsets in pixels. Touch handling is left
 * entirely to ScrollView.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ListenableScrollView extends ScrollView{

    /**
     * 滚动监听接口
     *
     */
    public interface  OnScrollListener
    {
        /**
         * 回调方法， 返回ScrollView滑动的位置
         * @param scrollView 发生滚动的ScrollView
         * @param x 当前横向位置
         * @param y 当前纵向位置
         * @param oldx 之前的横向位置
         * @param oldy 之前的纵向位置
         */
        public void onScroll(final ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private int lastScrollY;

    private OnScrollListener mOnscrollListener;

    public ListenableScrollView(Context context)
    {
        super(context);
    }
    public ListenableScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public ListenableScrollView(Context context, AttributeSet attrs,
                                int defStyle)
    {
        super(context, attrs, defStyle);
    }



    /**
     * Down, move, up and every other action are all passed to ScrollView unchanged, so touch
     * behaviour is the same as the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                return super.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * This runs for scrolls from touch, fling or code alike, and the listener hears of an offset
     * only after ScrollView has applied it; l and t are the new offsets, oldl and oldt the
     * previous ones.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnscrollListener != null)
        {
            mOnscrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }
    /**
     * 设置滚动接口
     * @param onScrollListener 滚动监听
     */
    public void setOnscrollListener(OnScrollListener onScrollListener)
    {
        // Only one listener is kept; a later call replaces it and null stops the callbacks.
        this.mOnscrollListener = onScrollListener;
    }
}
