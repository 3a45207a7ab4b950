package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.githang.statusbar.StatusBarCompat;

import java.text.DecimalFormat;

/**
 * 一次体重记录的结果：体重，及按 BMI 分的四级（偏低、正常、超重、肥胖）与建议；数值来自记录页
 */
public class BodyWeightResultActivity extends BaseToolResultActivity {

    private double bmiValue;
    private double weightValue;
    private String time;
    private TextView tvValue;
    private TextView tvUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted only when SDK_INT is above 19. On 19 and below it keeps its
        // default colour.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_weight_color), true);
        }
        Intent intent = getIntent();
        // Missing extras become 0, which is then shown and ranked as if it were a real reading.
        bmiValue = intent.getDoubleExtra("bmiValue", 0);
        weightValue = intent.getDoubleExtra("weightValue", 0);
        time = intent.getStringExtra("time");
        // initLayout must run before setupData, because it creates tvUnit, which setupData writes.
        initLayout();
        setupData();
        initLeveL();
        startCircleAnimation();
        // The weight counts up to one decimal: 72.34 ends as "72.3".
        runFloat((float) weightValue, tvValue, "", new DecimalFormat("##0.0"));
        mNotes = intent.getStringExtra("notes");
        // The note type is set just before backShowMemo, which receives it together with the
        // notes.
        noteType = "BMI";
        backShowMemo(noteType, mNotes);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens the main page and finishes only this page.
                startActivity(new Intent(BodyWeightResultActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.sport_weight));
        RelativeLayout circleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal, rlCircle);
        tvValue = (TextView) circleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) circleLayout.findViewById(R.id.tv_unit);
        setBackGround(R.color.health_weight_color);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void setupData() {
        HealthRankUtil.BMIRank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getBMIRank((float) bmiValue);
        stringIDs = new int[]{R.string.bmi_level_low, R.string.bmi_level_normal, R.string.bmi_level_over, R.string.bmi_level_obese};
        colorsIDs = new int[]{R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__weight_item4, R.color.str__weight_item5};
        // The rank index picks from both arrays, ordered low, normal, over, obese. It must be 0 to
        // 3, or the lookup throws.
        level = rank.rankIndex;
        tvBubble.setText(stringIDs[level]);
        tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));
        // BMI is shown with two decimals: 22.857 shows as "22.86".
        tvAdvice.setText(getString(R.string.bmi_result, new DecimalFormat("##0.00").format(bmiValue)) + " " + rank.suggest);
        setTime(tvTime, time);
        tvUnit.setText("kg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                Intent intent = new Intent(this, BodyWeightRecordActivity.class);
                // CLEAR_TOP closes any activities above an existing record page. It does not stack
                // a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_title_right:
                shareScreen(ShareVellaTor.BusinType.SHARE_WEIGHT_RESULT, 8, 1, time + "|");
                break;
            case R.id.btn_title_left:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back() already starts the trend page and finishes this one. super still handles the
            // key afterwards.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // The trend page opens on the latest weight record with fromList false, so its list button
        // opens a new list.
        BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(this, TrendAndStaticLogic.getInstance().getLastByHWorBC(), false);
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体重结果页";
    }
}
