/*
 * Full-screen reminder shown when an alarm fires, even over the lock screen. It reads the alarm
 * entry as JSON from the "item" extra, shows its time and hint, plays a bundled sound and
 * vibrates. The sound plays at most twice and a delayed handler message also cuts it off after ten
 * seconds; vibration runs on its own fixed pattern. The confirm button either opens the matching
 * record screen or, for types with no record screen, reports the task finished and waits for the
 * TaskFinishObserver callbacks to close the page. Each button press or key press re-enqueues the
 * periodic alarm job, and finish() releases the player if it is still held, stops vibration and
 * unregisters the observer.
 */
package com.vellator.lovehealth.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.task.TaskFinishLogic;
import com.vellator.lovehealth.task.TaskFinishObserver;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class AlarmActivity extends BaseForegroundAdActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, TaskFinishObserver {
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private Button onBtn;
    private Button offBtn;
    private TextView hintTxt;

    private TextView timeTxt;
    private AlarmClockEntity.Data alertItem;

    /**
     * Posts what=0 ten seconds after playback starts to stop the sound; it holds the activity
     * weakly so a pending message does not keep a closed page alive.
     */
    private MyHandler handler;
    /**
     * Target of the confirm button; initData sets it to null for types "3" and "5", and
     * onOkBtnClick reads null as "finish the task here" instead of "open a record screen".
     */
    private Intent skipIntent;
    //是否释放播放器
    private boolean isPlayerReleased;

    /**
     * Counts completed plays; playback restarts once, so the sound is heard twice in total.
     */
    private int playCount;
    /**
     * Set in onPrepared; vibratorControl turns it into the number of pattern entries.
     */
    private int ringDuration;
    private String taskId;
    private String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Lets the page show over the lock screen and wake the display, since an alarm opens it
        // rather than the user.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_alarm);
        handler = new MyHandler(this);
        skipIntent = new Intent();
        if (null != intent) {
            String item = intent.getStringExtra("item");
            // alertItem stays null when the extra is missing or parses to null; initialize then
            // shows a generic toast and closes.
            alertItem = new Gson().fromJson(item, AlarmClockEntity.Data.class);
        }

        // Registered before initialize because initialize may call finish, which unregisters; this
        // order keeps add and remove paired.
        TaskFinishLogic.getInstance().addObserver(this);
        initialize();
    }

    /**
     * Fills the views from alertItem and picks the confirm action by type: "3"/"5" complete in
     * place, "1" opens a measurement record screen chosen by hint, "2" opens the sport record
     * screen. It then starts sound, vibration and the ten-second cutoff. The views must be bound
     * first, which is why initialize calls it after findViewById.
     */
    private void initData() {
        String type = alertItem.type;
        String hint = alertItem.hint;
        taskId = alertItem.taskId;
        // examId is always "0" here, so onOkBtnClick reports the task with exam id 0.
        examId = String.valueOf(0);

        if (type.equals("3") || type.equals("5")) {
            onBtn.setText(getResources().getString(R.string.complete));
            hintTxt.setText(hint);
            skipIntent = null;
        } else if (type.equals("1")) { // 测量
            onBtn.setText(getResources().getString(R.string.go_record));
            if (hint.equals("BP")) { // 血压
                hintTxt.setText(getResources().getString(R.string.messure_press_time));
                skipIntent.setClass(this, BloodPressureRecordActivity.class);
            } else if (hint.equals("BMI")) { // 体重
                hintTxt.setText(getResources().getString(R.string.messure_weight_time));
                skipIntent.setClass(this, BodyWeightRecordActivity.class);
            } else if (hint.equals("AU")) { // 尿酸
                hintTxt.setText(getResources().getString(R.string.messure_auri_time));
                skipIntent.setClass(this, UricAcidRecordActivity.class);
            } else { // 血糖
                hintTxt.setText(getResources().getString(R.string.messure_suge_time));
                skipIntent.setClass(this, BloodSugarRecordActivity.class);
                // For the first three kinds, the short code and the long code both map to "1", "2"
                // or "3"; the remaining long codes pass through unchanged, and an unmatched hint
                // adds no bloodType extra.
                if (hint.equals("1") || hint.equals("000061616100")) {
                    skipIntent.putExtra("bloodType", "1");
                } else if (hint.equals("2") || hint.equals("000061616300")) {
                    skipIntent.putExtra("bloodType", "2");
                } else if (hint.equals("3") || hint.equals("000061616400")) {
                    skipIntent.putExtra("bloodType", "3");
                } else if (hint.equals("000061616500")) {
                    skipIntent.putExtra("bloodType", "000061616500");
                } else if (hint.equals("000061616600")) {
                    skipIntent.putExtra("bloodType", "000061616600");
                } else if (hint.equals("000061616700")) {
                    skipIntent.putExtra("bloodType", "000061616700");
                } else if (hint.equals("000061616800")) {
                    skipIntent.putExtra("bloodType", "000061616800");
                } else if (hint.equals("000061616900")) {
                    skipIntent.putExtra("bloodType", "000061616900");
                } else if (hint.equals("000061617000")) {
                    skipIntent.putExtra("bloodType", "000061617000");
                } else if (hint.equals("000061617100")) {
                    skipIntent.putExtra("bloodType", "000061617100");
                }
            }
        } else if (type.equals("2")) { // 运动
            // remarks is pipe-separated, with the sport type at index 0 and the strength at index
            // 2: "4|x|2" gives sportTypeId 4 and sportStrength 2. Fewer than three parts, or
            // non-numeric fields, throw here.
            String[] sport = alertItem.remarks.split("\\|");
            skipIntent.putExtra("sportTypeId", Integer.parseInt(sport[0]));
            skipIntent.putExtra("sportStrength", Integer.parseInt(sport[2]));
            onBtn.setText(getResources().getString(R.string.go_record));
            skipIntent.setClass(this, SportRecordActivity.class);
            if (hint.equals("S6")) {
                hintTxt.setText(getResources().getString(R.string.has_o_sport));
            } else {
                hintTxt.setText(getResources().getString(R.string.has_o_power));
            }
        }
        timeTxt.setText(alertItem.alarmClockTime);
        // 获取系统震动服务
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); //震动
        // 初始化媒体播放器
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                mp.release();
                mediaPlayer = null;
                return true;
            }
        });
        // onPrepared fires from the synchronous prepare() below and starts the vibration.
        mediaPlayer.setOnPreparedListener(this);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
        try {
            // Any failure while loading, preparing or starting the sound is only logged, and the
            // page stays open without sound.
            setDataSourceFromResource(getResources(), mediaPlayer, R.raw.in_call_alarm);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(0.9f, 0.9f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //10秒后 关闭闹铃
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
    }

    private void initialize() {
        //资源初始化
        hintTxt = (TextView) findViewById(R.id.alarm_hint);
        timeTxt = (TextView) findViewById(R.id.alarm_time);
        onBtn = (Button) findViewById(R.id.alarm_ok_btn);
        offBtn = (Button) findViewById(R.id.alarm_cancel_btn);
        //事件初始化
        onBtn.setOnClickListener(this);
        offBtn.setOnClickListener(this);
        //数据初始化
        if (null != alertItem) {
            initData();
        } else {
            Toast.makeText(AlarmActivity.this, "您有新的提醒任务", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Runs ten seconds after start and stops only a player that is still playing, so a sound
     * already ended by onCompletion is left as is.
     */
    private void doHandleMessage() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlayerReleased = true;
        }
    }

    /**
     * Builds ringDuration / 500 entries of 1000 ms each. Vibrator reads them as alternating pause
     * and pulse spans, so 5000 ms gives 10 entries: five one-second pulses, each after a
     * one-second pause, about ten seconds in all. The -1 plays the pattern once.
     */
    private void vibratorControl() {
        int length = ringDuration / 500;
        long[] vibratorLongs = new long[length];
        for (int i = 0; i < length; i++) {
            vibratorLongs[i] = 1000;
        }
        vibrator.vibrate(vibratorLongs, -1);
    }

    /**
     * The raw resource lives inside the package file, so the player is given its descriptor plus
     * start offset and length; the descriptor is closed once the data source is set.
     */
    private void setDataSourceFromResource(Resources resources, MediaPlayer player,
                                           int res) throws IOException {
        AssetFileDescriptor afd = resources.openRawResourceFd(res);
        if (afd != null) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }
    }

    private static class MyHandler extends Handler {
        private WeakReference<AlarmActivity> mInstance;

        public MyHandler(AlarmActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early for a collected or finishing activity so a late message never touches
            // a released player.
            AlarmActivity activity = null == mInstance ? null : mInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.doHandleMessage();
        }
    }

    @Override
    public void finish() {
        // Skipped when the player was already released; the pending cutoff message is removed only
        // in this branch.
        if (!isPlayerReleased && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlayerReleased = true;
            handler.removeMessages(0);
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Pairs with the addObserver in onCreate, whichever path ends the page.
        TaskFinishLogic.getInstance().removeObserver(this);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Whatever was tapped, the periodic alarm job is then re-enqueued with REPLACE, so the
        // worker runs again and arms the next alarm.
        switch (v.getId()) {
            case R.id.alarm_cancel_btn:
                onCancelBtnClick();
                break;
            case R.id.alarm_ok_btn:
                onOkBtnClick();
                break;
            default:
                break;
        }

        //执行闹铃任务
        AlarmClockWorkManager.doAlarmClockJob();
    }

    private void onOkBtnClick() {
        // With no record screen, this silences the alarm and reports the task; the page stays open
        // until onTaskFinishSuccess or onTaskFinishFailed closes it. taskId must be numeric for
        // parseInt.
        if (null == skipIntent) { // 不需要进入采集界面
            if (!isPlayerReleased && mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                vibrator.cancel();
                isPlayerReleased = true;
                handler.removeMessages(0);
            }
            Log.e("BaseFragmentActivity", "onOkBtnClick: = " + examId);
            if (examId != null) {
                TaskFinishLogic.getInstance().taskFinish(Integer.parseInt(taskId), Integer.parseInt(examId));
            }
        } else {
            // Opens the record screen before finishing, so the record page takes this one's place.
            startActivity(skipIntent);
            finish();
        }
    }

    private void onCancelBtnClick() {
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Fixed at 5000 ms, which vibratorControl turns into a ten-entry pattern.
        ringDuration = (5 * 1000);
        vibratorControl();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playCount++;
        // The first completion restarts playback; the second stops and releases the player.
        if (playCount < 2) {
            mediaPlayer.start();
        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlayerReleased = true;
        }
    }

    @Override
    public void onTaskFinishFailed(int code, String message) {
        Toast.makeText(AlarmActivity.this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onTaskFinishSuccess(String token, BaseEntity entity) {
        // Stores the token from the finish response, then closes and opens the main screen.
        HealthApplication.mUserCache.setToken(token);
        finish();
        MainActivity.action2MainActivity(AlarmActivity.this);
    }

    /**
     * Any key press, including back, re-enqueues the alarm job before normal key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //执行闹铃任务
        AlarmClockWorkManager.doAlarmClockJob();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop writes this flag; if the app was seen in the background when the page stopped,
        // returning here closes the alarm and opens the main screen instead.
        if (!HealthApplication.mAPPCache.isCurrentRunningForeground()) {
            finish();
            MainActivity.action2MainActivity(AlarmActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Records at stop time whether this app's process is in the foreground, for onResume to
        // read.
        HealthApplication.mAPPCache.setCurrentRunningForeground(isRunningForeground());
        isRunningForeground();
    }

    /**
     * True only when a running process with foreground importance has this app's process name;
     * false when none matches.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appInfo : appProcessInfos) {
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appInfo.processName.equals(getApplicationInfo().processName)) {
                    Log.d("BaseFragmentActivity", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }

        Log.d("BaseFragmentActivity", "EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "闹钟页面";
    }
}
