/*
 * Shows the outcome of a just-saved uric acid reading, using the views shared by
 * BaseToolResultActivity. onCreate reads the rounded value and the date-time string from the
 * intent and fills the circle layout. It ranks the value to choose a bubble label, colour and
 * advice, then animates the number and shows any memo. The OK button reopens the record screen
 * with FLAG_ACTIVITY_CLEAR_TOP. The title back button and the device back key both open the trend
 * screen before finishing.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;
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
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.githang.statusbar.StatusBarCompat;

import java.text.DecimalFormat;

public class UricAcidResultActivity extends BaseToolResultActivity {
    private Context context;
    private float value;
    private String time;
    private TextView tvValue;
    private TextView tvUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        if (Build.VERSION.SDK_INT > 19) {
            /* api level 19 以上 设置状态栏颜色和标题栏颜色一致 */
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_au_color), true);
        }

        Intent intent = getIntent();
        // Stored as a float for ranking; 0 when the extra is missing.
        value = (float) intent.getDoubleExtra("value", 0);
        time = intent.getStringExtra("time");
        initLayout();
        setupData();
        initLeveL();
        startCircleAnimation();
        DecimalFormat df2 = new DecimalFormat("###");
        runFloat(value, tvValue, "", df2);
        mNotes = intent.getStringExtra("notes");
        noteType="AU";
        backShowMemo(noteType,mNotes);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UricAcidResultActivity.this, MainActivity.class);
                startActivity(intent);
                UricAcidResultActivity.this.finish();
            }
        });
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.urid_acid));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a parent attaches the layout to rlCircle and returns that parent, so the
        // value and unit views are found inside it.
        RelativeLayout rlCircle = (RelativeLayout) inflater.inflate(R.layout.circle_normal, this.rlCircle);
        tvValue = (TextView) rlCircle.findViewById(R.id.tv_value);
        tvUnit = (TextView) rlCircle.findViewById(R.id.tv_unit);

        setBackGround(R.color.health_au_color);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void setupData() {

        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getAURank(value);

        stringIDs = new int[]{R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3,
                R.string.str_blood_sugar_item4};
        colorsIDs = new int[]{R.color.str__au_item0, R.color.str__au_item1,
                R.color.str__au_item2};

        // rankIndex picks from the three-entry arrays above, so it must be 0, 1 or 2.
        level = rank.rankIndex;
        tvBubble.setText(stringIDs[level]);
        tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));
        tvAdvice.setText(rank.suggest);

        setTime(tvTime, time);
        tvUnit.setText("μmol/L");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:

                Intent intent = new Intent(UricAcidResultActivity.this, UricAcidRecordActivity.class);
                // CLEAR_TOP brings back an existing record screen, closing the screens above it,
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                UricAcidResultActivity.this.finish();
                break;
            case R.id.btn_title_right:
                shareScreen(ShareVellaTor.BusinType.SHARE_URICACID_RESULT, 9, 1, time+"|");
                break;
            case R.id.btn_title_left:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back() starts the trend screen and finishes this one; the key is still passed to
            // super afterwards.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(this);
        finish();

    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿酸结果页";
    }

}
