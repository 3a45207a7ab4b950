/*
 * Click listener that passes a click on to onNoDoubleClick only when more than 1000 ms have passed
 * since the last accepted click, logging and dropping faster ones.
 */
package com.vellator.lovehealth.setting.callback;

import android.view.View;

import com.sydevex.baseframework.util.CLog;

import java.util.Calendar;

/**
 * @Description :
 *        用户防止抖动，防止点击过快的问题
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime: with clicks at 5000, 5800 and 6001 ms, the
        // first passes, the second drops and the third passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }else{// 点击过快，忽略本次点击
            CLog.e("TDLOG","quick click");
        }
    }

    public abstract void onNoDoubleClick(View v);
}
