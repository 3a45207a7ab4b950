package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.R;

/**
 * 从底部弹出的单列滚轮选择器。
 * 每次关闭（取消、确定、点外面、返回键）都回调 onCancle，确定时先回调 onDone
 */
public class NumberPicker implements View.OnClickListener {

    public interface OnPickListener {
        void onDone(int index);

        void onCancle();
    }

    private final Context mContext;
    private final OnPickListener mOnPickListener;
    private final View layout;
    private final TextView titleTV;
    private final WheelView wheelView;
    private final PopupWindow mPopupWindow;

    /**
     * @param context 须是 Activity，弹出时把它的窗口调暗
     */
    public NumberPicker(Context context, String[] items, OnPickListener onPickListener) {
        mContext = context;
        mOnPickListener = onPickListener;
        layout = LayoutInflater.from(context).inflate(R.layout.numberpicker, null);
        titleTV = (TextView) layout.findViewById(R.id.numberpicker_title);
        wheelView = (WheelView) layout.findViewById(R.id.numberpicker_wheelview);
        wheelView.setAdapter(new WheelView.ArrayWheelAdapter(items));
        layout.findViewById(R.id.numberpicker_cancle).setOnClickListener(this);
        layout.findViewById(R.id.numberpicker_done).setOnClickListener(this);
        // Taps outside the panel land here too and only dismiss, since the layout has no done id.
        layout.setOnClickListener(this);
        mPopupWindow = new ListPopUpWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                // Also runs right after onDone, so onCancle alone does not mean no selection was
                // made.
                mOnPickListener.onCancle();
            }
        });
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void show() {
        setWindowAlpha(0.5f);
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.numberpicker_done) {
            // The wheel position. For an empty items array this is still 0.
            mOnPickListener.onDone(wheelView.getCurrentItem());
        }
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
