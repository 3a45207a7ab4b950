package com.vellator.lovehealth.util;

import android.view.View;

/**
 * 防止连击：距上次有效点击不足 1 秒的点击被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Starts at 0, so the first click always passes. The time is kept per listener instance.
     */
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored clicks leave the time unchanged, so the second is counted from the last accepted
        // click.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
