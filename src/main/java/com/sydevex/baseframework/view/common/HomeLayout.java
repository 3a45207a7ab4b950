/*
 * A RelativeLayout that scrolls its own content upward, by at most the top banner's height, as the
 * user drags vertically, and snaps fully open or fully closed on a fling. dispatchTouchEvent
 * passes every event to a GestureDetector for flings and also tracks drag distance itself, sending
 * each move step to handleTopMenuScroll. setTopBanner must be called before touches arrive,
 * because both scroll paths read the banner's height. The scroller and detector are created on
 * first attach, and computeScroll drives the fling animation.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 拖动上滑后停在顶部视图的高度不动的自定义视图
 */
public class HomeLayout extends RelativeLayout {

    private Scroller mScroller;
    private GestureDetector mDetector;
    /**
     * Fraction of finger movement applied to the scroll, so a 10 px drag moves the content 7 px.
     */
    private static final float SCROLL_RATIO = 0.7f;
    private LinearLayout topBanner;
    private Context mContext;

    public LinearLayout getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(LinearLayout topBanner) {
        this.topBanner = topBanner;
    }

    public HomeLayout(Context context) {
        super(context);
        mContext = context;
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Guards initViews so that attaching the view again does not replace the scroller and
     * detector.
     */
    private boolean mInited = false;

    private void initViews() {
        // 初始化各种对象
        mScroller = new Scroller(mContext);
        mDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 防误触
                if (Math.abs(e1.getY() - e2.getY()) < 50) {
                    return false;
                }
                int dy;
                // A downward fling (positive velocity) while partly scrolled animates back to 0.
                // An upward fling short of the banner height animates to exactly that height. For
                // example, with a 300 px banner, scrollY 120 and velocityY -2000, dy is 180. Any
                // other fling does nothing.
                if (velocityY > 0 && getScrollY() > 0) {
                    dy = -getScrollY();
                } else if (velocityY < 0 && getScrollY() < topBanner.getHeight()) {
                    dy = topBanner.getHeight() - getScrollY();
                } else
                    return false;

                // The animation runs for 400 ms, and invalidate leads to computeScroll, which
                // steps it.
                mScroller.startScroll(0, getScrollY(), 0, dy, 400);
                invalidate();
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mInited) {
            initViews();
            mInited = true;
        }
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller is still running, moves to its current position and
        // asks for another draw.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    private float mPreY;
    private boolean mIsScrolling = false;
    private float mDownY;
    private float mSmallAdjust = 0.0f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so fling snapping runs alongside the drag tracking
        // below.
        mDetector.onTouchEvent(ev);

        float delta;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPreY = ev.getY();
                mDownY = mPreY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsScrolling) {
                    delta = mPreY - ev.getY();
                    mPreY = ev.getY();
                    handleTopMenuScroll(delta);
                } else {
                    delta = mDownY - ev.getY();
                    // Drags are ignored until the finger has moved the system touch slop from the
                    // down point. After that, only the step since the previous move is applied,
                    // not the whole distance from the down point.
                    int top = ViewConfiguration.get(mContext).getScaledTouchSlop();
                    if (Math.abs(delta) >= top) {
                        mIsScrolling = true;
                        delta = mPreY - ev.getY();
                        handleTopMenuScroll(delta);
                    }
                    mPreY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends the drag so that the next gesture must pass the slop again; the scroll
                // position is left where it is.
                mIsScrolling = false;
                break;
            default:
                break;
        }

        // The event is always passed on, so child views still receive touches.
        return super.dispatchTouchEvent(ev);
    }

    private void handleTopMenuScroll(float delta) {

        float cDelta = delta * SCROLL_RATIO;

        // Carries the fractional pixel lost when casting to int into the next step in the same
        // direction. For example, a 3 px move gives 2.1, which scrolls 2 and keeps 0.1. If the
        // direction reverses, the old remainder is replaced by the new one.
        if ((cDelta > 0 && mSmallAdjust > 0) || (cDelta < 0 && mSmallAdjust < 0)) {
            cDelta += mSmallAdjust;
        }

        int intDelta = (int) cDelta;

        mSmallAdjust = cDelta - (float) intDelta;

        // Scrolling is clamped to the range from 0 to the banner height, and a step that would
        // overshoot lands exactly on the limit.
        int screenHeight = topBanner.getHeight();
        if (cDelta > 0) {
            if (getScrollY() < screenHeight) {
                if (getScrollY() + cDelta > screenHeight) {
                    scrollTo(0, screenHeight);
                } else {
                    scrollBy(0, intDelta);
                }
            }
        } else if (cDelta < 0) {
            if (getScrollY() > 0) {
                if (getScrollY() + cDelta < 0) {
                    scrollTo(0, 0);
                } else {
                    scrollBy(0, intDelta);
                }
            }
        }
    }

    /**
     * 恢复起始位置。
     */
    public void resetHomeLayout() {
        // Jumps back to the top without animation.
        scrollTo(0, 0);
    }
}
