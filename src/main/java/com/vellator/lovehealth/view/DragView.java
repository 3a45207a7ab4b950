package com.vellator.lovehealth.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除的列表行：第一个子控件是底层（右侧的删除按钮），第二个是前景内容。
 * 可拖动时前景左滑露出底层，松手后按位置停在打开或关闭处。
 */
public class DragView extends FrameLayout {

    public interface DragStateListener {
        void onOpened(DragView view);

        void onClosed(DragView view);

        void onForegroundViewClick(DragView view, View foregroundView);

        void onBackgroundViewClick(DragView view, View backgroundView);
    }

    private final ViewDragHelper mDragHelper;
    private View mBackgroundView;
    private View mForegroundView;
    private DragStateListener mListener;
    private boolean mDragAble = true;
    private boolean mOpened;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the foreground can be dragged. With fewer than two children it stays null,
                // so nothing is captured.
                return mDragAble && child == mForegroundView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Left is clamped between minus the background width (fully open) and 0 (closed).
                return Math.max(-mBackgroundView.getWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mDragAble ? mBackgroundView.getWidth() : 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no velocity, the
                // row opens past half the background width. For a 120 px background, left -70
                // opens and -50 closes.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > mBackgroundView.getWidth() / 2);
                settle(open);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children, both views stay null and the row cannot be dragged.
        if (getChildCount() < 2) {
            return;
        }
        mBackgroundView = getChildAt(0);
        mForegroundView = getChildAt(1);
        mForegroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an open row closes it instead of reporting a click.
                if (mOpened) {
                    close();
                } else if (mListener != null) {
                    mListener.onForegroundViewClick(DragView.this, v);
                }
            }
        });
        mBackgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackgroundViewClick(DragView.this, v);
                }
            }
        });
    }

    public void setDragAble(boolean dragAble) {
        mDragAble = dragAble;
        // Turning dragging off also snaps the row shut, without a close callback.
        if (!dragAble) {
            close();
        }
    }

    public void setOnDragStateListener(DragStateListener listener) {
        mListener = listener;
    }

    /**
     * 立即回到关闭位置，不通知
     */
    public void close() {
        mOpened = false;
        if (mForegroundView != null) {
            mForegroundView.offsetLeftAndRight(-mForegroundView.getLeft());
        }
    }

    public boolean isOpen() {
        return mOpened;
    }

    /**
     * 滑动回到关闭位置
     */
    public void closeAnim() {
        // The close callback fires right away, before the slide finishes.
        if (mForegroundView != null && mDragHelper.smoothSlideViewTo(mForegroundView, 0, mForegroundView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (mOpened) {
            mOpened = false;
            if (mListener != null) {
                mListener.onClosed(this);
            }
        }
    }

    private void settle(boolean open) {
        // settleCapturedViewAt is only valid inside onViewReleased, which is its only caller here.
        if (mDragHelper.settleCapturedViewAt(open ? -mBackgroundView.getWidth() : 0, mForegroundView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // The listener hears only real changes of state, not every settle.
        if (open != mOpened) {
            mOpened = open;
            if (mListener != null) {
                if (open) {
                    mListener.onOpened(this);
                } else {
                    mListener.onClosed(this);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events coming to the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout would put the foreground back at left 0. The dragged offset is read before
        // layout and put back afterwards.
        int offset = mForegroundView == null ? 0 : mForegroundView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        // 底层靠右；前景保持拖动后的位置
        if (mBackgroundView != null) {
            int width = right - left;
            // The background is pinned to the right edge, under the area the foreground uncovers.
            mBackgroundView.layout(width - mBackgroundView.getMeasuredWidth(), 0, width, mBackgroundView.getMeasuredHeight());
            mForegroundView.offsetLeftAndRight(offset);
        }
    }
}
