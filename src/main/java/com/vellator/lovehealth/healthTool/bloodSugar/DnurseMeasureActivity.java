/*
 * Drives one blood-glucose measurement with an external meter through DnurseDeviceTest and leads
 * the user step by step. The library reports device states through onMeasuring and the final
 * reading through onSuccess. Each state code is copied into fields and handed to usRunnable on the
 * static handler, and usRunnable's switch redraws the step pictures and hints. When code 8
 * arrives, the reading is sent on to DnurseResultActivity. Alongside this, sleepHandler runs a
 * 200-second countdown once the user is asked for blood, and circleHandler animates the progress
 * ring while the meter works. Every exit path ends in the same teardown: isFinish, remove
 * callbacks, stop(), finish().
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.dnurse.DnurseDevTestDef.IMeasureDataResultCallback;
import com.dnurse.exttestlib.DnurseDeviceTest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import pl.droidsonroids.gif.GifImageView;

public class DnurseMeasureActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * Static, so the device session outlives a single activity instance; start() reuses it when it
     * is not null, and stop() is the only place that clears it.
     */
    private static DnurseDeviceTest m_deviceTest;
    /**
     * Position of the chosen meal-time label in the glu_type array. It is sent as the "index"
     * extra with the result and preselects the picker wheel.
     */
    private int currIndex = 0;
    private String mDeviceSN;
    private Calendar mTime;
    /**
     * Filled only by onSuccess, from SparseArray key 1; mTime and mDeviceSN come from keys 2 and
     * 3.
     */
    private float mTestResult;
    @BindView(R.id.gif)
    GifImageView gif;
    @BindView(R.id.hint_text)
    TextView hintText;

    /**
     * Last state code and its extra argument from onMeasuring; usRunnable switches only on m_arg0.
     */
    private int m_arg0, m_arg1;
    /**
     * Created when the class is initialised and shared by all instances; it carries usRunnable, so
     * state updates are applied on that handler's thread rather than on the callback's thread.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.vellator_actionbar)
    RelativeLayout vellatorActionbar;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.result_text)
    TextView resultText;

    @BindView(R.id.rl_circle)
    RelativeLayout rlCircle;

    @BindView(R.id.bottom_hint)
    TextView bottomHint;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.rl_choose_time)
    RelativeLayout rlChooseTime;
    @BindView(R.id.rl_blood)
    RelativeLayout rlBlood;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;

    /**
     * Countdown shown in the ring, reset to 11 by reset(); each state-7 report lowers it by one,
     * and it also serves as the message code for the ring animation.
     */
    private int time = 11;

    /**
     * Taken from the "remeasure" intent extra. While it is true, a code-8 report asks for a fresh
     * strip instead of showing a result; code 7 clears it, so a measurement that has really
     * started always reaches the result screen.
     */
    private boolean reMeasure = false;
    /**
     * Once set by any exit path, onMeasuring stops posting usRunnable.
     */
    private boolean isFinish = false;

    /**
     * Applies a progress step only when the message code still equals the current time. Messages
     * queued by an earlier circleing() call keep the old value and are dropped: after time goes
     * from 10 to 9, leftover what=10 steps no longer move the ring.
     */
    @SuppressLint("HandlerLeak")
    Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == time) {
                pbDetailProgress.setProgress(msg.arg1);
            }
        }
    };
    @BindView(R.id.circle_count)
    TextView circleCount;
    @BindView(R.id.iv_paper_picture)
    ImageView ivPaperPicture;
    @BindView(R.id.iv_device_picture)
    ImageView ivDevicePicture;
    @BindView(R.id.iv_blood_picture)
    ImageView ivBloodPicture;
    @BindView(R.id.rl_paper)
    RelativeLayout rlPaper;

    @BindView(R.id.pb_detail_progress)
    CircleProgressBar pbDetailProgress;
    @BindView(R.id.hint_time)
    TextView hintTime;
    @BindView(R.id.rl_step)
    RelativeLayout rlStep;

    @BindView(R.id.rl_time_hint)
    RelativeLayout rlTimeHint;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.wakeup_device)
    TextView wakeupDevice;

    /**
     * Bridge from the device library. onMeasuring only records the state and posts to the handler,
     * so every UI change is made in usRunnable.
     */
    IMeasureDataResultCallback iMeasureDataResultCallback = new IMeasureDataResultCallback() {

        @Override
        public void onSuccess(SparseArray sarry) {
            // Casts assume keys 1–3 hold a Float, a Calendar and a String; a missing key gives
            // null, and unboxing a null Float would throw.
            mTestResult = (Float) sarry.get(1);
            mTime = (Calendar) sarry.get(2);
            mDeviceSN = (String) sarry.get(3);
        }

        @Override
        public void onMeasuring(int arg0, int arg1) {
            // After teardown, states that are still arriving are ignored instead of being posted.
            if (isFinish == false) {
                m_arg0 = arg0;
                m_arg1 = arg1;
                handler.post(usRunnable);
            }
        }
    };
    private String bloodType;
    Runnable usRunnable = new Runnable() {

        public void run() {
            // This check does not return, so the switch below still runs once for the state that
            // was already posted.
            if (isFinish) {
                iMeasureDataResultCallback = null;
                stop();
            }
            // Codes 0–6 are setup steps, 7 is measuring, 8 is done, 9 is sleep, and 10–17 are
            // error states that all end in commFail().
            switch (m_arg0) {
                case 0:
                    // 设备未插入
                    CLog.e("measure", "设备未插入 ");
                    reset();
                    sleepHandler.removeCallbacks(sleepRunnable);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    break;
                case 1:
                    CLog.e("measure", " 通信中");

                    hintText.setText("通信中");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.device_plugin);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    break;
                case 2:
                    CLog.e("measure", "识别中 ");
                    // 设备识别中
                    gif.setImageResource(R.drawable.device_plugin);
                    sleepHandler.removeCallbacks(sleepRunnable);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    hintText.setText("识别中");
                    break;

                case 3:
                    CLog.e("measure", "请插入试纸 ");
                    // 请插入血糖试纸
                    reset();
                    hintText.setText("请插入试纸");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.plugin_paper);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    ivBloodPicture.setImageResource(R.drawable.blood_off);
                    break;
                case 4:
                    // 请滴血
                    CLog.e("measure", " 请滴血");
                    hintText.setText("请滴血");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.plugin_blood);
                    ivBloodPicture.setImageResource(R.drawable.blood_on);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    // 显示血滴图片，开始倒计时
                    startCounter();
                    break;
                case 5:
                    CLog.e("measure", "请更换试纸 ");
                    hintText.setText("请更换试纸");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.plugin_paper);
                    ivBloodPicture.setImageResource(R.drawable.blood_off);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    break;
                case 6:
                    CLog.e("measure", "请插入试纸 ");
                    // 请插入试纸
                    reset();
                    hintText.setText("请插入试纸");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    bottomHint.setVisibility(View.GONE);
                    hintTime.setVisibility(View.GONE);
                    gif.setImageResource(R.drawable.plugin_paper);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    ivBloodPicture.setImageResource(R.drawable.blood_off);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    break;
                case 7:
                    CLog.e("measure", " 开始检测" + String.valueOf(isFinish));
                    reMeasure = false;

                    // 检测中....
                    rlStep.setVisibility(View.GONE);
                    gif.setVisibility(View.GONE);
                    bottomHint.setVisibility(View.GONE);
                    rlTimeHint.setVisibility(View.GONE);
                    resultText.setVisibility(View.VISIBLE);
                    rlCircle.setVisibility(View.VISIBLE);
                    // Each state-7 report lowers the number by one and restarts the ring fill.
                    // With time starting at 11, the first report shows 10.
                    time = time - 1;

                    circleCount.setText(""+time);
                    CLog.e("circle", ""+time);
                    circleing();

                    break;
                case 8:
                    // 检测结束
                    CLog.e("measure", "检测结束 ");
                    // reMeasure is still true only if no code 7 came after the screen opened in
                    // re-measure mode.
                    if (reMeasure == true) {
                        hintText.setText("请更换试纸");
                        sleepHandler.removeCallbacks(sleepRunnable);
                        gif.setImageResource(R.drawable.plugin_paper);
                        ivBloodPicture.setImageResource(R.drawable.blood_off);
                        ivPaperPicture.setImageResource(R.drawable.paper_on);
                        ivDevicePicture.setImageResource(R.drawable.device_on);
                    } else {

                        SimpleDateFormat myFmt = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        // mTime is set only by onSuccess, so this branch relies on the library
                        // delivering the result before code 8.
                        String strTime = myFmt.format(mTime.getTime());
                        hintTime.setVisibility(View.GONE);
                        Intent intent = new Intent(DnurseMeasureActivity.this,
                                DnurseResultActivity.class);
                        intent.putExtra("value", mTestResult);
                        CLog.e("value", ""+mTestResult);
                        intent.putExtra("time", strTime);
                        intent.putExtra("index", currIndex);
                        startActivity(intent);
                        sleepHandler.removeCallbacks(sleepRunnable);
                        handler.removeCallbacks(usRunnable);
                        // Same teardown order as the back key and the title button: flag first so
                        // no new posts arrive, then clear pending work, stop the device, and
                        // finish.
                        isFinish = true;
                        iMeasureDataResultCallback = null;
                        stop();
                        finish();
                    }
                    break;
                case 9:
                    CLog.e("measure", " 设备睡眠");
                    // Sets isSleep, so the next start() from the wake-up button recreates the
                    // device session.
                    sleep();
                    // 设备进入睡眠状态
                    break;
                case 10:
                    CLog.e("measure", "设备低电 ");
                    hintText.setText("设备低电");
                    // Error codes reset the step pictures and the countdown; the error text is set
                    // before the call because reset() also writes hintText, and the error text
                    // must overwrite it afterwards.
                    commFail();
                    break;
                case 11:
                    // 设备未校准
                    hintText.setText("设备未校准");
                    CLog.e("measure", " 设备未校准");
                    commFail();
                    break;
                case 12:
                    hintText.setText("温度低");
                    CLog.e("measure", " 温度低");
                    commFail();
                    break;
                case 13:
                    hintText.setText("温度高");
                    CLog.e("measure", " 温度高");
                    commFail();
                    break;
                case 14:
                    hintText.setText("无法播音");
                    CLog.e("measure", " 无法播音");
                    commFail();
                    break;
                case 15:
                    hintText.setText("无法录音");
                    CLog.e("measure", " 无法录音");
                    commFail();
                    break;
                case 16:
                    hintText.setText("通信失败");
                    CLog.e("measure", " 通信失败");
                    commFail();
                    break;
                case 17:
                    hintText.setText("设备超时未响应");
                    CLog.e("measure", "设备超时未响应 ");
                    commFail();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnursemeasure);
        ButterKnife.bind(this);
        // Created before start(), because the state handlers call sleepHandler.removeCallbacks as
        // soon as the first state arrives.
        sleepHandler = new MyHandler(this);
        reMeasure = getIntent().getBooleanExtra("remeasure", false);
        start();
        wakeupDevice.setOnClickListener(this);
        rlChooseTime.setOnClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText("测量血糖");
        initRecordTime();
    }

    /**
     * Picks the default meal-time label from the current time. Each known type code maps to a
     * fixed slot in glu_type, and any unmatched code falls through to slot 7.
     */
    void initRecordTime() {
        heightStrArr = getResources().getStringArray(R.array.glu_type);
        // 初始化记录时间
        bloodType = BloodSugarLogic.getInstance().getGluTypeByCurrentTime();
        if (bloodType.equals("1")) {
            eatStr = heightStrArr[0];
            eatInt = "1";
            currIndex = 0;
        } else if (bloodType.equals("3")) {
            eatStr = heightStrArr[1];
            eatInt = "3";
            currIndex = 1;
        } else if (bloodType.equals("000061616500")) {
            eatStr = heightStrArr[2];
            eatInt = "000061616500";
            currIndex = 2;
        } else if (bloodType.equals("000061616700")) {
            eatStr = heightStrArr[3];
            eatInt = "000061616700";
            currIndex = 3;
        } else if (bloodType.equals("000061616800")) {
            eatStr = heightStrArr[4];
            eatInt = "000061616800";
            currIndex = 4;
        } else if (bloodType.equals("000061617000")) {
            eatStr = heightStrArr[5];
            eatInt = "000061617000";
            currIndex = 5;
        } else if (bloodType.equals("000061617100")) {
            eatStr = heightStrArr[6];
            eatInt = "000061617100";
            currIndex = 6;
        } else {
            // Fallback: a type code not matched above is treated like slot 7, so the array must
            // have at least eight entries.
            eatStr = heightStrArr[7];
            eatInt = "000061617200";
            currIndex = 7;
        }

        tvChooseTime.setText(eatStr);
    }

    /**
     * Queues 101 steps (0–100 %) spaced 9 ms apart, filling the ring in about 0.9 s. All steps
     * carry the current time as their code, so a newer call makes them stale.
     */
    void circleing() {
        for (int i = 0; i <= 100; i++) {
            Message messageData = circleHandler.obtainMessage(time);
            messageData.arg1 = i;
            circleHandler.sendMessageDelayed(messageData, i * 9);
        }
    }

    /**
     * Returns the screen to the "plug in device" step. It removes the sleep countdown and restores
     * time to 11, so a new measurement counts down from 10 again.
     */
    void reset() {
        rlCircle.setVisibility(View.GONE);
        resultText.setVisibility(View.GONE);
        gif.setVisibility(View.VISIBLE);
        rlStep.setVisibility(View.VISIBLE);
        rlTimeHint.setVisibility(View.VISIBLE);
        ivPaperPicture.setImageResource(R.drawable.paper_off);
        ivDevicePicture.setImageResource(R.drawable.device_off);
        ivBloodPicture.setImageResource(R.drawable.blood_off);
        gif.setImageResource(R.drawable.plugin_device);
        hintTime.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        wakeupDevice.setVisibility(View.GONE);
        hintText.setText("请插入糖护士");
        bottomHint.setVisibility(View.GONE);
        sleepHandler.removeCallbacks(sleepRunnable);
        time = 11;
    }

    /**
     * Builds on reset(), then hides the hint text and shows the wake-up button.
     */
    void sleep() {
        reset();
        gif.setImageResource(R.drawable.comm_failed);
        hintText.setVisibility(View.GONE);
        wakeupDevice.setVisibility(View.VISIBLE);
        isSleep = true;
    }


    /**
     * Shared by the error codes 10–17: same screen as reset(), but with the failure picture.
     */
    void commFail(){
        reset();
        gif.setImageResource(R.drawable.comm_failed);
    }


    /**
     * Does nothing when no session exists, so calling it twice is harmless. Pending sleep ticks
     * and state updates are removed only when a session was actually stopped.
     */
    void stop() {
        if (m_deviceTest != null) {
            m_deviceTest.stopTest();
            m_deviceTest = null;
            sleepHandler.removeCallbacks(sleepRunnable);
            handler.removeCallbacks(usRunnable);
        }
    }

    private boolean isSleep = false;
    /**
     * Holds the activity weakly, so queued sleep ticks do not keep a closed screen in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DnurseMeasureActivity> mInstance;

        public MyHandler(DnurseMeasureActivity activity) {
            mInstance = new WeakReference<DnurseMeasureActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            DnurseMeasureActivity activity = mInstance == null ? null : mInstance.get();
            if (null != activity && !activity.isFinishing()) {
                activity.doHandleMessage(msg);
            }
        }
    };
    /**
     * When the device went to sleep, the old session is stopped and cleared, so a new
     * DnurseDeviceTest is built; otherwise the existing static one is restarted with the current
     * callback.
     */
    void start() {
        if (isSleep) {
            stop();
            isSleep = false;
        }
        if (m_deviceTest == null) {
            m_deviceTest = new DnurseDeviceTest(getApplicationContext());
        }
        m_deviceTest.startTest(iMeasureDataResultCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wakeup_device:
                start();
                break;
            case R.id.btn_title_left:
                // The title-bar back button runs the same teardown as the hardware back key.
                isFinish = true;
                sleepHandler.removeCallbacks(sleepRunnable);
                handler.removeCallbacks(usRunnable);
                iMeasureDataResultCallback = null;
                stop();
                finish();
                break;
            case R.id.rl_choose_time:
                selectRecordTime();
                break;
        }

    }

    /**
     * Back key tears down the measurement; the event is still passed to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isFinish = true;
            sleepHandler.removeCallbacks(sleepRunnable);
            CLog.e("measure", "finsih");

            handler.removeCallbacks(usRunnable);
            CLog.e("measure", "finsih1");

            iMeasureDataResultCallback = null;
            CLog.e("measure", "finsih1  " + (iMeasureDataResultCallback == null));

            stop();
            finish();

        }

        return super.onKeyDown(keyCode, event);
    }

    // Called for every message the sleep handler dispatches; counts down the sleep timer
    private void doHandleMessage(Message msg) {
        // At zero, the repeat that the runnable has just scheduled is removed, which ends the
        // loop. Each tick above zero lowers the count and shows it.
        if (timeCounter == 0) {
            sleepHandler.removeCallbacks(sleepRunnable);
        } else {
            timeCounter--;
            hintTime.setVisibility(View.VISIBLE);
            hintTime.setText(String.valueOf(timeCounter));
        }
    }

    /**
     * Seconds left before the meter is expected to sleep; startCounter restores it to 200.
     */
    private int timeCounter = 200;

    /**
     * The first post runs at once, so the display starts at 199 and reaches 0 after about 199
     * further one-second ticks.
     */
    private void startCounter() {
        timeCounter = 200;
        sleepHandler.post(sleepRunnable);
        bottomHint.setText("倒计时结束后，设备将进入休眠状态，请尽快完成操作。");
        bottomHint.setVisibility(View.VISIBLE);
    }

    /**
     * Only reschedules itself every second; the counting itself happens in doHandleMessage on each
     * dispatch.
     */
    private Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            sleepHandler.postDelayed(this, 1 * 1000);
        }
    };

    private MyHandler sleepHandler;
    private String[] heightStrArr;
    private String eatInt;
    private String eatStr;
    /**
     * Opens a wheel over the glu_type labels. Choosing one updates currIndex, the type code and
     * the label, using the same index-to-code mapping as initRecordTime.
     */
    private void selectRecordTime() {
        NumberPicker mNumberPicker = new NumberPicker(this, heightStrArr,
                new NumberPicker.OnPickListener() {

                    @Override
                    public void onDone(int index) {
                        currIndex = index;
                        if (index == 0) {
                            eatInt = "1";
                        } else if (index == 1) {
                            eatInt = "3";
                        } else if (index == 2) {
                            eatInt = "000061616500";
                        } else if (index == 3) {
                            eatInt = "000061616700";
                        } else if (index == 4) {
                            eatInt = "000061616800";
                        } else if (index == 5) {
                            eatInt = "000061617000";
                        } else if (index == 6) {
                            eatInt = "000061617100";
                        } else if (index == 7) {
                            eatInt = "000061617200";
                        }
                        // index is used to read the array directly, so it must fall within
                        // heightStrArr.
                        eatStr = heightStrArr[index];
                        tvChooseTime.setText(eatStr);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
        WheelView wheelView = mNumberPicker.getWheelView();
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        // With an empty label, the wheel starts at the first entry instead of currIndex.
        if (!tvChooseTime.getText().toString().equals("")) {
            wheelView.setCurrentItem(currIndex);
        } else {
            wheelView.setCurrentItem(0);
        }
        mNumberPicker.show();

    }

    /**
     * Page name handed to the base class for its page-statistics hook.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "糖护士测量页面";
    }

    /**
     * Returns true for the base class's foreground-ad hook on this screen.
     */
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
