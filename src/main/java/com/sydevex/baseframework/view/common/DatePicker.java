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

import java.util.Calendar;
import java.util.Locale;

/**
 * 从底部弹出的年月日滚轮选择器，日的条数随所选年月变化。
 * 月、日以两位数字返回；每次关闭都回调 onCancle，确定时先回调 onDone
 */
public class DatePicker implements View.OnClickListener {

    public interface OnDatePickListener {
        void onDone(String year, String month, String day);

        void onCancle();
    }

    /**
     * Every year array starts here, so an index equals year minus 1900.
     */
    private static final int START_YEAR = 1900;
    private static final int YEARS_AFTER = 50;

    private final Context mContext;
    private final OnDatePickListener mOnPickListener;
    private final String[] years;
    /**
     * "01".."12". Position 0 is January, matching Calendar's zero-based months used in updateDays.
     */
    private final String[] months = numbers(12);
    private String[] days;
    private final View layout;
    private final TextView titleTV;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final PopupWindow mPopupWindow;
    // 叠在另一个已调暗窗口的弹窗上时，不改窗口透明度
    private boolean doublePop;

    /**
     * @param context    须是 Activity
     * @param monthIndex 从 0 起的月份位置
     * @param dayIndex   从 0 起的日位置
     */
    public DatePicker(Context context, String[] years, int yearIndex, int monthIndex, int dayIndex,
                      OnDatePickListener onPickListener) {
        mContext = context;
        mOnPickListener = onPickListener;
        this.years = years;
        layout = LayoutInflater.from(context).inflate(R.layout.datepicker, null);
        titleTV = (TextView) layout.findViewById(R.id.numberpicker_title);
        wvYear = (WheelView) layout.findViewById(R.id.wheelview_year);
        wvMonth = (WheelView) layout.findViewById(R.id.wheelview_month);
        wvDay = (WheelView) layout.findViewById(R.id.wheelview_day);
        wvYear.setAdapter(new WheelView.ArrayWheelAdapter(years));
        wvMonth.setAdapter(new WheelView.ArrayWheelAdapter(months));
        // Year and month are set before the change listeners are added, so these calls do not run
        // updateDays.
        wvYear.setCurrentItem(yearIndex);
        wvMonth.setCurrentItem(monthIndex);
        // Builds the day wheel's adapter before dayIndex is applied.
        updateDays();
        // A dayIndex past the month's last day is ignored by setCurrentItem unless the day wheel
        // is cyclic.
        wvDay.setCurrentItem(dayIndex);
        WheelView.OnWheelChangedListener daysUpdater = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Changing year or month rebuilds the day list. setAdapter then moves a day past the new
        // end to the last day, e.g. 31 becomes 28 on switching to a non-leap February.
        wvYear.addChangingListener(daysUpdater);
        wvMonth.addChangingListener(daysUpdater);

        layout.findViewById(R.id.numberpicker_cancle).setOnClickListener(this);
        layout.findViewById(R.id.numberpicker_done).setOnClickListener(this);
        // Taps on the dimmed area outside the panel land here too and only dismiss, since the
        // layout has no done id.
        layout.setOnClickListener(this);
        mPopupWindow = new ListPopUpWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With doublePop, the underlying window keeps the dimming set by the popup below.
                if (!doublePop) {
                    setWindowAlpha(1f);
                }
                // Runs on every dismissal, including right after onDone, so it means "closed", not
                // only "cancelled".
                mOnPickListener.onCancle();
            }
        });
    }

    /**
     * 1900 年到今年
     */
    public static String[] getYearArr() {
        return yearsFrom(START_YEAR, currentYear());
    }

    public static int getIndexOfCurrentYear() {
        return currentYear() - START_YEAR;
    }

    /**
     * 年份在 getYearArr() 中的位置，不在其中时为 -1
     */
    public static int getIndexOfTheYear(String year) {
        String[] arr = getYearArr();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(year)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 1900 年到今年之后 50 年（如证件有效期）
     */
    public static String[] getYearAfter() {
        // Length is (current year + 50) − 1900 + 1.
        return yearsFrom(START_YEAR, currentYear() + YEARS_AFTER);
    }

    public static int getIndexOfCurrentYearAfter() {
        // Equals getIndexOfCurrentYear because both arrays start at 1900.
        return currentYear() - START_YEAR;
    }

    public WheelView getWvYear() {
        return wvYear;
    }

    public WheelView getWvMonth() {
        return wvMonth;
    }

    public WheelView getWvDay() {
        return wvDay;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setDoublePop() {
        doublePop = true;
    }

    public void show() {
        if (!doublePop) {
            setWindowAlpha(0.5f);
        }
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.numberpicker_done) {
            // days is the same array as the day wheel's adapter, since updateDays replaces both
            // together.
            mOnPickListener.onDone(years[wvYear.getCurrentItem()], months[wvMonth.getCurrentItem()],
                    days[wvDay.getCurrentItem()]);
        }
        // Dismissing fires the dismiss listener, so onCancle follows onDone.
        mPopupWindow.dismiss();
    }

    /**
     * 按所选年月重设日的条数，如闰年二月 29 天
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Day is fixed at 1 so the date never rolls into the next month, e.g. the 31st in
        // February, before the maximum is read.
        calendar.clear();
        // years entries must parse as integers, or NumberFormatException is thrown.
        calendar.set(Integer.parseInt(years[wvYear.getCurrentItem()]), wvMonth.getCurrentItem(), 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The adapter is replaced only when the length changes, so moving between two 31-day
        // months keeps the day wheel as it is.
        if (days == null || days.length != count) {
            days = numbers(count);
            wvDay.setAdapter(new WheelView.ArrayWheelAdapter(days));
        }
    }

    private static String[] numbers(int count) {
        String[] arr = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.US keeps ASCII digits whatever the device locale, and "%02d" gives
            // "01".."31".
            arr[i] = String.format(Locale.US, "%02d", i + 1);
        }
        return arr;
    }

    private static String[] yearsFrom(int from, int to) {
        // Both ends are included: 1900 to 1905 gives 6 entries.
        String[] arr = new String[to - from + 1];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = String.valueOf(from + i);
        }
        return arr;
    }

    private static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private void setWindowAlpha(float alpha) {
        // Context must be an Activity. Alpha 0.5 dims the whole activity window behind the popup,
        // and 1f restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
