/*
 * Shows today's pedometer result: the step count in an animated circle, distance in kilometres,
 * calories and a meat-equivalent line, using the shared result layout from BaseToolResultActivity.
 * onCreate runs initLayout before loadDataAndRefresh because the load's subscriber writes into the
 * TextViews that initLayout looks up. Data is read from SportLogic on an io thread and applied on
 * the main thread, and pull-to-refresh reruns the same load. Sharing reuses the time and text set
 * by the last load, and the memo entry opens HealthMemoActivity for the latest "SP" record.
 */
package com.vellator.lovehealth.pedometer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.sport.HandringData;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class PedometerResultActivity extends BaseToolResultActivity implements OnRefreshListener {
    private static int mFrom;
    private Context context;
    /**
     * Record-time text set by each load; it is null until the first load delivers, and the share
     * action concatenates it as is.
     */
    private String time;
    private int steps;
    private int strength;
    private int type;
    private TextView tvValue, tvUnit, tvBmi, tvCal, tvProject, tvStrength;

    public static void action2Pedometer(Context ctx) {
        Intent intent = new Intent(ctx, PedometerResultActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sport_color), true);
        }
        this.context = this;
        initLayout();
        loadDataAndRefresh();
        // "SP" is the same type key that onClick uses to look up the latest record for the memo
        // screen.
        noteType = "SP";
        backShowMemo(noteType, mNotes);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(PedometerResultActivity.this, MainActivity.class);
                startActivity(home);
                finish();
            }
        });
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.tool_pedometer));
        // Inflating with rlCircle as parent attaches circle_normal to it and returns rlCircle
        // itself, so the three ids below are found inside that container.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.circle_normal, rlCircle);
        tvValue = (TextView) rl.findViewById(R.id.tv_value);
        tvUnit = (TextView) rl.findViewById(R.id.tv_unit);
        tvBmi = (TextView) rl.findViewById(R.id.tv_bmi);
        setBackGround(R.color.health_sport_color);

        // Only the sport section of the shared layout stays visible; the other, strength and
        // divider views are hidden.
        llOther.setVisibility(View.GONE);
        llSport.setVisibility(View.VISIBLE);
        llStrenth.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);

        tvCal = (TextView) findViewById(R.id.tv_cal);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvStrength = (TextView) findViewById(R.id.tv_strength);

        tvBmi.setText(getString(R.string.today));
        tvBmi.setTextColor(Color.WHITE);
        btnOk.setText(getString(R.string.more_sport_record));

        tvRunTime.setText(getString(R.string.data_run_distance));
        btnOk.setVisibility(View.VISIBLE);
        tvSourceHandring.setVisibility(View.VISIBLE);
        String defaultDevice = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
        // The data-source label depends on the stored default source id; any value other than
        // "23", including null, gets the phone pedometer label.
        if ("23".equals(defaultDevice)) {
            tvSourceHandring.setText(getString(R.string.data_source) + ": " + "华为运动");
        } else {
            tvSourceHandring.setText(getString(R.string.data_source) + ": " + "Android计步器");
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout_header.setHeaderTextColor(Color.parseColor("#a9e1e4"));
        refreshLayout.setBackgroundResource(R.drawable.shape_pedometer_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_ok:
                SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(this);
                // Finishing after the launch means backing out of the trend screen does not return
                // here.
                finish();

                break;
            case R.id.btn_title_right:
                //屏幕截图
                String project = "(" + tvProject.getText().toString() + ")";
                String value = tvValue.getText().toString() + tvUnit.getText().toString();
                // The payload joins the time and the visible texts with "|", so it reads time +
                // "|(" + distance text + ")" + steps + unit text.
                shareScreen(ShareVellaTor.BusinType.SHARE_SPORT_RESULT, 10, 1, time + "|" + project + value);
                break;
            case R.id.ll_memo_root:
            case R.id.tv_memo:
                // The server id comes from the newest "SP" record held by TrendAndStaticLogic, not
                // from the data shown on screen.
                String serverId = String.valueOf(TrendAndStaticLogic.getInstance().getLastByType("SP").getServerId());
                HealthMemoActivity.action2HealthMemoActivity(this, "SP", serverId, mNotes, 2);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes on back, and the event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The spinner is closed at once; the reload below runs asynchronously, and the views
        // update when its result arrives.
        refreshlayout.finishRefresh();
        loadDataAndRefresh();
    }

    public void loadDataAndRefresh() {
        // The source emits exactly one HandringData and completes; subscribeOn moves
        // getTodaySportData onto the io scheduler, and observeOn delivers it to the main thread so
        // the views can be updated.
        Flowable.create(new FlowableOnSubscribe<HandringData>() {
            @Override
            public void subscribe(FlowableEmitter<HandringData> emitter) throws Exception {
                emitter.onNext(SportLogic.getInstance().getTodaySportData());
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HandringData>() {
                    @Override
                    public void accept(@NonNull HandringData data) throws Exception {
                        steps = data.getSteps();
                        // A negative step count means no data and shows "--" without the circle
                        // animation.
                        if (steps < 0) {
                            tvValue.setText("--");
                        } else {
                            runInt(steps, "", tvValue);
                            startCircleAnimation();
                        }
                        // The time is stamped from the current clock at each load, not taken from
                        // the data.
                        time = getString(R.string.record_time_pedometer, (DateUtils.getCurrentTime(PrettyDateFormat.sf)));
                        tvTime.setText(time);
                        double distance = data.getDistance();
                        // This pattern keeps one decimal with at least one integer digit: 1280 m
                        // becomes 1.28 km, shown as "1.3".
                        DecimalFormat decimalFormat = new DecimalFormat("######0.0");
                        tvProject.setText(getString(R.string.sport_result_km, decimalFormat.format(distance/1000)));
                        double cal = data.getCalorie();
                        tvUnit.setText(getString(R.string.unit_steps));
                        // No decimals are kept, so 153.6 kcal is shown as "154".
                        DecimalFormat decimalFormat1 = new DecimalFormat("######");
                        tvCal.setText(getString(R.string.sport_result_cal, decimalFormat1.format(cal)));

                        // The meat value reuses the one-decimal format and is highlighted in its
                        // own colour between two text spans.
                        double meat = data.getMeat();
                        String achieveStr = "<font color='#1ec1c6'>" + getString(R.string.pedometer_result_meat_pro) + "</font>"
                                +"<font color='#ff6600'>" + decimalFormat.format(meat) + "克" + "</font>"
                                + "<font color='#1ec1c6'>" + getString(R.string.sport_result_meat_after) + "</font>";
                        // Html.fromHtml turns the font tags into coloured spans for the TextView.
                        tvAchieve.setText(Html.fromHtml(achieveStr));
                    }
                });
    }

}
