/*
 * Screen for adding a custom sport task. It reads the sport type from the launching intent, which
 * either shows only a hint or sets up the aerobic/power choice, a strength label, a length field
 * and a reminder time. The user picks the strength from the array that matches the current type,
 * and can switch the reminder off or change its time in a picker. save() checks the length, fills
 * a UserTaskEntity and returns it to the caller. The back key and the left title button share
 * back(), which asks for confirmation unless the hint-only screen is showing.
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.TimePicker;

import java.text.DecimalFormat;
import java.util.Calendar;

public class AddSportActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra key for the sport type. 1 locks the choice to power, 2 locks it to aerobic and
     * 3 shows only a hint. Any other value, including a missing extra (read as 0), leaves both
     * buttons enabled and defaults to aerobic.
     */
    public static final String SPORT_TYPE = "sportType";

    private Context mContext;

    private TextView
            tvTitleLeft, tvTitleRight, tvClock, tvStrength, tvTitleCenter;

    private RadioButton rbAerobic, rbPower;

    private Button btnClock;

    private RadioGroup rgSport;

    /**
     * After initialization, sportType is 1 for power and 2 for aerobic, or stays 3 on the
     * hint-only screen. mHour and mMinute hold the clock text parsed just before the time picker
     * opens.
     */
    private int sportType, mHour, mMinute;

    /**
     * stringArr points at either powerStrength or aerobicStrength, as chosen by changeStringArr.
     * hours and minutes are the picker's label arrays, and the picker reports its choice back as
     * indices into them.
     */
    private String[] stringArr, powerStrength, aerobicStrength, hours, minutes;

    private EditText etLength;

    private LinearLayout llContent;

    private RelativeLayout rlHint;

    /**
     * True while a reminder time is shown. The clock text is empty whenever this is false.
     */
    private boolean isClockOn = true;

    /**
     * Index of the chosen strength in stringArr. It is kept when the sport type switches, so the
     * same position is then read from the other array, and save() stores it plus one.
     */
    private int currentHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sport);
        mContext = this;
        initialization();
    }

    public void initialization() {

        sportType = getIntent().getIntExtra(SPORT_TYPE, 0);

        Resources resources = getResources();
        tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        tvTitleRight = (TextView) findViewById(R.id.btn_title_right);
        tvTitleCenter = (TextView) findViewById(R.id.text_title_center);

        llContent = (LinearLayout) findViewById(R.id.ll_sport_content);
        rlHint = (RelativeLayout) findViewById(R.id.rl_sport_hint);

        rbAerobic = (RadioButton) findViewById(R.id.rb_sport_aerobic);
        rbPower = (RadioButton) findViewById(R.id.rb_sport_power);
        btnClock = (Button) findViewById(R.id.btn_sport_clock);

        rgSport = (RadioGroup) findViewById(R.id.rg_sport);
        tvClock = (TextView) findViewById(R.id.tv_sport_clock_value);
        etLength = (EditText) findViewById(R.id.et_sport_length_value);

        tvTitleRight.setBackgroundResource(R.drawable.save_normal);

        tvTitleCenter.setText(resources.getString(R.string.title_sport_add));

        tvStrength = (TextView) findViewById(R.id.tv_sport_strength_value);

        powerStrength = resources.getStringArray(R.array.power_strength); //无氧

        aerobicStrength = resources.getStringArray(R.array.aerobic_strength); //有氧

        // The listener is attached only after both strength arrays and tvStrength are ready,
        // because the setChecked calls below fire onCheckedChanged, which calls changeStringArr.
        rgSport.setOnCheckedChangeListener(this);
        tvClock.setOnClickListener(this);
        btnClock.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

        // Places the cursor after any text already in the length field.
        etLength.setSelection(etLength.getText().toString().length());

        // Type 3 returns early with the content and the save button hidden, so the strength array
        // and the clock text are never set up.
        if (sportType == 3) {
            rlHint.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            tvTitleRight.setVisibility(View.GONE);
            return;
        } else if (sportType == 1) {
            rbAerobic.setEnabled(false);
            rbAerobic.setButtonDrawable(R.drawable.sport_radio_unable_selector);
            rbPower.setButtonDrawable(R.drawable.sport_radio_unable_selector);
            // Through the group listener this also points stringArr at the power strengths.
            rbPower.setChecked(true);
            //设置颜色统一
            rbAerobic.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
            rbPower.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
        } else if (sportType == 2) {
            rbAerobic.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
            rbPower.setTextColor(mContext.getResources().getColor(R.color.plan_modify_unchangeable));
            rbPower.setEnabled(false);
            rbAerobic.setChecked(true);
            rbAerobic.setButtonDrawable(R.drawable.sport_radio_unable_selector);
            rbPower.setButtonDrawable(R.drawable.sport_radio_unable_selector);
        } else {
            // sportType 2 makes changeStringArr below pick the aerobic strengths, and both buttons
            // stay enabled.
            sportType = 2;
        }
        changeStringArr();

        tvStrength.setText(stringArr[currentHeight]);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Starts with the current time as zero-padded HH:mm, for example 9:05 shows "09:05", which
        // changeClock later splits on the colon.
        tvClock.setText(String.format("%02d", hour) + ":"
                + String.format("%02d", minute));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sport_clock://运动闹铃 开、关
                if (isClockOn) {
                    isClockOn = false;
                    // With the reminder off, the text is empty, so save() stores an empty remind
                    // time. changeClock cannot parse this text, so both clock views check
                    // isClockOn before calling it.
                    tvClock.setText("");
                    btnClock.setSelected(true);
                } else {
                    isClockOn = true;
                    Calendar calendar = Calendar.getInstance();
                    btnClock.setSelected(false);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // The hour is not padded here, so 9:05 shows "9:05". changeClock still parses
                    // it, because parseInt accepts a single digit.
                    tvClock.setText(hour + ":" + String.format("%02d", minute));
                }
                break;
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                save();
                break;
            case R.id.ll_sport_strength:
                selectStrength();
                break;
            case R.id.rl_sport_clock://运动闹铃
                if (isClockOn)
                    changeClock();
                break;
            case R.id.tv_sport_clock_value://运动闹铃时间
                if (isClockOn)
                    changeClock();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves sportType and the strength array unchanged.
        switch (checkedId) {
            case R.id.rb_sport_aerobic:
                sportType = 2;
                changeStringArr();
                break;
            case R.id.rb_sport_power:
                sportType = 1;
                changeStringArr();
                break;
        }
    }

    private void selectStrength() {
        // Opens a picker over the current strength labels, starting at currentHeight. Only onDone
        // updates the label and the index; cancelling keeps both.
        HaloToast.showPicker(mContext, stringArr, currentHeight,
                new NumberPicker.OnPickListener() {
                    @Override
                    public void onDone(int index) {
                        tvStrength.setText(stringArr[index]);
                        currentHeight = index;
                    }

                    @Override
                    public void onCancle() {

                    }
                }, getString(R.string.select_strength));
    }

    /**
     * 时间设置 弹出时间选择器
     */
    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        // Splits the shown text on the colon and uses the two numbers directly as wheel indices,
        // for example "07:45" starts the wheels at items 7 and 45.
        String[] timeArr = tvClock.getText().toString().split("\\:");
        mHour = Integer.parseInt(timeArr[0]);
        mMinute = Integer.parseInt(timeArr[1]);


        TimePicker picker = new TimePicker(mContext, hours, minutes, new TimePicker.OnTimePickListener() {

            @Override
            public void onDone(int h, int m) {
                // Builds the text from the chosen labels, so the reminder keeps whatever format
                // TimePicker's arrays use.
                tvClock.setText(hours[h] + ":" + minutes[m]);
            }

            @Override
            public void onCancle() {

            }
        });
        picker.setTitle(getResources().getString(R.string.select_time));

        WheelView wvHour = picker.getWvHour();
        WheelView wvMinute = picker.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));

        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);

        wvHour.setCurrentItem(this.mHour);
        wvMinute.setCurrentItem(this.mMinute);

        picker.show();
    }


    void changeStringArr() {

        // Any type other than 1 uses the aerobic list. The label is then refreshed at the kept
        // index.
        if (sportType == 1) {
            stringArr = powerStrength;
        } else {
            stringArr = aerobicStrength;
        }

        tvStrength.setText(stringArr[currentHeight]);
    }

    void save() {
        UserTaskEntity data = new UserTaskEntity();

        // Aerobic is saved with project code "S6", and any other type as power with "S5".
        if (sportType == 2) {
            data.setTaskname(getString(R.string.project_aerobic));
            data.setTypename(getString(R.string.project_aerobic));
            data.setProjecttype("S6");
        } else {
            data.setTaskname(getString(R.string.project_power));
            data.setTypename(getString(R.string.project_power));
            data.setProjecttype("S5");
        }

        String length = etLength.getText().toString();

        if (length == null || length.equals("")) {
            showToast(getString(R.string.select_length));
            return;
        }

        DecimalFormat df = new DecimalFormat("0");
        // Rounds the input to a whole number with no decimals, for example "12.6" becomes "13" and
        // "0.4" becomes "0". Text that is not a number gets the same message as empty input.
        try {
            length = df.format(Double.parseDouble(length));//數字類型轉換
        } catch (NumberFormatException e) {
            showToast(getString(R.string.select_length));
            return;
        }

        if (length == null || length.equals("")) {
            showToast(getString(R.string.select_length));
            return;
        } else if (length.equals("0")){
            showToast(getString(R.string.select_zero));
            return;
        }

        data.setTarget(length);
        // Stores the clock text as shown, or an empty string when the reminder is off.
        data.setRemindtime(tvClock.getText().toString());
        data.setTasktype(2);
        data.setTimetype(3);
        // Strength is stored one-based, so the first entry (index 0) is saved as 1.
        data.setStrength(currentHeight + 1);
        data.setTasksource(2);//自定义任务
        data.setIsupdate(1);

        Intent intent = new Intent();
        intent.putExtra("data", data);
        // The caller gets the entity in the "data" extra under result code 4, and finish() then
        // returns to it.
        setResult(4, intent);
        finish();
    }

    void back() {

        // The hint-only screen closes without a dialog. Other types ask for confirmation first.
        if (sportType == 3) {
            finish();
        } else {
            HaloToast.showExitDialog(mContext, getString(R.string.quit_add),
                    getString(R.string.quit_add_content), getString(R.string.str_cancel),
                    getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            // This callback only closes the dialog and keeps the screen open.
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            // This callback closes both the dialog and the activity, dropping the
                            // unsaved entry.
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back() either finishes right away or shows the confirm dialog. The key event is then
            // consumed here.
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "添加运动任务";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
