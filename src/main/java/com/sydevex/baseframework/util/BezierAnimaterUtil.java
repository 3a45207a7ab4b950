package com.sydevex.baseframework.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片从一个控件沿二次贝塞尔曲线飞到另一个控件，再让目标控件弹一下
 */
public class BezierAnimaterUtil {
    private static final long DURATION = 600;

    public interface OnAnimOverListener {
        void onAnimOver();
    }

    private final Context context;
    private View fromView;
    private View toView;
    private View cartView;
    private int drawableId;

    /**
     * The context must be an Activity, because playAnimation casts it.
     */
    public BezierAnimaterUtil(Context context) {
        this.context = context;
    }

    public BezierAnimaterUtil setFromView(View fromView) {
        this.fromView = fromView;
        return this;
    }

    public BezierAnimaterUtil setToView(View toView) {
        this.toView = toView;
        return this;
    }

    public BezierAnimaterUtil setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public BezierAnimaterUtil setCartView(View cartView) {
        this.cartView = cartView;
        return this;
    }

    /**
     * 在窗口顶层放一张图片，从fromView中心飞到toView中心，结束后移除并回调listener
     */
    public void playAnimation(final OnAnimOverListener listener) {
        // Drawing on the decor view lets the image cross any parent's bounds, and all positions
        // are taken relative to it.
        final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        int[] rootLoc = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        root.getLocationInWindow(rootLoc);
        fromView.getLocationInWindow(from);
        toView.getLocationInWindow(to);
        // Start and end are the views' centres in root coordinates. Both views must already be
        // laid out, or their sizes are 0 and the corners are used.
        final float startX = from[0] - rootLoc[0] + fromView.getWidth() / 2f;
        final float startY = from[1] - rootLoc[1] + fromView.getHeight() / 2f;
        final float endX = to[0] - rootLoc[0] + toView.getWidth() / 2f;
        final float endY = to[1] - rootLoc[1] + toView.getHeight() / 2f;
        // 控制点在两点上方，形成抛物线
        final float ctrlX = (startX + endX) / 2;
        // The control point sits above the higher endpoint by half the horizontal distance. For
        // example, start (100,800) and end (500,200) give control (300,0).
        final float ctrlY = Math.min(startY, endY) - Math.abs(endX - startX) / 2;

        final ImageView image = new ImageView(context);
        image.setImageResource(drawableId);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier (1-t)^2*P0 + 2(1-t)t*C + t^2*P1 gives the start at t=0 and the
                // end at t=1.
                float x = u * u * startX + 2 * u * t * ctrlX + t * t * endX;
                float y = u * u * startY + 2 * u * t * ctrlY + t * t * endY;
                // Subtracting half the image size makes the image's centre follow the curve.
                image.setTranslationX(x - image.getWidth() / 2f);
                image.setTranslationY(y - image.getHeight() / 2f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The image is removed before the listener runs, so the callback sees the window
                // without it.
                root.removeView(image);
                if (listener != null) {
                    listener.onAnimOver();
                }
            }
        });
        animator.start();
    }

    /**
     * 目标控件放大再还原
     */
    public void playCartAnimation() {
        // cartView must be set first. The bounce to 1.3x lasts half of DURATION, 300 ms.
        ObjectAnimator.ofPropertyValuesHolder(cartView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f, 1f))
                .setDuration(DURATION / 2)
                .start();
    }
}
