package com.vellator.lovehealth.view.middleScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可上下拖动的内容层。内容顶边停在三处之一：打开（minOffset）、关闭（maxOffset）、
 * 退出（只在底部露出 exitOffset 的高度，需 setIsSupportExit(true)）。松手后滑到最近的一处。
 * 进度：打开为 0，退出为 -1。
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener mListener;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        scrollToStatus(Status.OPENED);
    }

    public void setToExit() {
        scrollToStatus(Status.EXIT);
    }

    /**
     * EXIT depends on the current height, so it is 0 - exitOffset before layout.
     */
    private int topOf(Status status) {
        switch (status) {
            case EXIT:
                return getHeight() - exitOffset;
            case CLOSED:
                return maxOffset;
            default:
                return minOffset;
        }
    }

    /**
     * 内容顶边的位置：scrollY 为负表示内容下移
     */
    private int currentTop() {
        // Offsets are content top edges, while the scroller works in scrollY. One is the negation
        // of the other.
        return -getScrollY();
    }

    private void scrollToStatus(Status status) {
        currentStatus = status;
        // dy is in scroll units, and scrollY grows as the top rises. From top 100 to target 400,
        // dy is -300 and scrollY moves from -100 to -400.
        int dy = currentTop() - topOf(status);
        mScroller.startScroll(0, getScrollY(), 0, dy, 300);
        invalidate();
        // A zero-length scroll never reaches computeScroll's finish. Progress and the finish
        // callback are sent directly instead.
        if (dy == 0) {
            mScroller.abortAnimation();
            onScrollChanged(0, getScrollY(), 0, getScrollY());
            if (mListener != null) {
                mListener.onScrollFinished(currentStatus);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // The finish callback fires once, on the frame where the scroller ends.
            if (mScroller.isFinished() && mListener != null) {
                mListener.onScrollFinished(currentStatus);
            }
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        int range = topOf(Status.EXIT) - minOffset;
        // With minOffset 0, height 1000 and exitOffset 100, the range is 900. Top 450 gives -0.5,
        // and CLOSED lies somewhere between 0 and -1. A zero or negative range reports 0.
        float progress = range <= 0 ? 0 : -(float) (currentTop() - minOffset) / range;
        mListener.onScrollProgressChanged(Math.max(-1, Math.min(0, progress)));
        mListener.onChildScroll(currentTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastX);
                float dy = Math.abs(ev.getY() - lastY);
                // Without horizontal scrolling allowed, any vertical movement past the slop is
                // taken even if it is mostly sideways. lastY is reset at capture so the content
                // doesn't jump by the slop.
                if (dy > mTouchSlop && (!allowHorizontalScroll || dy > dx)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // DOWN is consumed so moves still arrive when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Without exit support, dragging stops at CLOSED.
                int lowest = isSupportExit ? topOf(Status.EXIT) : maxOffset;
                int top = (int) (currentTop() + event.getY() - lastY);
                top = Math.max(minOffset, Math.min(lowest, top));
                scrollTo(0, -top);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Up and cancel both snap to the nearest allowed stop.
                scrollToStatus(nearestStatus());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Status nearestStatus() {
        Status nearest = Status.OPENED;
        Status[] candidates = isSupportExit ? Status.values() : new Status[]{Status.OPENED, Status.CLOSED};
        for (Status status : candidates) {
            // The comparison is strict, so ties keep the earlier pick. OPENED wins ties, then EXIT
            // over CLOSED.
            if (Math.abs(topOf(status) - currentTop()) < Math.abs(topOf(nearest) - currentTop())) {
                nearest = status;
            }
        }
        return nearest;
    }
}
