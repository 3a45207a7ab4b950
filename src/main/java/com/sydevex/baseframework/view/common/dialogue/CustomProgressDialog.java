/*
 * Progress dialog that shows centered, with no dim or blur behind it and an optional message line.
 * Callers set the message with setMessage and then call build(), which is the only place the view
 * is updated from that message.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.R;

public class CustomProgressDialog extends Dialog {

    private String mHint;

    public CustomProgressDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_progress);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    public CustomProgressDialog build() {
        TextView content = (TextView) findViewById(R.id.content);
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        // A null or empty message hides the text and centers the content vertically. Otherwise the
        // text is shown and the content is aligned to the top.
        if(TextUtils.isEmpty(mHint)){
            content.setVisibility(View.GONE);
            rl_root.setGravity(Gravity.CENTER_VERTICAL);
        }else{
            content.setVisibility(View.VISIBLE);
            content.setText(mHint);
            rl_root.setGravity(Gravity.TOP);
        }
        return this;
    }

    /**
     * Only stores the message, so nothing changes on screen until build() is called.
     */
    public CustomProgressDialog setMessage(String message) {
        this.mHint = message;
        return this;
    }
}
