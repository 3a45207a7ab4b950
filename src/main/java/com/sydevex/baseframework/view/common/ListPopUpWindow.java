/*
 * A PopupWindow that closes itself when the Back key reaches its content view, using a key
 * listener set on each non-null content view.
 */
package com.sydevex.baseframework.view.common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 屏蔽返回键，用来控制关闭弹出框
 */
public class ListPopUpWindow extends PopupWindow {

    public ListPopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void setContentView(View contentView) {
        // A null view is ignored, so the current content stays in place.
        if (contentView != null) {
            super.setContentView(contentView);
            // The content must be focusable, including in touch mode, to receive key events
            // through its listener.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        // Returns true to consume Back; other keys return false and pass on.
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });

        }
    }

}
