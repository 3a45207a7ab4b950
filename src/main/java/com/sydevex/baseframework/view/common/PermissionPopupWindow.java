/*
 * Shows a full-screen popup with a message and two buttons, and dims the host Activity while it is
 * up. init inflates the layout and wires both buttons to onClick. show() lowers the window alpha
 * to 0.4 and attaches back-key and background-tap handlers. The close paths shown here (buttons,
 * back key, background tap) all go through dismiss(), which restores alpha 1.0 before closing the
 * popup. The context must be an Activity, because show and dismiss cast it to reach its window.
 */
package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.R;

public class PermissionPopupWindow implements View.OnClickListener {

    private Context mContext;
    private String mString;
    private LinearLayout mLayout;
    /**
     * Created once in init and reused by every later show and dismiss call.
     */
    private ListPopUpWindow mPopupWindow;
    private PermissionClickListener mListener;

    public PermissionPopupWindow(Context context, String string, PermissionClickListener listener) {
        this.mContext = context;
        this.mString = string;
        this.mListener = listener;
        init();
    }


    private void init() {
        // Inflated with no parent, so the popup window built below gives it its match-parent size.
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_permission_pop, null);

        TextView textView = (TextView) mLayout.findViewById(R.id.tv_msg);
        textView.setText(mString);

        View view_1 = mLayout.findViewById(R.id.tv_left);
        View view_2 = mLayout.findViewById(R.id.tv_right);
        view_1.setOnClickListener(this);
        view_2.setOnClickListener(this);

        mPopupWindow = new ListPopUpWindow(mLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
        // Sends a dismissal that the popup makes by itself through dismiss(), so the window
        // dimming is undone as well.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    /**
     * If ListPopUpWindow keeps a single listener, as PopupWindow does, this takes the place of the
     * one set in init, and the caller's listener must then restore the window alpha itself.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 显示
     */
    public void show() {
        // Lowers the whole Activity window to 40% opacity behind the popup; dismiss() sets it back
        // to 1.0.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.4f;
        ((Activity) mContext).getWindow().setAttributes(params);
        mLayout.setFocusable(true);// 这个很重要
        mLayout.setFocusableInTouchMode(true);
        mLayout.setBackgroundDrawable(new ColorDrawable(0));
        // The layout must be focusable in touch mode for this listener to get the back key. It
        // returns true for every key, so all key events are consumed while it has focus, and only
        // back closes the popup.
        mLayout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mPopupWindow != null) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // A tap on the layout itself, outside any child that takes the click, closes the popup.
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    dismiss();
                }
            }
        });
        mPopupWindow.update();
        mPopupWindow.showAtLocation(mLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(params);
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The left button reports position 0 and the right one reports 1. The popup closes after
        // the callback, and it also closes when no listener is set.
        int id = v.getId();
        if (id == R.id.tv_left) {
            if (mListener != null) {
                mListener.onItemClick(0);
            }
        } else if (id == R.id.tv_right) {
            if (mListener != null) {
                mListener.onItemClick(1);
            }
        }
        dismiss();
    }

    public interface PermissionClickListener {
        void onItemClick(int position);
    }
}
