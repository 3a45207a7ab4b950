/*
 * Callback that receives the clicked row view together with the popup it came from.
 */
package com.sydevex.report.util;

import android.view.View;
import android.widget.PopupWindow;

public interface OnPopupClickListener {
    void onClick(View v, PopupWindow mPopWindow);
}
