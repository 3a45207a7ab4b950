/*
 * Shows a bottom popup with a height wheel and a weight wheel over the caller's Activity, and
 * reports both chosen wheel indices when the confirm button is tapped. The constructor stores the
 * label arrays before calling initPopupWindow, which wraps them in adapters, so the arrays must be
 * set first. show dims the Activity window to half alpha; dismiss and the popup's own dismiss
 * listener both set it back to full. Each of these steps casts the Context to Activity, so the
 * picker needs an Activity context.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;

public class SotaPicker implements View.OnClickListener {

    private OnSotaPickListener mOnPickListener;

    private PopupWindow mPopupWindow;

    private Context mContext;

    private Button mConfirm;

    private LinearLayout layout;

    private WheelView mHeightWheelView;

    private WheelView mWeightWheelView;

    private String[] height;

    private String[] weight;

    public WheelView getHeightWheelView() {
        return mHeightWheelView;
    }

    public WheelView getWeightWheelView() {
        return mWeightWheelView;
    }

    /**
     * The arrays are stored by reference and wrapped in adapters at once; the static getHeight and
     * getWeight give ready-made lists.
     */
    public SotaPicker(Context context, String[] height, String[] weight, OnSotaPickListener onPickListener) {
        mContext = context;
        mOnPickListener = onPickListener;

        this.weight = weight;

        this.height = height;

        initPopupWindow();
    }

    /**
     * Builds 201 labels from "50" to "250", so wheel index i stands for the value i + 50; index
     * 120, for example, shows "170".
     */
    public static String[] getHeight() {
        int minHeight = 50;
        int maxHeight = 250;
        String[] bodyHeight = new String[(maxHeight - minHeight + 1)];
        for (int i = minHeight; i <= maxHeight; i++) {
            bodyHeight[i - minHeight] = String.valueOf(i);
        }
        return bodyHeight;
    }

    /**
     * Builds 151 labels from "0" to "150", so here the index and the value are equal.
     */
    public static String[] getWeight() {
        int minWeight = 0;
        int maxWeight = 150;
        String[] bodyWeight = new String[(maxWeight - minWeight + 1)];
        for (int i = minWeight; i <= maxWeight; i++) {
            bodyWeight[i - minWeight] = String.valueOf(i);
        }
        return bodyWeight;
    }

    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_sota_adapter_change_msg, null);

        mConfirm = (Button) layout.findViewById(R.id.confirm);
        mHeightWheelView = (WheelView) layout.findViewById(R.id.wheelview_height);
        mWeightWheelView = (WheelView) layout.findViewById(R.id.wheelview_weight);

        PickerWheelAdapter heightWheelViewAdapter = new PickerWheelAdapter(height);
        PickerWheelAdapter weightWheelViewAdapter = new PickerWheelAdapter(weight);

        mHeightWheelView.setAdapter(heightWheelViewAdapter);
        mWeightWheelView.setAdapter(weightWheelViewAdapter);

        // Whatever closes this popup runs the dismiss listener set below, which undoes the dimming
        // that show applies.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity)mContext).getWindow().setAttributes(lp);
            }
        });

        setListener();

        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
    }

    private void setListener() {
        mConfirm.setOnClickListener(this);
    }

    public void show() {
        // Halves the Activity window alpha to dim the screen behind the popup; dismiss and the
        // dismiss listener set it back to 1.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity)mContext).getWindow().setAttributes(lp);
        mPopupWindow.update();

        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Closes the popup; the same picker can be shown again.
     */
    public void dismiss() {
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity)mContext).getWindow().setAttributes(lp);
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm: {
                // Reports wheel positions, not label strings; a caller that used getHeight gets
                // the height back as index + 50.
                mOnPickListener.onDone(mHeightWheelView.getCurrentItem(), mWeightWheelView.getCurrentItem());
                break;
            }
            default: {
                break;
            }
        }

        // Runs after every click this listener receives, so the popup closes once confirm has been
        // handled.
        dismiss();
    }

    /**
     * Read-only adapter over a label array; getItem yields null for indices outside the array
     * instead of throwing.
     */
    private class PickerWheelAdapter implements WheelView.WheelAdapter {

        public static final int DEFAULT_LENGTH = -1;

        private String[] texts;

        public PickerWheelAdapter(String[] _texts) {

            texts = _texts;
        }

        @Override
        public String getItem(int index) {
            if (index >= 0 && index < texts.length)
                return texts[index];
            return null;
        }

        @Override
        public int getItemsCount() {
            return texts.length;
        }

        @Override
        public int getMaximumLength() {
            return DEFAULT_LENGTH;
        }
    }

    public interface OnSotaPickListener {
        void onDone(int heightIndex, int weightIndex);
    }
}
