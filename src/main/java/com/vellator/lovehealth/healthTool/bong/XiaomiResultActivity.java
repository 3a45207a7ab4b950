/*
 * Shows today's step count, distance, calories and a meat figure from HandringData, with a fixed
 * Xiaomi-band source label. loadDataAndRefresh reads SportLogic's data for today on an io thread
 * and writes the views on the main thread. It runs in onCreate and again after each successful
 * pull-to-refresh sync. Pulling calls RecordSyncLogic.startRecordSync, and the activity gets the
 * sync result only between onResume and onPause, while it is registered as an observer. Buttons
 * share the figures, open the trend screen or the memo editor, or return to MainActivity.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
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

public class XiaomiResultActivity extends BaseToolResultActivity implements RecordSyncObserver ,OnRefreshListener{

    private Context context;
    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvBmi;
    private TextView tvCal;
    private TextView tvProject;
    private TextView tvStrength;
    private int strength;
    private int steps;
    /**
     * Holds the formatted record-time label set by loadDataAndRefresh; the share action puts it in
     * front of the shared text.
     */
    private String time;
    private static int mFrom = 0;
    private int type;

    /**
     * Starts the activity with a plain Intent; no extras are read.
     */
    public static void action2XiaomiResultActivity(Context context) {
        Intent intent = new Intent(context, XiaomiResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted with the sport colour only above API 19.
        if (Build.VERSION.SDK_INT>19){
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sport_color), true);
        }
        context = this;
        initLayout();
        loadDataAndRefresh();
        // noteType has to be set before backShowMemo, which receives it together with mNotes from
        // the base class.
        noteType = "SP";
        backShowMemo(noteType, mNotes);
        // Home starts MainActivity and finishes this screen instead of going back.
        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XiaomiResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.tool_pedometer));
        // Passing rlCircle as root attaches circle_normal inside the circle area. tv_value,
        // tv_unit and tv_bmi are therefore looked up in the inflated view, while the cal, project
        // and strength views come from the activity layout.
        RelativeLayout mContentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_normal,
                rlCircle);
        tvValue = (TextView) mContentView.findViewById(R.id.tv_value);
        tvUnit = (TextView) mContentView.findViewById(R.id.tv_unit);
        tvBmi = (TextView) mContentView.findViewById(R.id.tv_bmi);
        setBackGround(R.color.health_sport_color);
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
        // The source label is fixed text appended to the data_source string, not read from the
        // stored data source.
        tvSourceHandring.setText(getString(R.string.data_source)+": 小米手环");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout_header.setHeaderTextColor(Color.parseColor("#a9e1e4"));
        refreshLayout.setBackgroundResource(R.drawable.shape_pedometer_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:// 返回
                back();
                break;
            case R.id.btn_title_right:// 分享
                // The shared text is time + "|" + "(" + project + ")" + value + unit, taken from
                // what the views currently show. For example, project "3.5 km", value "8000" and
                // unit "steps" give "(3.5 km)8000steps" after the time and bar. The local named
                // context hides the field only within this case.
                String strTemp = "(" + tvProject.getText().toString() + ")";
                String value = tvValue.getText().toString();
                String unit = tvUnit.getText().toString();
                String context = strTemp + value + unit;
                shareScreen(ShareVellaTor.BusinType.SHARE_SPORT_RESULT, 10, 1,
                        time + "|" + context);
                break;
            case R.id.btn_ok:// 更多运动记录
                // Opening the trend screen also finishes this one.
                SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(this);
                finish();
                break;
            case R.id.tv_memo:
            case R.id.ll_memo_root:
                // The memo editor receives the server id of the latest "SP" record from
                // TrendAndStaticLogic, so a record of that type has to exist when the memo is
                // tapped.
                HealthMemoActivity.action2HealthMemoActivity(XiaomiResultActivity.this,
                        "SP", String.valueOf(TrendAndStaticLogic.getInstance()
                                .getLastByType("SP").getServerId()), mNotes,
                        2);
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This removal pairs with the addObserver in onResume, so sync callbacks stop while the
        // screen is not in the foreground.
        RecordSyncLogic.getInstance(this).removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordSyncLogic.getInstance(this).addObserver(this);
    }

    @Override
    public void onSyncSuccess(String recordType, String msg) {
        // The refresh spinner is stopped before the reload, and a non-empty message is shown as a
        // long toast.
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(XiaomiResultActivity.this, msg, Toast.LENGTH_LONG).show();
        loadDataAndRefresh();
    }

    @Override
    public void onSyncFailed(int code, String msg) {
        // An empty message falls back to the generic network-error string, so a failure always
        // shows a toast.
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(XiaomiResultActivity.this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(XiaomiResultActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only starts the sync; the spinner is stopped in onSyncSuccess or onSyncFailed.
        RecordSyncLogic.getInstance(context).startRecordSync();
    }

    public void loadDataAndRefresh() {
        // Emits one HandringData and then completes. subscribeOn(io) runs getTodaySportData off
        // the main thread wherever it appears in the chain, and observeOn(mainThread) hands the
        // result to the consumer that writes the views.
        Flowable.create(new FlowableOnSubscribe<HandringData>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<HandringData> e) throws Exception {
                e.onNext(SportLogic.getInstance().getTodaySportData());
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HandringData>() {
                    @Override
                    public void accept(@NonNull HandringData data) throws Exception {
                        // 刷新UI数据显示
                        steps = data.getSteps();
                        // A negative step count shows "--" and skips both animations. Zero or more
                        // animates the number through runInt and then starts the circle animation.
                        if (steps < 0) {
                            tvValue.setText("--");
                        } else {
                            runInt(steps, "", tvValue);
                            startCircleAnimation();
                        }
                        // The time label is the current time when the data arrives, not a time
                        // carried by the data.
                        time  = getString(R.string.record_time_pedometer, DateUtils.getCurrentTime(PrettyDateFormat.sf));
                        tvTime.setText(time);

                        //本次行走距离
                        double distance = data.getDistance();
                        // distance is divided by 1000 and shown with one decimal; for example,
                        // 3456 becomes 3.456 and formats as "3.5".
                        DecimalFormat df = new DecimalFormat("######0.0");
                        tvProject.setText(getString(R.string.sport_result_km, df.format(distance / 1000)));

                        //燃烧热量
                        double cal = data.getCalorie();
                        tvUnit.setText(getString(R.string.unit_steps));
                        // Calories are shown without decimals, so 123.6 formats as "124".
                        DecimalFormat df1 = new DecimalFormat("######");
                        tvCal.setText(getString(R.string.sport_result_cal, df1.format(cal)));

                        // The meat value reuses the one-decimal format and is wrapped in coloured
                        // font tags between the two text resources; Html.fromHtml renders the
                        // colours in tvAchieve.
                        double meat = data.getMeat();
                        String sMeat = "<font color='#1ec1c6'>"
                                + getString(R.string.pedometer_result_meat_pro)
                                + "</font><font color='#ff6600'>"
                                + df.format(meat)
                                + "克"
                                + "</font><font color='#1ec1c6'>"
                                + getString(R.string.sport_result_meat_after)
                                + "</font>";

                        tvAchieve.setText(Html.fromHtml(sMeat));
                    }
                });
    }

    @Override
    protected String getBaiduCountPageName() {
        return "小米手环结果页";
    }
}
