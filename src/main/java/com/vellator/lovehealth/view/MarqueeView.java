package com.vellator.lovehealth.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;

/**
 * 跑马灯：内容比自身宽时，从右向左循环滚动内容
 */
public class MarqueeView extends HorizontalScrollView {

    private ObjectAnimator animator;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs a laid-out view. Before layout both widths are 0 and nothing starts.
     */
    public void startMarquee() {
        if (animator != null) {
            // Any earlier run is stopped so repeated calls don't stack animations.
            animator.cancel();
        }
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        content.setTranslationX(0);
        int width = getWidth();
        int contentWidth = content.getWidth();
        if (contentWidth <= width) {
            return;
        }
        // The content enters from just beyond the right edge and leaves once fully past the left
        // edge.
        animator = ObjectAnimator.ofFloat(content, "translationX", width, -contentWidth);
        // 约每秒 100 像素
        animator.setDuration((width + contentWidth) * 10L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // The animator repeats forever, so it is stopped when the view leaves the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
