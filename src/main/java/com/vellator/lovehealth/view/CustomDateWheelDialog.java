package com.vellator.lovehealth.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;

import java.util.List;

/**
 * 预约时间选择：左轮选日期，右轮选该日期的时段
 */
public class CustomDateWheelDialog extends DialogFragment {

    public interface OnDialogCancelListener {
        void onCommit(int dateIndex, int timeIndex);

        void onCancel();
    }

    private boolean cancelable;
    private List<ConsultForPhoneApplyEntity.Data.OptionalDate> dates;
    private OnDialogCancelListener listener;

    public static CustomDateWheelDialog newInstance(boolean cancelable, List<ConsultForPhoneApplyEntity.Data.OptionalDate> dates, OnDialogCancelListener listener) {
        CustomDateWheelDialog dialog = new CustomDateWheelDialog();
        dialog.cancelable = cancelable;
        dialog.dates = dates;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统重建时日期和回调都没有保存：不再显示，重新点选即可
        if (dates == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(cancelable);
        final NumberPicker datePicker = new NumberPicker(getActivity());
        final NumberPicker timePicker = new NumberPicker(getActivity());
        String[] dateNames = new String[dates.size()];
        for (int i = 0; i < dateNames.length; i++) {
            dateNames[i] = dates.get(i).workDate;
        }
        setValues(datePicker, dateNames);
        setTimes(timePicker, 0);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setTimes(timePicker, newVal);
            }
        });
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(datePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(timePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCommit(datePicker.getValue(), timePicker.getValue());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    private void setTimes(NumberPicker timePicker, int dateIndex) {
        List<String> times = dates.get(dateIndex).workTime;
        setValues(timePicker, times.toArray(new String[times.size()]));
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // 换一组值前先缩小范围，避免旧的最大值超出新数组
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length > 0 ? values : null);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
