/*
 * A screen where the user picks how a reminder repeats and gets it back as a type and a value:
 * type 1 is every day, type 2 is chosen weekdays, and type 3 is every N days. onCreate binds the
 * views, reads the starting type from the intent, and calls resetView and then changeStatus to
 * highlight that mode. Clicking a mode button repeats the same resetView-then-changeStatus pair,
 * and weekday buttons toggle only while the weekly mode has made them clickable. The confirm
 * branch of onClick checks the input for the selected mode, then returns type and value with
 * result code 200 and closes.
 */
package com.vellator.lovehealth.medicalassistant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class RepeatTypeActivity extends BaseForegroundAdActivity implements View.OnClickListener{


    /**
     * Only btnTitleLeft gets a listener in initView. The other cases in onClick depend on their
     * views being wired to this activity.
     */
    @BindView(R.id.btn_title_left) TextView btnTitleLeft;
    @BindView(R.id.text_title_center) TextView textTitleCenter;
    @BindView(R.id.btn_title_right) TextView btnTitleRight;
    @BindView(R.id.btn_title_right2) TextView btnTitleRight2;

    @BindView(R.id.ed_repeat_everyday) TextView edRepeatEveryday;
    @BindView(R.id.btn_repeat_everyday) Button btnRepeatEveryday;
    @BindView(R.id.ed_repeat_everyweek) TextView edRepeatEveryweek;
    @BindView(R.id.btn_repeat_everyweek) Button btnRepeatEveryweek;
    @BindView(R.id.tv_repeat_every) TextView tvRepeatEvery;
    @BindView(R.id.et_repeat_other) TextView etRepeatOther;
    @BindView(R.id.tv_repeat_day) TextView tvRepeatDay;
    @BindView(R.id.btn_repeat_everyotherday) Button btnRepeatEveryotherday;

    @BindView(R.id.btn_repeat_sure) Button btnRepeatSure;
    @BindView(R.id.btn_monday) Button btnMonday;
    @BindView(R.id.btn_tuesday) Button btnTuesday;
    @BindView(R.id.btn_wednesday) Button btnWednesday;
    @BindView(R.id.btn_thursday) Button btnThursday;
    @BindView(R.id.btn_friday) Button btnFriday;
    @BindView(R.id.btn_saturday) Button btnSaturday;
    @BindView(R.id.btn_sunday) Button btnSunday;

    /**
     * The value returned with the result. It starts as the intent's "value" extra and is replaced
     * only in the weekly and every-N-days branches of confirm.
     */
    private String value;
    /**
     * Starting mode read from the intent. The confirm branch overwrites it with 1, 2 or 3 to match
     * the selected mode button.
     */
    private int type;
    private Context context;
    /**
     * The three mode buttons, in the order every day, weekly, every N days. resetView deselects
     * all of them.
     */
    private ArrayList<Button> typeBtns = new ArrayList<>();
    /**
     * Weekday buttons indexed 0 for Monday through 6 for Sunday. In the weekly value each weekday
     * is written as its index plus one.
     */
    private ArrayList<Button> valueBtns = new ArrayList<>();

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
    @Override
    protected String getBaiduCountPageName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist in the decor
        // view. initData must run before initView because initView reads type.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_type);
        ButterKnife.bind(this);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        Intent i = getIntent();
        value = i.getStringExtra("value");
        // A missing "type" extra falls back to 1, the every-day mode. A missing "value" leaves
        // value null.
        type = i.getIntExtra("type", 1);
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.title_assist_repeat));

        typeBtns.add(btnRepeatEveryday);
        typeBtns.add(btnRepeatEveryweek);
        typeBtns.add(btnRepeatEveryotherday);

        valueBtns.add(btnMonday);
        valueBtns.add(btnTuesday);
        valueBtns.add(btnWednesday);
        valueBtns.add(btnThursday);
        valueBtns.add(btnFriday);
        valueBtns.add(btnSaturday);
        valueBtns.add(btnSunday);

        // Clearing first guarantees exactly one mode looks selected, even when type is 2 or 3.
        resetView();
        changeStatus(type);
    }

    /**
     * Starts the screen without extras, so it opens in every-day mode with a null value.
     * startActivity also delivers no result back to the caller.
     */
    public static void action2RepteatType(Context context) {
        context.startActivity(new Intent(context, RepeatTypeActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_repeat_sure:
                // If none of the three mode buttons is selected, type and value keep their current
                // contents and are returned unchanged.
                if (btnRepeatEveryday.isSelected()) {
                    // 每天
                    type = 1;
                } else if (btnRepeatEveryweek.isSelected()) {
                    // 每周
                    type = 2;
                    // Builds one "n|" entry per selected weekday. For example, Monday and
                    // Wednesday (indices 0 and 2) give "1|3|", with a trailing separator.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < valueBtns.size(); i++) {
                        if (valueBtns.get(i).isSelected()) {
                            sb.append((i+1)+"|");
                        }
                    }
                    value = sb.toString();
                    // An empty string means no weekday was chosen. A toast is shown and the screen
                    // stays open.
                    if (value.equals("")) {
                        showToast(getString(R.string.add_measure_choose_exetime));
                        return;
                    }
                } else if (btnRepeatEveryotherday.isSelected()) {
                    // 每隔多少天
                    type = 3;
                    // The interval must be non-empty and not the exact text "0". Any other text is
                    // passed through as the value string.
                    if (TextUtils.isEmpty(etRepeatOther.getText().toString())) {
                        showToast(getString(R.string.please_input_day));
                        return;
                    }
                    if ("0".equals(etRepeatOther.getText().toString())) {
                        showToast(getString(R.string.input_type_0));
                        return;
                    }
                    value = etRepeatOther.getText().toString();
                }
                Intent i = new Intent();
                i.putExtra("type", type);
                i.putExtra("value", value);
                // 200 is the result code the caller receives along with the type and value extras.
                setResult(200, i);
                finish();
                break;
            case R.id.btn_monday:
                // Each weekday case just flips its own button's selected state. That state is read
                // only when the weekly mode is confirmed.
                if (btnMonday.isSelected()) {
                    btnMonday.setSelected(false);
                } else {
                    btnMonday.setSelected(true);
                }
                break;
            case R.id.btn_tuesday:
                if (btnTuesday.isSelected()) {
                    btnTuesday.setSelected(false);
                } else {
                    btnTuesday.setSelected(true);
                }
                break;
            case R.id.btn_wednesday:
                if (btnWednesday.isSelected()) {
                    btnWednesday.setSelected(false);
                } else {
                    btnWednesday.setSelected(true);
                }
                break;
            case R.id.btn_thursday:
                if (btnThursday.isSelected()) {
                    btnThursday.setSelected(false);
                } else {
                    btnThursday.setSelected(true);
                }
                break;
            case R.id.btn_friday:
                if (btnFriday.isSelected()) {
                    btnFriday.setSelected(false);
                } else {
                    btnFriday.setSelected(true);
                }
                break;
            case R.id.btn_saturday:
                if (btnSaturday.isSelected()) {
                    btnSaturday.setSelected(false);
                } else {
                    btnSaturday.setSelected(true);
                }
                break;
            case R.id.btn_sunday:
                if (btnSunday.isSelected()) {
                    btnSunday.setSelected(false);
                } else {
                    btnSunday.setSelected(true);
                }
                break;
            case R.id.btn_repeat_everyday:
                // Switching modes always clears weekday selections and the day-count text before
                // the new mode is highlighted.
                resetView();
                changeStatus(1);
                break;
            case R.id.btn_repeat_everyweek:
                resetView();
                changeStatus(2);
                break;
            case R.id.btn_repeat_everyotherday:
                resetView();
                changeStatus(3);
                break;
        }
    }

    /**
     * Puts every control into the inactive look: no mode is selected, weekday buttons become
     * unclickable, unselected and light grey, the labels turn light grey, and the day-count field
     * is emptied.
     */
    void resetView() {
        for (Button b : typeBtns) {
            b.setSelected(false);
        }
        for (Button b : valueBtns) {
            b.setClickable(false);
            b.setSelected(false);
            b.setTextColor(Color.parseColor("#a6a6a6"));
        }
        tvRepeatDay.setTextColor(Color.parseColor("#a6a6a6"));
        tvRepeatEvery.setTextColor(Color.parseColor("#a6a6a6"));
        edRepeatEveryday.setTextColor(Color.parseColor("#a6a6a6"));
        edRepeatEveryweek.setTextColor(Color.parseColor("#a6a6a6"));
        etRepeatOther.setText("");
    }

    /**
     * Highlights one mode on top of resetView's inactive state by selecting its button and
     * darkening its labels. Mode 2 also makes the weekday buttons clickable again, and any value
     * other than 1, 2 or 3 leaves everything inactive.
     */
    void changeStatus(int type) {
        if (type == 1) {
            btnRepeatEveryday.setSelected(true);
            edRepeatEveryday.setTextColor(Color.parseColor("#222222"));
        } else if (type == 2) {
            btnRepeatEveryweek.setSelected(true);
            edRepeatEveryweek.setTextColor(Color.parseColor("#222222"));
            for (Button b : valueBtns) {
                b.setClickable(true);
                b.setSelected(false);
                b.setTextColor(Color.parseColor("#222222"));
            }
        } else if (type == 3) {
            btnRepeatEveryotherday.setSelected(true);
            tvRepeatDay.setTextColor(Color.parseColor("#222222"));
            tvRepeatEvery.setTextColor(Color.parseColor("#222222"));
        }
    }
}
