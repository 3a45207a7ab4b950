// Stand-in for the unserved SmartRefreshLayout 1.0.5.1 library: a ViewGroup that lays out its header
// (the child that is a RefreshHeader, or none) above its content, lets the user pull the header down
// (refresh) or the content up at its end (load more), and calls the listeners for it.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader mHeader;
    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight = DensityUtil.dp2px(100);
    private float mMaxDragRate = 2.5f;
    private boolean mInitialized;
    /** 头部露出的高度（px），上拉加载时为负 */
    private int mSpinner;
    private RefreshState mState = RefreshState.None;
    private boolean mLoading;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mTranslateContent = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiListener;
    private final int mTouchSlop;
    private float mTouchY;
    private int mDragDirection;
    private ValueAnimator mAnimator;
    /**
     * This kernel has no methods, so a header cannot drive the layout through it, unlike the
     * library's kernel.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // 内容滚到底部时自动加载更多
            if (mEnableAutoLoadMore && canPullUp() && mContent.canScrollVertically(-1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && mHeader == null) {
            mHeader = (RefreshHeader) child;
            mHeaderView = child;
        } else if (mContent == null) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mHeaderView) {
            mHeader = null;
            mHeaderView = null;
        } else if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mHeaderView != null) {
            int fixed = mHeaderView.getLayoutParams() != null ? mHeaderView.getLayoutParams().height : 0;
            if (fixed > 0) {
                mHeaderHeight = fixed;
            }
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
            if (!mInitialized) {
                mInitialized = true;
                mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = child == mHeaderView ? top - child.getMeasuredHeight() : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        translateChildren();
    }

    /** 头部最后绘制，盖在内容上 */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int header = mHeaderView == null ? -1 : indexOfChild(mHeaderView);
        if (header < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return header;
        }
        return i >= header ? i + 1 : i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mTouchY);
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                startDragIfPulled(dy);
                if (mDragDirection > 0) {
                    moveSpinner(Math.max(0, Math.min(maxDrag(), (int) (dy / 2))), true);
                } else if (mDragDirection < 0) {
                    moveSpinner(Math.min(0, Math.max(-mHeaderHeight, (int) (dy / 2))), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float dy) {
        if (mDragDirection == 0 && Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && canPullDown()) {
                mDragDirection = 1;
            } else if (dy < 0 && canPullUp()) {
                mDragDirection = -1;
            }
        }
    }

    private boolean canPullDown() {
        return mEnableRefresh && mState == RefreshState.None && !mLoading
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadMore && mLoadMoreListener != null && mState == RefreshState.None && !mLoading
                && mContent != null && !mContent.canScrollVertically(1);
    }

    private void release() {
        if (mSpinner > 0) {
            if (mHeader != null) {
                mHeader.onReleased(this, mHeaderHeight, maxDrag());
            }
            if (mState == RefreshState.ReleaseToRefresh) {
                startRefresh();
            } else {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        } else if (mSpinner < 0) {
            if (-mSpinner >= mHeaderHeight / 2) {
                startLoadMore();
            }
            // Springs back at once even when loading starts; the library keeps its footer shown
            // until finishLoadMore.
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, mHeaderHeight, maxDrag());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Only this flag marks loading here; the state stays None, unlike the library, which
        // enters a loading state.
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    private int maxDrag() {
        return (int) (mHeaderHeight * mMaxDragRate);
    }

    private void translateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == mHeaderView || mTranslateContent || mSpinner < 0 ? mSpinner : 0);
        }
    }

    private void moveSpinner(int spinner, boolean pulling) {
        mSpinner = spinner;
        translateChildren();
        if (spinner < 0) {
            return;
        }
        float percent = mHeaderHeight == 0 ? 0 : 1f * spinner / mHeaderHeight;
        if (pulling) {
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mHeader != null) {
                mHeader.onPulling(percent, spinner, mHeaderHeight, maxDrag());
            }
            if (mMultiListener != null) {
                mMultiListener.onHeaderPulling(mHeader, percent, spinner, mHeaderHeight, maxDrag() - mHeaderHeight);
            }
        } else {
            if (mHeader != null) {
                mHeader.onReleasing(percent, spinner, mHeaderHeight, maxDrag());
            }
            if (mMultiListener != null) {
                mMultiListener.onHeaderReleasing(mHeader, percent, spinner, mHeaderHeight, maxDrag() - mHeaderHeight);
            }
        }
    }

    private void animateSpinner(int to) {
        animateSpinner(to, null);
    }

    private void animateSpinner(int to, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (state != mState) {
            RefreshState old = mState;
            mState = state;
            if (mHeader != null) {
                mHeader.onStateChanged(this, old, state);
            }
        }
    }

    private void runAfter(Runnable action, int delayed) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0, true);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true);
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    private void finishRefresh(int delayed, final boolean success) {
        runAfter(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                // 头部显示结果的时间过后收回
                int stay = mHeader != null ? mHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                runAfter(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }, stay);
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        runAfter(new Runnable() {
            @Override
            public void run() {
                // Only clears the flag: this stub has no footer to animate back or tell the
                // result, unlike the library.
                mLoading = false;
            }
        }, delayed);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        mTranslateContent = enabled;
    }

    @Override
    public void setHeaderHeight(float heightDp) {
        mHeaderHeight = DensityUtil.dp2px(heightDp);
        mInitialized = false;
        requestLayout();
    }

    @Override
    public void setHeaderMaxDragRate(float rate) {
        mMaxDragRate = rate;
    }

    @Override
    public void autoRefresh() {
        autoRefresh(0);
    }

    @Override
    public void autoRefresh(int delayed) {
        runAfter(new Runnable() {
            @Override
            public void run() {
                if (mEnableRefresh && mState == RefreshState.None && !mLoading) {
                    startRefresh();
                }
            }
        }, delayed);
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        // Only header pulling and releasing reach this listener here; the library also passes it
        // state changes, refresh and load-more starts, and footer moves.
        mMultiListener = listener;
    }
}
