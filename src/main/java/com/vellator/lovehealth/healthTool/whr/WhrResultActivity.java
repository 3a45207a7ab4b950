/*
 * Shows the result screen for one waist-to-hip ratio measurement. action2WhrResult passes the raw
 * ratio, time and memo as extras. onCreate scales the ratio, builds the layout, ranks the value
 * with HealthRankUtil and animates it. The title buttons, Back key and OK button lead to the
 * trend, share or record screens. Most views and fields used here come from
 * BaseToolResultActivity.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WhrResultActivity extends BaseToolResultActivity implements View.OnClickListener {

    private Context context;
    private TextView tvValue;
    private float whrValue;
    private String time;

    DecimalFormat df1 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    /**
     * The ratio is passed unscaled, in the units savaUpData stores, and is divided by 100 only on
     * arrival.
     */
    public static void action2WhrResult(Context context, double whrValue, String time, String memo) {
        Intent intent = new Intent(context, WhrResultActivity.class);
        intent.putExtra("whrValue", whrValue);
        intent.putExtra("time", time);
        intent.putExtra("notes", memo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The status bar colour is set only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_whr_color), true);
        }
        Intent intent = getIntent();
        mNotes = intent.getStringExtra("notes");
        whrValue = (float) intent.getDoubleExtra("whrValue", 0);
        time = intent.getStringExtra("time");
        // Scales to two decimals, e.g. an extra of 85.0 becomes 0.85; Locale.US formatting keeps
        // the dot that Float.parseFloat needs.
        whrValue = Float.parseFloat(df1.format(whrValue / 100f));
        // initLayout must come first, since it inflates the circle layout and sets tvValue, which
        // runFloatWhr writes to; setupData ranks the already scaled value.
        initLayout();
        setupData();
        initLeveL();
        startCircleAnimation();
        runFloatWhr(whrValue, tvValue, "");

        noteType = "WHR";
        backShowMemo(noteType, mNotes);

        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WhrResultActivity.this,
                        MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.whr));
        RelativeLayout btnBottom = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.circle_whr, rlCircle);
        tvValue = (TextView) btnBottom.findViewById(R.id.tv_value);
        setBackGround(R.color.health_whr_color);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                // Shares the screen, sending the time followed by a '|' separator.
                shareScreen(ShareVellaTor.BusinType.SHARE_YAOTUN_RESULT, 24, 1, time + "|");
                break;
            case R.id.btn_ok:
                Intent intent = new Intent(this, WHRRecordActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing record screen in
                // the task instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "腰臀比结果界面";
    }

    private void setupData() {
        // rank.rankIndex indexes the two-entry stringIDs and colorsIDs arrays, so it must be 0 or
        // 1 here.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getWhrRank(whrValue, HealthApplication.mUserCache.getSex());
        stringIDs = new int[]{
                R.string.str_whr_item1,
                R.string.str_whr_item2,
        };
        colorsIDs = new int[]{
                R.color.str__whr_item1,
                R.color.str__whr_item2
        };
        level = rank.rankIndex;
        tvBubble.setText(stringIDs[level]);
        tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));
        tvAdvice.setText(rank.suggest);
        setTime(tvTime, time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the trend screen and finishes this one; the key event is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        WHRTrendAndStaticsActivity.action2WhrTrendActivity(WhrResultActivity.this);
        finish();
    }

}
