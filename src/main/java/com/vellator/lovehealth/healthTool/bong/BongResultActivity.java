/*
 * Shows today's step count, distance, calories and meat equivalent from SportLogic, and tries to
 * reach the band whose code was stored by action2BongResultActivity. Creation and every
 * pull-to-refresh call connectAndSync, which either connects first or syncs directly through
 * BongLogic. The screen is a BongObserver only between onResume and onPause. Its connect and sync
 * callbacks stop the refresh spinner, chain a connect into a sync, and after a sync hand off to
 * SportRecordSyncLogic and reload the displayed figures.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.app.AlertDialog;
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
import android.widget.Toast;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.sport.HandringData;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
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

public class BongResultActivity extends BaseToolResultActivity implements BongObserver,
        OnRefreshListener {

    private static final String TAG = "BongResultActivity";

    private int type;
    private int strength;
    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvBmi;
    private TextView tvCal;
    private TextView tvProject;
    private TextView tvStrength;
    private String time;
    private int steps;

    private Context context;
    /**
     * Static and set only by action2BongResultActivity; the Intent carries no extra. A launch by
     * any other route sees the last stored value, or null.
     */
    private static String mQrCode;

    public static void action2BongResultActivity(Context context, String mac){
        mQrCode = mac;
        context.startActivity(new Intent(context, BongResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted only above SDK 19; older versions keep the default colour.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.health_sport_color), true);
        }
        context = this;
        initLayout();
        // The local figures load before any band contact, so the screen fills even when connection
        // later fails.
        loadDataAndRefresh();
        noteType = "SP";
        backShowMemo(noteType, mNotes);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                Intent intent = new Intent(BongResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Pull-to-refresh calls onRefresh, which reruns connectAndSync. Each connect or sync
        // callback below ends the spinner with finishRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout_header.setHeaderTextColor(Color.parseColor("#a9e1e4"));
        refreshLayout.setBackgroundResource(R.drawable.shape_pedometer_bg);

        // The observer is only added in onResume, which runs after onCreate, so this screen hears
        // BongLogic's results only if they are fired after resume.
        connectAndSync();
    }

    /**
     * Has three paths. If Bluetooth is off, a dialog asks to enable it. If the band is already
     * connected, syncData runs at once. Otherwise connectBong runs, and onConnectedSuccess then
     * calls syncData, so both live paths end in a sync.
     */
    void connectAndSync() {
        if(!BongLogic.getInstance().isBlluetoothEnabled()){//未打开蓝牙
            HaloToast.showExitDialog(this,getString(R.string.str_hint), getString(R.string.bluetooth_open),getString(R.string.no),getString(R.string.yes), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            // Declining ends the pending refresh here, because no connect or sync
                            // callback will arrive to do it.
                            refreshLayout.finishRefresh();
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            BongLogic.getInstance().enableBlluetooth();
                            BongLogic.getInstance().connectBong(mQrCode);
                        }
                    });
        }else{
           if(!BongLogic.getInstance().isConnected()){//设备未连接
               BongLogic.getInstance().connectBong(mQrCode);
           }else{
               CLog.e(TAG, "call  syncData");
               BongLogic.getInstance().syncData(mQrCode);
           }
        }
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.tool_pedometer));

        LayoutInflater factory = LayoutInflater.from(context);
        // With a non-null root, inflate attaches circle_normal to rlCircle and returns rlCircle
        // itself, so the lookups below search the whole circle container.
        RelativeLayout rlContentBg = (RelativeLayout) factory.inflate(R.layout.circle_normal, rlCircle);
        tvValue = (TextView) rlContentBg.findViewById(R.id.tv_value);
        tvUnit = (TextView) rlContentBg.findViewById(R.id.tv_unit);
        tvBmi = (TextView) rlContentBg.findViewById(R.id.tv_bmi);
        setBackGround(R.color.health_sport_color);
        // Hides the generic and strength sections and shows the sport section, which holds tvCal,
        // tvProject and tvStrength.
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
        tvSourceHandring.setText(getString(R.string.data_source) + ": bong手环");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_source_handring:
                MyDeviceActivity.actionToMyDeviceActivity(context, UserCache.getInstance().getPersonId(), 1, 5, false);
                break;
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_ok:
                SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(this);
                finish();
                break;
            case R.id.btn_title_right:
                // Builds the share text as time, "|", the project in brackets, then value and
                // unit. For example, project "X", value "5000" and unit "steps" give time +
                // "|(X)5000steps".
                String project = tvProject.getText().toString();
                String data = tvValue.getText().toString() + tvUnit.getText().toString();
                String text1 = "(" + project + ")" + data;
                shareScreen(ShareVellaTor.BusinType.SHARE_SPORT_RESULT, 10, 1, time + "|" + text1);
                break;
            // tv_memo has no break, so it falls through to ll_memo_root. Both open the memo screen
            // for the server id of the latest "SP" record, passing mNotes.
            case R.id.tv_memo:
                // 查看备注
            case R.id.ll_memo_root: {
                HealthMemoActivity.action2HealthMemoActivity(BongResultActivity.this, "SP", "" + TrendAndStaticLogic.getInstance().getLastByType("SP").getServerId(), mNotes, 2);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // Paired with onResume, so no callbacks reach this activity while it is paused.
        BongLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().unRegisterReceiver(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        BongLogic.getInstance().addObserver(this);
        BongLogic.getInstance().registerReceiver(this);
    }

    @Override
    public void onScanFail() {
        CLog.e(TAG, "onScanFail");
    }

    @Override
    public void onScanStoped() {
        CLog.e(TAG, "onScanStoped");
    }

    @Override
    public void onConnectedFail() {
        // The spinner stops before the dialog appears, so the failure dialog is not shown over a
        // running refresh.
        refreshLayout.finishRefresh();
        CLog.e(TAG, "onConnectedFail");
        HaloToast.showInfoDialog(BongResultActivity.this, getString(R.string.str_hint), getString(R.string.connect_bong_fail_reason), getString(R.string.str_ok), new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();

            }
        }, false);
    }

    @Override
    public void onConnectedSuccess() {
        refreshLayout.finishRefresh();
        CLog.e(TAG, "onConnectedSuccess");
        // Connecting is only the first step; the sync that connectAndSync skipped on this path is
        // started here.
        BongLogic.getInstance().syncData(mQrCode);
    }

    @Override
    public void onSyncBongFail() {
        CLog.e(TAG, "onSyncBongFail");
        refreshLayout.finishRefresh();
        Toast.makeText(BongResultActivity.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
        // syncSportData runs on the failure path as well as on success, so that step does not
        // depend on the band sync.
        SportRecordSyncLogic.getInstance().syncSportData(this);
    }

    @Override
    public void onSyncBongSuccess() {
        refreshLayout.finishRefresh();
        CLog.e(TAG, "onSyncBongSuccess");
        SportRecordSyncLogic.getInstance().syncSportData(this);
        // Unlike the failure path, success also rereads today's figures so the screen shows the
        // newly synced values.
        loadDataAndRefresh();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        connectAndSync();
    }

    public void loadDataAndRefresh() {
        // Emits one HandringData then completes. subscribeOn(io) runs getTodaySportData in the
        // background, and observeOn(mainThread) moves accept onto the UI thread where the views
        // are updated.
        Flowable.create(new FlowableOnSubscribe<HandringData>() {
            @Override
            public void subscribe(FlowableEmitter<HandringData> emitter) throws Exception {
                emitter.onNext(SportLogic.getInstance().getTodaySportData());
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HandringData>() {
                    @Override
                    public void accept(@NonNull HandringData handringData) throws Exception {
                        steps = handringData.getSteps();
                        // A negative step count shows "--" without animation. Zero or more
                        // animates the number with runInt and starts the circle animation.
                        if (steps < 0) {
                            tvValue.setText("--");
                        } else {
                            runInt(steps, "", tvValue);
                            startCircleAnimation();
                        }
                        time = getString(R.string.record_time_pedometer, DateUtils.getCurrentTime(PrettyDateFormat.sf));
                        tvTime.setText(time);

                        double distance = handringData.getDistance();
                        DecimalFormat decimalFormat = new DecimalFormat("######0.0");
                        // Divides the distance by 1000 and keeps one decimal, for example 3456
                        // gives 3.456, which is formatted as "3.5".
                        tvProject.setText(getString(R.string.sport_result_km, decimalFormat.format(distance / 1000)));

                        double cal = handringData.getCalorie();
                        tvUnit.setText(getString(R.string.unit_steps));
                        // No decimal places, so a calorie value of 123.6 is shown as "124".
                        DecimalFormat decimalFormat2 = new DecimalFormat("######");
                        tvCal.setText(getString(R.string.sport_result_cal, decimalFormat2.format(cal)));

                        double meat = handringData.getMeat();
                        // The meat amount reuses the one-decimal format and is coloured
                        // differently from the surrounding text. For example, 12.34 becomes
                        // "12.3克", which Html.fromHtml then renders.
                        String strength = "<font color='#1ec1c6'>" + getString(R.string.pedometer_result_meat_pro) + "</font><font color='#ff6600'>" + decimalFormat.format(meat) + "克</font><font color='#1ec1c6'>" + getString(R.string.sport_result_meat_after) + "</font>";
                        tvAchieve.setText(Html.fromHtml(strength));


                    }
                });
    }

    @Override
    protected String getBaiduCountPageName() {
        return "绑定bong手环结果界面";
    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity entity) {

    }

    @Override
    public void onGetIsBindDevicesFail(int retcode, String desc) {

    }
}
