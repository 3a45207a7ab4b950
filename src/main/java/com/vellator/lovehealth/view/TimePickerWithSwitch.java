/*
 * Shows a full-screen popup with hour and minute wheels plus a toggle button, dims the caller's
 * Activity while it is open, and on Done reports the chosen indices together with the toggle
 * state. isSwitchOn starts true and is flipped by the toggle or set through setClockOn; the
 * button's selected state is kept as its inverse. isDelete only restyles the left button, which
 * still reports onCancle. Closing by Back, a tap on the root or the popup's own dismissal restores
 * the alpha and calls no listener method.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import java.util.Calendar;

public class TimePickerWithSwitch implements View.OnClickListener {

    private OnTimePickSwitchListener mOnPickListener;

    private PopupWindow mPopupWindow;

    /*
    * 主体根布局
    * */
    private LinearLayout layout;

    private WheelView wvHour;

    private WheelView wvMinute;

    private Button cancelBtn;

    private Button doneBtn;

    private Button btnSwitch;

    private TextView titleTV;

    /*
    * 当前的Activity用于将自己的PopWindow应用于该Activity
    * */
    private Context mContext;

    private String[] hours;
    private String[] minutes;

    /**
     * Fixed at construction; it decides the left button's label and colour in initPopupWindow.
     */
    private boolean isDelete = false;

    /**
     * True means on; onDone passes it as isChecked.
     */
    private boolean isSwitchOn = true;

    public TimePickerWithSwitch(Context context, String[] hours, String[] minutes,
                                OnTimePickSwitchListener onPickListener, boolean isDelete) {
        this.mContext = context;
        this.hours = hours;
        this.minutes = minutes;
        this.mOnPickListener = onPickListener;
        this.isSwitchOn = true;
        this.isDelete = isDelete;
        initPopupWindow();
    }

    public static String[] getHourArr() {
        String[] hoursArr = new String[24];
        for (int i = 0; i < 24; i++)
            hoursArr[i] = String.format("%02d", i);
        return hoursArr;

    }

    public static String[] getMinuteArr() {
        String[] minuteArr = new String[60];
        for (int i = 0; i < 60; i++)
            minuteArr[i] = String.format("%02d", i);
        return minuteArr;
    }

    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        layout = (LinearLayout) inflater.inflate(R.layout.timepicker_with_switch, null);
        doneBtn = (Button) layout.findViewById(R.id.numberpicker_done);
        cancelBtn = (Button) layout.findViewById(R.id.numberpicker_cancle);
        titleTV = (TextView) layout.findViewById(R.id.numberpicker_title);
        wvHour = (WheelView) layout.findViewById(R.id.wheelview_hour);
        wvMinute = (WheelView) layout.findViewById(R.id.wheelview_minute);
        PickerWheelAdapter hourWheelAdapter = new PickerWheelAdapter(hours);
        PickerWheelAdapter minuteWheelAdapter = new PickerWheelAdapter(minutes);
        wvHour.setAdapter(hourWheelAdapter);
        wvMinute.setAdapter(minuteWheelAdapter);

        // Only the label and text colour differ; a click on this button still goes to onCancle in
        // onClick.
        if(isDelete){
            cancelBtn.setText(mContext.getString(R.string.delete));
            cancelBtn.setTextColor(Color.parseColor("#e52e2e"));
        } else {
            cancelBtn.setText(mContext.getString(R.string.str_cancel));
            cancelBtn.setTextColor(Color.parseColor("#75ac47"));
        }

        btnSwitch = (Button) layout.findViewById(R.id.btn_clock);
        btnSwitch.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                // Flips the flag and marks the button selected when the switch turns off, so
                // selected means off.
                if (isSwitchOn) {
                    isSwitchOn = false;
                    btnSwitch.setSelected(true);
                } else {
                    isSwitchOn = true;
                    Calendar calendar = Calendar.getInstance();
                    btnSwitch.setSelected(false);
                }
            }
        });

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

    /**
     * Changes the flag and keeps the button's selected state as its inverse, so the button shows
     * what onDone reports.
     */
    public void setClockOn(boolean on){

        isSwitchOn = on;
        btnSwitch.setSelected(!on);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.numberpicker_cancle: {
                mOnPickListener.onCancle();
                break;
            }
            case R.id.numberpicker_done: {
                // isSwitchOn is read when Done is tapped, after any toggles.
                mOnPickListener.onDone(wvHour.getCurrentItem(), wvMinute.getCurrentItem(), isSwitchOn);
                break;
            }
            default: {
                break;
            }
        }
        // Closes after any click handled here; the popup's dismiss listener then calls dismiss a
        // second time.
        dismiss();
    }

    public interface OnTimePickSwitchListener {
        void onDone(int hour, int minute, boolean isChecked);

        void onCancle();
    }


    /**
     * Same adapter as in the other pickers: null for indices outside the label array.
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
        // The root fills the popup, so taps that no child handles close the picker without any
        // callback.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPopupWindow != null)
                    dismiss();
            }
        });
    }

    public void show() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        // The root has to take focus for the key listener to get Back; because the listener
        // returns true for all keys, none reach other handlers while the root has focus.
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                CLog.e("setOnKeyListener","setOnKeyListener");
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null)
                    dismiss();
                return true;
            }
        });
        layout.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        // Installed after showAtLocation and replaced on each show; a dismissal that starts inside
        // the popup, such as an outside touch, reaches dismiss through here.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    /**
     * When mPopupWindow.dismiss fires the dismiss listener, this method runs again; the popup is
     * closed by then, so the second pass only restores the alpha.
     */
    public void dismiss() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        mPopupWindow.dismiss();
    }
}
