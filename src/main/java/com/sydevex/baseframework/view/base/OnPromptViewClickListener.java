/*
 * Callback for taps on the retry image of BaseNetFragment's status panel.
 */
package com.sydevex.baseframework.view.base;

import android.view.View;

public interface OnPromptViewClickListener {
    void onPromptViewClick(View view);
}
