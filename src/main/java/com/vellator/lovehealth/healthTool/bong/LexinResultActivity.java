/*
 * Shows today's step count, distance, calories and a meat-equivalent figure, using a layout
 * supplied by the base result screen. onCreate binds the views in initLayout and then calls
 * loadDataAndRefresh, which reads today's sport data on an I/O thread and fills the views on the
 * main thread. Pull-to-refresh starts a record sync. The activity gets the sync result as a
 * RecordSyncObserver, but only between onResume and onPause. A successful sync reloads the data.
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

public class LexinResultActivity extends BaseToolResultActivity implements RecordSyncObserver, OnRefreshListener {
    private Context context;
    private int type;
    private TextView tvBmi;
    private TextView tvStrength;
    private TextView tvUnit;
    private TextView tvCal;
    private int strength;
    private TextView tvProject;
    private TextView tvValue;
    private String time;
    private int steps;
    private static int mFrom;

    /**
     * Starts this screen with a plain intent that carries no extras, so everything shown comes
     * from loadDataAndRefresh.
     */
    public static void action2XiaomiResultActivity(Context context) {
        Intent intent = new Intent(context, LexinResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted only on API 20 and above.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sport_color), true);
        }
        context = this;
        // initLayout must run before loadDataAndRefresh, because the load callback writes into the
        // text views found there.
        initLayout();
        loadDataAndRefresh();

        noteType = "SP";
        // The memo area is set up for the "SP" note type, which is the same type the memo click
        // handler passes on.
        backShowMemo(noteType, mNotes);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LexinResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Inflates the circle widget into rlCircle and shows the sport section instead of the other
     * and strength sections. It then labels the data source from the stored default source code.
     */
    void initLayout() {
        titleCenter.setText(getString(R.string.tool_pedometer));
        RelativeLayout rlCircle1 = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_normal, rlCircle);
        tvValue = (TextView) rlCircle1.findViewById(R.id.tv_value);
        tvUnit = (TextView) rlCircle1.findViewById(R.id.tv_unit);
        tvBmi = (TextView) rlCircle1.findViewById(R.id.tv_bmi);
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
        String dataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
        // Each known source code gets its own label. Any other code leaves the source text as the
        // layout set it.
        if ("14".equals(dataSource)) {
            tvSourceHandring.setText(getString(R.string.data_source) + ": 乐心手环");
        } else if ("16".equals(dataSource)) {
            tvSourceHandring.setText(getString(R.string.data_source) + ": 微信计步");
        } else if ("23".equals(dataSource)){
            tvSourceHandring.setText(getString(R.string.data_source) + ": 华为运动");
        }
        // This activity handles pull-to-refresh itself through onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout_header.setHeaderTextColor(Color.parseColor("#a9e1e4"));
        refreshLayout.setBackgroundResource(R.drawable.shape_pedometer_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.ll_memo_root:
            case R.id.tv_memo:
                // Opens the memo screen for the latest "SP" record, passing that record's server
                // id and the current notes.
                HealthMemoActivity.action2HealthMemoActivity(LexinResultActivity.this, "SP", String.valueOf(TrendAndStaticLogic.getInstance().getLastByType("SP").getServerId()), mNotes, 2);
                break;
            case R.id.btn_title_right:
                // Builds the share text from the views as shown, for example "(3.3 km)5000steps".
                // It is then prefixed with the record time and a "|", so the time is only set once
                // a load has completed.
                String share = "(" + tvProject.getText().toString() + ")"
                        + tvValue.getText().toString() + tvUnit.getText().toString();
                shareScreen(ShareVellaTor.BusinType.SHARE_SPORT_RESULT,
                        10, 1, time + "|" + share);
                break;
            case R.id.btn_ok:
                // Opens the sport trend screen and closes this one, so going back from there does
                // not return here.
                SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), and the default key handling still runs afterwards.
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
        // The observer is removed when the screen is paused, so sync results that arrive in the
        // background are not delivered here.
        RecordSyncLogic.getInstance(this).removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordSyncLogic.getInstance(this).addObserver(this);
    }

    @Override
    public void onSyncSuccess(String type, String msg) {
        // Stops the refresh spinner, shows any message from the sync, then reloads today's data
        // from local storage.
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        loadDataAndRefresh();
    }

    @Override
    public void onSyncFailed(int errorCode, String msg) {
        // A failed sync does not reload the data. A generic network error text is used when no
        // message is given.
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The result comes back through onSyncSuccess or onSyncFailed, which also end the refresh
        // animation.
        RecordSyncLogic.getInstance(context).startRecordSync();
    }

    /**
     * The data is read on an I/O thread and applied on the main thread. DROP backpressure does not
     * matter here, because exactly one item is emitted.
     */
    public void loadDataAndRefresh() {
        Flowable.create(new FlowableOnSubscribe<HandringData>() {
            @Override
            public void subscribe(FlowableEmitter<HandringData> e) throws Exception {
                HandringData handringData = SportLogic.getInstance().getTodaySportData();
                e.onNext(handringData);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HandringData>() {
                    @Override
                    public void accept(@NonNull HandringData handringData) throws Exception {
                        // A negative step count means there is no data. The value then shows "--",
                        // and the count-up and circle animations are skipped.
                        steps = handringData.getSteps();
                        if (steps < 0) {
                            tvValue.setText("--");
                        } else {
                            runInt(steps, "", tvValue);
                            startCircleAnimation();
                        }

                        String dataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(context);
                        if (steps < 0) {
                            tvValue.setText("--");
                            // With no data for source "16", the source line is replaced by a
                            // prompt to upload steps. With data, the normal source label is
                            // restored.
                            if ("16".equals(dataSource)) {
                                tvSourceHandring.setText("请在“慈云运动”小程序上传步数");
                            }
                        } else {
                            if ("16".equals(dataSource)) {
                                tvSourceHandring.setText(getString(R.string.data_source) + ": 微信计步");
                            } else if ("23".equals(dataSource)){
                                tvSourceHandring.setText(getString(R.string.data_source) + ": 华为运动");
                            }
                        }

                        // The time shown is the current device time, not the time of the record.
                        time = getString(R.string.record_time_pedometer, DateUtils.getCurrentTime(PrettyDateFormat.sf));
                        tvTime.setText(time);

                        double meter = handringData.getDistance();
                        // Distance is in meters and is shown in kilometres with one decimal. For
                        // example, 3260 m gives 3.26, which is displayed as "3.3".
                        DecimalFormat meterNet = new DecimalFormat("######0.0");
                        tvProject.setText(getString(R.string.sport_result_km, meterNet.format(meter / 1000)));

                        double cal = handringData.getCalorie();
                        tvUnit.setText(getString(R.string.unit_steps));
                        // Calories are rounded to a whole number, so 152.6 shows as "153".
                        DecimalFormat floatformat = new DecimalFormat("######");
                        tvCal.setText(getString(R.string.sport_result_cal, floatformat.format(cal)));

                        double meat = handringData.getMeat();
                        // The meat figure uses the same one-decimal format followed by the gram
                        // unit. It is colored orange between teal text, and the HTML is rendered
                        // by Html.fromHtml.
                        String mAchieve = "<font color='#1ec1c6'>" + getString(R.string.pedometer_result_meat_pro) +
                                "</font><font color='#ff6600'>" + meterNet.format(meat) +
                                "克</font><font color='#1ec1c6'>" + getString(R.string.sport_result_meat_after) + "</font>";
                        tvAchieve.setText(Html.fromHtml(mAchieve));
                    }
                });
    }
    @Override
    protected String getBaiduCountPageName() {
        return "乐心结果页";
    }

}
