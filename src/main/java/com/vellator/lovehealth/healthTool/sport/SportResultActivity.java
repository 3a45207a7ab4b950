/*
 * Shows the outcome of one sport entry whose minutes or steps, time, strength, project type, notes
 * and unit flag arrive as Intent extras. onCreate reads the extras, then initLayout finds the
 * sport views, and updateData turns the entry into calories and a fat-gram equivalent through
 * HealthRankUtil. The title buttons share the result or return to the trend screen, the OK button
 * reopens the record screen with the cached last sport settings, and the home button goes to the
 * main screen. The back key also returns to the trend screen.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.githang.statusbar.StatusBarCompat;

import java.text.DecimalFormat;

public class SportResultActivity extends BaseToolResultActivity {
    private TextView tvValue, tvUnit, tvCal, tvProject, tvStrength;
    private int value, strength, type;
    private String time;
    private String[] projects;
    private boolean isTime;
    private Context context;
    /**
     * Labels for the strength-training project (type 10), indexed by strength - 1, so strength
     * must be 1 to 4.
     */
    private int[] powerStrengths = new int[]{R.string.power_rank1, R.string.power_rank2, R.string.power_rank3, R.string.power_rank4};
    /**
     * Labels for every other project, indexed the same way as powerStrengths.
     */
    private int[] aerobicStrengths = new int[]{R.string.sport_rank1, R.string.sport_rank2, R.string.sport_rank3, R.string.sport_rank4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //设置状态栏颜色
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sport_color), true);
        }
        Intent intent = getIntent();
        // Missing extras give 0, and isTime defaults to true, so an entry without the flag is read
        // as minutes.
        value = intent.getIntExtra("value", 0);
        time = intent.getStringExtra("time");
        strength = intent.getIntExtra("strength", 0);
        type = intent.getIntExtra("type", 0);
        mNotes = intent.getStringExtra("notes");
        isTime = intent.getBooleanExtra("isTime", true);
        // initLayout must run before updateData, because updateData writes into tvValue, tvUnit,
        // tvCal, tvProject and tvStrength, which initLayout looks up.
        initLayout();
        updateData();
        // updateData has already put the plain number into tvValue; the value is passed again to
        // the inherited runInt with an empty suffix.
        runInt(value, "", tvValue);

        startCircleAnimation();

        // "SP" is the same type code that SportTrendAndStaticsActivity.getType returns for sport
        // records.
        noteType = "SP";

        // The memo row is shown only for non-empty notes, with its icon hidden; with no notes the
        // whole row is hidden.
        if (!TextUtils.isEmpty(mNotes)){
            llMemoRoot.setVisibility(View.VISIBLE);
            ivMemo.setVisibility(View.GONE);
            tv_memo.setText("备注: " + mNotes);
        }else{
            llMemoRoot.setVisibility(View.GONE);
        }

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SportResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.tool_sport));

        // With rlCircle as the root, inflate attaches circle_normal to it and returns rlCircle
        // itself, so rlCircle must be a RelativeLayout for this cast to succeed.
        RelativeLayout ll = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_normal, rlCircle);
        tvValue = (TextView) ll.findViewById(R.id.tv_value);
        tvUnit = (TextView) ll.findViewById(R.id.tv_unit);
        setBackGround(R.color.health_sport_color);

        // Swaps the base layout's generic section for the sport section that holds tv_cal,
        // tv_project and tv_strength.
        llOther.setVisibility(View.GONE);
        llSport.setVisibility(View.VISIBLE);

        tvCal = (TextView) findViewById(R.id.tv_cal);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvStrength = (TextView) findViewById(R.id.tv_strength);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void updateData() {
        HealthRankUtil healthRankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        tvValue.setText(String.valueOf(value));

        int cal = 0;
        double meat = 0;
        // Minutes use both the duration-based calorie and fat formulas. Steps first turn into
        // calories, and only those calories feed the fat figure.
        if (isTime) {
            tvUnit.setText(getString(R.string.minutes));
            cal = healthRankUtil.getSportCalorie(type, strength, value);
            meat = healthRankUtil.consumption(type, strength, value);
        } else {
            tvUnit.setText(getString(R.string.unit_steps));
            cal = healthRankUtil.getSportCalorieByStep(type, strength, value);
            meat = healthRankUtil.consumption(cal);
        }

        projects = getResources().getStringArray(R.array.project_names);
        // type is 1-based: type 1 shows the first entry of project_names, so type must be at least
        // 1.
        tvProject.setText(projects[type - 1]);

        if (type == 10) {
            tvStrength.setText(powerStrengths[strength - 1]);
        } else {
            tvStrength.setText(aerobicStrengths[strength - 1]);
        }

        // The pattern has no fraction digits, so the integer calorie count prints as plain digits,
        // e.g. 235 gives "235".
        DecimalFormat df1 = new DecimalFormat("######");
        tvCal.setText(getString(R.string.sport_result_cal, df1.format(cal)));

        setTime(tvTime, time);

        // One decimal place, e.g. 3.46 grams shows as "3.5" and 0.04 shows as "0.0".
        DecimalFormat df = new DecimalFormat("##0.0");
        // The HTML colours the gram amount differently from the text before and after it.
        String meatStr = "<font color='#1ec1c6'>" + getString(R.string.sport_result_meat_pro) + "</font>"
                + "<font color='#ff6600'>" + df.format(meat) + "克</font>"
                + "<font color='#1ec1c6'>"+getString(R.string.sport_result_meat_after) + "</font>";
        tvAchieve.setText(Html.fromHtml(meatStr));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                // The local time shadows the field and holds e.g. "(project)30minutes". It is
                // joined to the record's time with "|" before sharing.
                String time = "(" + tvProject.getText().toString() + ")"
                        + tvValue.getText().toString()
                        + tvUnit.getText().toString();
                shareScreen(ShareVellaTor.BusinType.SHARE_SPORT_RESULT, 10, 1, this.time + "|" + time);
                break;
            case R.id.btn_ok:
                // Each of the first four cached fields goes through Integer.valueOf, so each must
                // be a numeric string or the click throws.
                SportLogic sportLogic = SportLogic.getInstance();
                String sportJson = HealthApplication.mAPPCache.getMemorySportData();
                String[] sportArray = sportLogic.getSportCacheArray(sportJson);
                SportRecordActivity.actionToSportRecordActivity(SportResultActivity.this, Integer.valueOf(sportArray[0]), Integer.valueOf(sportArray[1]), Integer.valueOf(sportArray[2]), Integer.valueOf(sportArray[3]));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the trend screen and finishes, then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // The trend screen is started with FLAG_ACTIVITY_CLEAR_TOP, so an existing trend instance
        // is reused rather than stacked.
        SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(this);
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "运动结果页面";
    }
}
