/*
 * Reduces an AppBarLayout's stream of vertical offsets to three states and calls onStateChanged
 * only when the state changes.
 */
package com.sydevex.baseframework.util;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so an offset already between the two ends produces no first callback.
     */
    private State mCurrentState = State.IDLE;

    /**
     * Offset 0 is EXPANDED, a magnitude at or beyond getTotalScrollRange is COLLAPSED, and
     * anything between is IDLE. With a range of 300, offsets 0, -120 and -300 fire EXPANDED, IDLE
     * and COLLAPSED, and a repeated -120 fires nothing.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {//展开
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {//折叠了
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 回调目标主要是通过state 折叠，展开的offset范围
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
