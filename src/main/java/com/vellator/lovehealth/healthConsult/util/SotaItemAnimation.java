package com.vellator.lovehealth.healthConsult.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表显示动画
 */
public class SotaItemAnimation extends SimpleItemAnimator {

    List<RecyclerView.ViewHolder> mAnimationRemoveViewHolders = new ArrayList<RecyclerView.ViewHolder>();
    List<RecyclerView.ViewHolder> mAnimationAddViewHolders = new ArrayList<RecyclerView.ViewHolder>();

    /**
     * Only queued additions are animated: each slides up from twice its height while fading in to
     * full alpha. Queued removals are finished at once, without an animation.
     */
    @Override
    public void runPendingAnimations() {
        //添加
        if (!mAnimationAddViewHolders.isEmpty()) {
            for (final RecyclerView.ViewHolder holder : mAnimationAddViewHolders) {
                final View view = holder.itemView;
                AnimatorSet set = new AnimatorSet();
                // The variable is named translationX, but the property it animates is
                // translationY.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight()*2, 0);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1);

                set.playTogether(translationX, alpha);
                set.setTarget(view);
                // Each item's animation lasts 140 ms.
                set.setDuration(140);
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removes the holder from the queue so that isRunning() can become false
                        // once the last animation ends, and tells the list the add is done.
                        if (mAnimationAddViewHolders.remove(holder)) {
                            dispatchAddFinished(holder);
                        }
                        // Animations finished is dispatched only when both queues are empty.
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                set.start();
            }
        }
        //删除
        for (RecyclerView.ViewHolder holder : mAnimationRemoveViewHolders) {
            dispatchRemoveFinished(holder);
        }
        mAnimationRemoveViewHolders.clear();
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        // Reports running while any add or remove holder is still queued.
        return (!mAnimationAddViewHolders.isEmpty() || !mAnimationRemoveViewHolders.isEmpty());
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Queued removals are finished in runPendingAnimations.
        return mAnimationRemoveViewHolders.add(holder);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return mAnimationAddViewHolders.add(holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Returning false means this animator posts no move animation; the move is finished at once.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }
}
