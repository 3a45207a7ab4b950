package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.SnakeView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 手动记录一次运动：选运动类型（左右切换或打开全部类型）、时长和强度，可加备注；
 * 保存到本地并同步，再打开结果页。所选的类型、强度和时长记为下次的默认值。
 */
public class SportRecordActivity extends BaseForegroundAdActivity implements View.OnClickListener, ChooseSportTypeObserver,
        HealthDataNotesSaveObserver {

    @BindView(R.id.sv_sport_type)
    SnakeView mSnakeView;
    @BindView(R.id.view_choose_type)
    View chooseType;
    @BindView(R.id.viewpager_container)
    RelativeLayout mViewPagerContainer;
    @BindView(R.id.btn_privious)
    Button btnPrivious;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_previous)
    LinearLayout llPrevious;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.sport_name)
    TextView sportName;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.ll_memo)
    LinearLayout llMemo;

    /**
     * 与 R.array.project_names 一一对应
     */
    private int[] imageIds = {R.drawable.item_grid_walk, R.drawable.item_grid_run, R.drawable.item_grid_ride,
            R.drawable.item_grid_skip, R.drawable.item_grid_swimming, R.drawable.item_grid_balls,
            R.drawable.item_grid_taiji, R.drawable.item_grid_yoga, R.drawable.item_grid_gymnastics, R.drawable.item_grid_power,
            R.drawable.item_grid__household};
    private String[] projectNames;
    /**
     * 运动类型的下标，从 0 开始；记录时为 position + 1
     */
    private int position;
    private EditText etMinutes;
    private RadioGroup rgStrength;
    private int inputType;
    private String mNotes = "";

    /**
     * 默认的运动类型（从 1 开始）、强度（1 到 4）、时长（分钟）与输入方式
     */
    public static void actionToSportRecordActivity(Context context, int sportTypeId, int sportStrength, int sportTime, int inputType) {
        Intent intent = new Intent(context, SportRecordActivity.class);
        intent.putExtra("sportTypeId", sportTypeId);
        intent.putExtra("sportStrength", sportStrength);
        intent.putExtra("sportTime", sportTime);
        intent.putExtra("inputType", inputType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(getString(R.string.tool_sport));
        projectNames = getResources().getStringArray(R.array.project_names);
        etMinutes = (EditText) mViewPagerContainer.findViewById(R.id.et_sport_minutes);
        rgStrength = (RadioGroup) mViewPagerContainer.findViewById(R.id.rg_sport_strength);

        Intent intent = getIntent();
        // The extra is 1-based and is clamped to 0..imageIds.length-1. A missing extra gives 1, so
        // position 0; a value of 99 gives 10, the last of the 11 types.
        position = Math.max(0, Math.min(imageIds.length - 1, intent.getIntExtra("sportTypeId", 1) - 1));
        // Strength indexes the four radio buttons below, so it is clamped to 1..4. For example, 0
        // becomes 1 and 7 becomes 4.
        int strength = Math.max(1, Math.min(4, intent.getIntExtra("sportStrength", 1)));
        int minutes = intent.getIntExtra("sportTime", 30);
        inputType = intent.getIntExtra("inputType", 1);
        rgStrength.check(new int[]{R.id.rb_strength_1, R.id.rb_strength_2, R.id.rb_strength_3, R.id.rb_strength_4}[strength - 1]);
        // A time of zero or less leaves the field empty, so save() asks the user to enter a
        // duration.
        if (minutes > 0) {
            etMinutes.setText(String.valueOf(minutes));
        }

        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : imageIds) {
            ids.add(id);
        }
        mSnakeView.addViews(ids);
        mSnakeView.setCurrentItem(position);
        showSportName();

        // The arrow buttons and their surrounding rows share the same handler, so tapping either
        // one moves the selection.
        for (View v : new View[]{btnPrivious, btnNext, llPrevious, llNext, chooseType, llMemo, findViewById(R.id.btn_title_left), findViewById(R.id.btn_ok)}) {
            v.setOnClickListener(this);
        }
        // Every observer added here has a matching removeObserver in onDestroy. Keep the two lists
        // in step.
        ChooseSportTypeLogic.getInstance().addObserver(this);
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChooseSportTypeLogic.getInstance().removeObserver(this);
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    private void showSportName() {
        // project_names can be shorter than imageIds. A position with no name shows an empty label
        // instead of going out of bounds.
        sportName.setText(position < projectNames.length ? projectNames[position] : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_privious:
            case R.id.ll_previous:
                // Adding the length before % keeps the result non-negative, because Java's % keeps
                // the sign. With 11 types, going back from 0 gives 10.
                position = (position - 1 + imageIds.length) % imageIds.length;
                mSnakeView.onPrivious();
                showSportName();
                break;
            case R.id.btn_next:
            case R.id.ll_next:
                // Going forward from the last type wraps around to 0.
                position = (position + 1) % imageIds.length;
                mSnakeView.onNext();
                showSportName();
                break;
            case R.id.view_choose_type:
                // The chooser receives the file path of a capture of the current window.
                ChooseSportTypeActivity.action2ChooseSport(this,
                        ScreenShareLogic.getInstance().getShareImageFile(this, getWindow().getDecorView()).getAbsolutePath());
                break;
            case R.id.ll_memo:
                // The current notes are passed in, and the edited text comes back through
                // onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this, "SP", null, mNotes, 1);
                break;
            case R.id.btn_ok:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        String text = etMinutes.getText().toString().trim();
        // Empty input counts as 0, so the check below rejects it.
        int minutes = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        if (minutes <= 0) {
            Toast.makeText(this, "请输入运动时长", Toast.LENGTH_SHORT).show();
            return;
        }
        int checked = rgStrength.getCheckedRadioButtonId();
        // Any other id counts as strength 1, including -1 when no button is checked.
        int strength = checked == R.id.rb_strength_4 ? 4 : checked == R.id.rb_strength_3 ? 3 : checked == R.id.rb_strength_2 ? 2 : 1;
        // Records use 1-based type ids, while position is 0-based.
        int sportId = position + 1;
        int calorie = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getSportCalorie(sportId, strength, minutes);
        String date = DateUtils.getCurrentTime("yyyy-MM-dd");
        String time = DateUtils.getCurrentTime("HH:mm");
        SportLogic.getInstance().savaUpData(date, time, sportId, minutes, strength, new DecimalFormat("##0"), this, calorie, mNotes);
        // The defaults are only stored after a valid duration, so a rejected save leaves the
        // previous defaults in place.
        HealthApplication.mAPPCache.setMemorySportData(sportId, strength, minutes, inputType);
        // Sync starts after the local save, so the new record is already stored when it runs.
        RecordSyncLogic.getInstance(this).startRecordSync();

        Intent intent = new Intent(this, SportResultActivity.class);
        intent.putExtra("value", minutes);
        intent.putExtra("time", date + " " + time);
        intent.putExtra("strength", strength);
        intent.putExtra("type", sportId);
        intent.putExtra("notes", mNotes);
        startActivity(intent);
        // Finishing here means Back from the result page does not return to the filled form.
        finish();
    }

    @Override
    public void onChooseSportTypeSucc(int position) {
        // The value is treated as the same 0-based index that SnakeView uses.
        this.position = position;
        mSnakeView.setCurrentItem(position);
        showSportName();
    }

    @Override
    public void onBtnSaveClick(String memo) {
        mNotes = memo;
        // An empty memo restores the placeholder label.
        tvMemo.setText(TextUtils.isEmpty(memo) ? getString(R.string.record_memo) : HealthNotesLogic.getInstance().getDispayMemo("SP", memo));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "运动记录页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
