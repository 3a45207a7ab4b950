package com.vellator.lovehealth.view.Radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可放在任意层的子布局中，同时只有一个选中
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mListener;
    private boolean mUpdating;

    /**
     * This one listener is shared by every RadioButton in the tree. It reacts only to a button
     * becoming checked.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mUpdating || !isChecked) {
                return;
            }
            // The flag blocks re-entry while other buttons are unchecked from inside this
            // callback.
            mUpdating = true;
            uncheckOthers(MyRadioGroup.this, buttonView);
            mUpdating = false;
            if (mListener != null) {
                // Listeners hear only the newly checked id, after the others are cleared, never
                // the unchecks.
                mListener.onCheckedChanged(MyRadioGroup.this, buttonView.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present at inflation are attached. Buttons added later are not grouped. Any
        // listener already set on these buttons is replaced.
        attach(this);
    }

    private void attach(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
            } else if (child instanceof ViewGroup) {
                attach((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, View checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Every RadioButton except the checked one is cleared, at any depth.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
