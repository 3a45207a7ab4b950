/*
 * Builds a full-screen popup with hour and minute wheels over the given Activity, dims that
 * Activity while it shows, and reports the chosen wheel indices or a cancel to the listener. The
 * mShowing flag ties the close paths together: button clicks close without an extra report, while
 * the dismiss listener, a tap on the root and Back go through dismiss and report a cancel. Because
 * close returns early once mShowing is false, the dismiss listener firing after a button close
 * adds no second callback. The static helpers supply label arrays, with or without a leading dash
 * entry.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;

/**
 * Hour and minute wheel popup. Done reports onDone and Cancel onCancle; any other close goes
 * through dismiss, which reports onCancle.
 */
public class TimePicker implements View.OnClickListener {

    private OnTimePickListener mOnPickListener;

    private PopupWindow mPopupWindow;

    /*
    * 主体根布局
    * */
    private LinearLayout layout;

    private WheelView wvHour;

    private WheelView wvMinute;

    private Button cancelBtn;

    private Button doneBtn;

    private TextView titleTV;

    /*
    * 当前的Activity用于将自己的PopWindow应用于该Activity
    * */
    private Context mContext;

    private String[] hours;
    private String[] minutes;
    /**
     * True from show until the first close; it keeps the cancel callback and the alpha restore
     * from running twice.
     */
    private boolean mShowing;

    public TimePicker(Context context, String[] hours, String[] minutes, OnTimePickListener onPickListener) {
        this.mContext = context;
        this.hours = hours;
        this.minutes = minutes;
        this.mOnPickListener = onPickListener;
        initPopupWindow();
    }

    public static String[] getHourArr() {
        String[] hoursArr = new String[24];
        for (int i = 0; i < 24; i++)
            hoursArr[i] = String.format("%02d", i);
        return hoursArr;

    }
    /**
     * 25 labels: index 0 is a dash and index i holds hour i - 1, so index 8 shows "07"; a caller
     * must subtract one before using the index as an hour.
     */
    public static String[] getMedicialHourArr() {
        String[] hoursArr = new String[25];
        hoursArr[0] = "—";
        for (int i = 1; i < 25; i++) {
            hoursArr[i] = String.format("%02d", i-1);
        }
        return hoursArr;
    }
    public static String[] getMinuteArr() {
        String[] minuteArr = new String[60];
        for (int i = 0; i < 60; i++)
            minuteArr[i] = String.format("%02d", i);
        return minuteArr;
    }
    /**
     * Same scheme for minutes: 61 labels with a dash at index 0, so index 31 shows "30".
     */
    public static String[] getMedicialMinuteArr() {
        String[] minuteArr = new String[61];
        minuteArr[0] = "—";
        for (int i = 1; i < 61; i++) {
            minuteArr[i] = String.format("%02d", i-1);
        }
        return minuteArr;
    }

    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        layout = (LinearLayout) inflater.inflate(R.layout.timepicker, null);
        doneBtn = (Button) layout.findViewById(R.id.numberpicker_done);
        cancelBtn = (Button) layout.findViewById(R.id.numberpicker_cancle);
        titleTV = (TextView) layout.findViewById(R.id.numberpicker_title);
        wvHour = (WheelView) layout.findViewById(R.id.wheelview_hour);
        wvMinute = (WheelView) layout.findViewById(R.id.wheelview_minute);
        PickerWheelAdapter hourWheelAdapter = new PickerWheelAdapter(hours);
        PickerWheelAdapter minuteWheelAdapter = new PickerWheelAdapter(minutes);
        wvHour.setAdapter(hourWheelAdapter);
        wvMinute.setAdapter(minuteWheelAdapter);

        // The popup fills the screen, so taps on the root that no child handles reach the click
        // listener set in setListener.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        setListener();

        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
    }

    public WheelView getWvMinute() {
        return wvMinute;
    }

    public WheelView getWvHour() {
        return wvHour;
    }

    public void setTitle(String title) {

        titleTV.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.numberpicker_cancle: {
                mOnPickListener.onCancle();
                break;
            }
            case R.id.numberpicker_done: {
                // Passes wheel positions; with the Medicial arrays these are one above the real
                // hour and minute.
                mOnPickListener.onDone(wvHour.getCurrentItem(), wvMinute.getCurrentItem());
                break;
            }
            default: {
                break;
            }
        }
        // close(false) adds no cancel report, so Done yields only onDone and Cancel only the
        // onCancle above.
        close(false);
    }

    public interface OnTimePickListener {
        void onDone(int hour, int minute);

        void onCancle();
    }


    /**
     * Adapter over the label array; out-of-range indices yield null.
     */
    private class PickerWheelAdapter implements WheelView.WheelAdapter {

        public static final int DEFAULT_LENGTH = -1;

        private String[] texts;


        public PickerWheelAdapter(String[] _texts) {
            this.texts = _texts;
        }

        @Override
        public String getItem(int index) {
            if (index >= 0 && index < texts.length)
                return texts[index].toString();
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

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        // Every dismissal, including the one close starts itself, comes back here; the mShowing
        // check in close turns that repeat into a no-op.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // A tap on the root outside the wheels and buttons cancels the picker.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    public void show() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // Returning true consumes every key while the root has focus, not only Back.
        layout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                CLog.tag("" + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    dismiss();
                return true;
            }
        });
        mPopupWindow.update();
        // Set before showing, so that the first later close, from any path, is allowed to run.
        mShowing = true;

        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        close(true);
    }

    /**
     * Closes the picker once per show; reports onCancle when cancel is true.
     */
    private void close(boolean cancel) {
        // Later calls after one close return here; for example, after Done the dismiss listener's
        // close(true) finds mShowing false and so skips onCancle.
        if (!mShowing)
            return;
        mShowing = false;
        CLog.tag("dismiss");
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        if (cancel)
            mOnPickListener.onCancle();
        mPopupWindow.dismiss();

    }
}
