/*
 * Runs a foreground step-counting service. On each start command it reads two flags from the
 * intent, posts an ongoing notification and, when the device has a step sensor, registers for the
 * hardware step counter (or the step detector if there is no counter) plus a receiver for time,
 * screen and custom actions. Each sensor event that passes a 200 ms debounce goes to an io-thread
 * pipeline that folds the reading into the current PedometerEntity and writes it through
 * PedometerHelper. The main thread then sums today's stored records into the notification text.
 * Reboots are detected by comparing boot moments, where a boot moment is wall-clock time minus
 * elapsed realtime.
 */
package com.vellator.lovehealth.pedometer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.PedometerHelper;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.controller.AppExceptionUploadLogic;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PedometerService extends Service implements SensorEventListener {
    /**
     * Custom actions handled by the receiver in initBroadcastReceiver: any sender of these
     * broadcasts can refresh the notification total, stop the service, or re-evaluate whether the
     * notification is shown.
     */
    public static final String ACTION_UPDATE_NOTIFICATION_STEPS = "com.vellator.intent.UPDATE_NOTIFICATION_STEPS";
    public static final String ACTION_STOP_SERVICE = "com.vellator.intent.STOP_SERVICE";
    public static final String ACTION_UPDATE_NOTIFICATION_STATUS="com.vellator.intent.UPDATE_NOTIFICATION_STATUS";

    /**
     * Records which sensor was registered; it stays DEFAULT when neither sensor exists, and then
     * updateStepCount ignores every event because both of its branches require a matching type.
     */
    private final static int EVENT_TYPE_DEFAULT = -1;
    private final static int EVENT_TYPE_DETECTOR = 1;
    private final static int EVENT_TYPE_COUNTER = 2;

    public static final int STRICT_DEVIATION_TIME = 50; // 50ms
    /**
     * Passed as the tolerance to DateUtils.isSameTime when deciding whether the stored reading and
     * the new reading belong to the same boot.
     */
    public static final int TOLERANT_DEVIATION_TIME = 20 * 1000; // 20s

    /**
     * Date cached by initCurrentDate; isNewDay compares it with DateUtils.getCurrentDate() to
     * detect a day change. It stays empty until onStartCommand finds a step sensor.
     */
    private String currentDate = "";
    private BroadcastReceiver mBatInfoReceiver;
    private SensorManager sensorManager;
    private Context context;
    /**
     * Taken from the start intent extra and cleared after the first initialization credits the
     * steps since boot, so those steps are credited at most once until another start intent sets
     * it again. It is separate from the isDefaultDataSource() method.
     */
    private boolean isDefaultDataSource = false;
    String pedometerType;
    private int eventType = EVENT_TYPE_DEFAULT;
    /**
     * Today's total shown in the notification. Only the getStepCounts consumer writes it, on the
     * main thread, so initNotification shows whatever value was last computed (0 before the first
     * query).
     */
    private int stepCount = 0;
    /**
     * Wall-clock time of the last event accepted by isTimeLongEnough; updateStepCount also logs
     * the gap from it.
     */
    private long lastPedometerTime = 0;
    private boolean isLogin = false;
    /**
     * Defaults to true; when the start intent sets it false, sensor events still arrive but both
     * branches of updateStepCount skip storing them.
     */
    private boolean openPedometer = true;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * The same id is used by startForeground, notify and cancel, so updates replace the foreground
     * notification instead of adding another.
     */
    int notifyId_Step = 1000;

    public PedometerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initCurrentDate() {
        currentDate = DateUtils.getCurrentDate();
    }

    /**
     * Registered at most once per service instance, because onStartCommand checks mBatInfoReceiver
     * for null first; onDestroy unregisters it.
     */
    private void initBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //关机广播
        filter.addAction(Intent.ACTION_SHUTDOWN);
        // 屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 日期修改
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Time changes and the per-minute tick also run isNewDay, so the day check runs after a
        // manual clock change and once a minute while the tick is delivered.
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ACTION_UPDATE_NOTIFICATION_STEPS);
        filter.addAction(ACTION_STOP_SERVICE);
        filter.addAction(ACTION_UPDATE_NOTIFICATION_STATUS);

        mBatInfoReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                        } else if (ACTION_STOP_SERVICE.equals(action)) { // 停止服务
                            // Removes the sensor listener and the foreground notification before
                            // stopping; onDestroy then repeats both steps and unregisters this
                            // receiver.
                            unRegistListener();
                            cancelNotification();
                            stopSelf();
                        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                            // 点击Home键、长按Home键、长按Power键出现的对话框
                        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                            // 关机
                        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                            // 日期修改广播 00:00
                            isNewDay();
                        } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                            isNewDay();
                        } else if (Intent.ACTION_TIME_TICK.equals(action)) { //每分钟一次，屏幕亮时
                            isNewDay();
                        } else if (ACTION_UPDATE_NOTIFICATION_STEPS.equals(action)) {
                            updateStepCounts();
                        } else if (ACTION_UPDATE_NOTIFICATION_STATUS.equals(action)) {
                            // Re-reads the data source and login state, then shows or removes the
                            // foreground notification according to isDefaultDataSource().
                            pedometerType = SetDataSourceLogic.getInstance().getDefaultDataSource(PedometerService.this);
                            isLogin = HealthApplication.mUserCache.isLogined();
                            if (isDefaultDataSource()) {
                                initNotification();
                            } else {
                                cancelNotification();
                            }

                        }
                    }
                };
        registerReceiver(mBatInfoReceiver, filter);
    }

    /**
     * Fires when the clock reads exactly 00:00 or the cached date differs from today. For example,
     * at 23:59 on the cached date nothing happens; at 00:00 the HH:mm test alone triggers, and on
     * a later tick the date mismatch triggers it. Each trigger re-caches the date and sends the
     * step broadcast.
     */
    private void isNewDay() {
        // Uses the default locale and time zone, the same zone that the date comparison relies on.
        String hourMin = new SimpleDateFormat("HH:mm").format(new Date());
        if (hourMin.equals("00:00") || !currentDate.equals(DateUtils.getCurrentDate())) {
            initCurrentDate();
            sendBroadcast();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Log helpers and initNotification read resources through context, so they depend on this
        // assignment having run first.
        context = this;
        CLog.e("pedometer", "onStartCommand");
        if (intent != null) {
            // When the system redelivers a null intent, the previous values of both flags are
            // kept.
            openPedometer = intent.getBooleanExtra("openPedometer", true);
            isDefaultDataSource = intent.getBooleanExtra("isDefaultDataSource", false);
        }
        isLogin = HealthApplication.mUserCache.isLogined();
        this.pedometerType = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
        // The service enters the foreground before the sensor check, so even a device without a
        // step sensor shows the notification briefly before stopSelf.
        initNotification();
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            startStepDetector();
            initCurrentDate();
            if (mBatInfoReceiver == null) {
                initBroadcastReceiver();
            }
        } else {
            unRegistListener();
            stopSelf(Service.START_STICKY);
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    private void startStepDetector() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        // android4.4以后可以使用计步传感器
        if (Build.VERSION.SDK_INT >= 19) {
            addCountStepListener();
        }
    }

    /**
     * 添加传感器监听
     */
    private void addCountStepListener() {

        Sensor countSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // The counter is preferred over the detector and only one of them is registered; eventType
        // records which one, so that updateStepCount takes the matching branch.
        if (countSensor != null) {
            eventType = EVENT_TYPE_COUNTER;
            sensorManager.registerListener(this, countSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            eventType = EVENT_TYPE_DETECTOR;
            sensorManager.registerListener(this, detectorSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unRegistListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        CLog.e("pedometer", "onDestroy");
        super.onDestroy();
        // The notification is cancelled only if the manager was fetched earlier by
        // updateNotification or cancelNotification.
        unRegistListener();
        if (mNotificationManager != null) {
            cancelNotification();
        }
        if (mBatInfoReceiver != null) {
            unregisterReceiver(mBatInfoReceiver);
        }

    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        CLog.e("pedometer", "onSensorChanged");
        // 每次传感器变化回调一次，记录步数堆计数器进行累加
        if (isTimeLongEnough()) {

            // The entity is fetched on the callback thread, and the pipeline then processes it on
            // an io thread.
            updateSteps(PedometerLogic.getInstance().getCurrentPedometerEntity(), event);

            // Sent right after the pipeline is scheduled, so listeners may receive it before the
            // database write has finished.
            sendBroadcast();
        }

    }


    /**
     * Broadcasts a fixed action with no extras; it is called for each accepted sensor event and on
     * a detected day change.
     */
    void sendBroadcast() {
        Intent intent = new Intent("me.xfly.steps");
        sendBroadcast(intent);
    }

    private void updateSteps(final PedometerEntity entity, final SensorEvent event) {
        // Runs updateStepCount on an io thread, then refreshes the notification total on the main
        // thread; the emitted empty string only signals that the update finished.
        Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> e) throws Exception {
                updateStepCount(entity, event);

                e.onNext("");
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        updateStepCounts();
                    }
                });
    }

    /**
     * currentTimeMillis 减去 elapsedRealtime 即为本次开机的时刻，
     * 与数据库中记录的开机时刻比较，用于判断手机是否重启过
     */
    public void updateStepCount(PedometerEntity pedometerEntity, SensorEvent event) {
        if (pedometerEntity == null) {
            uploadLog("v4.0--初始占位步行数据异常");
            return;
        }
        // currentTime minus currentOffset gives this boot's moment, which is compared with the
        // stored record's boot moment.
        long currentTime = System.currentTimeMillis();
        long currentOffset = SystemClock.elapsedRealtime();
        int step = (int) event.values[0];
        // 此方法会被自动调用多次
        if (eventType == EVENT_TYPE_COUNTER && event.sensor.getType() == Sensor.TYPE_STEP_COUNTER && openPedometer) {
            CLog.e("pedometer   pedometerEntity===", pedometerEntity.toString());
            CLog.e("pedometer", "offset====" + (currentTime - lastPedometerTime));

            // Candidate entity for the filter, holding the delta since the stored reading. For
            // example, stored stepCounts 1200 and a reading of 1250 give steps 50.
            PedometerEntity currentPedometerEntity = new PedometerEntity();
            currentPedometerEntity.setCurrentTime(currentTime);
            currentPedometerEntity.setSteps((int) event.values[0] - pedometerEntity.getStepCounts());
            currentPedometerEntity.setStepCounts((int) event.values[0]);
            currentPedometerEntity.setTimeOffset(currentOffset);

            // 上层逻辑中，要过滤异常大数据
            FilterChain filterChain = new FilterChain();
            filterChain.addFilter(new BigDataFilter());
            // A non-zero errorCode from BigDataFilter drops the reading without persisting it, and
            // both entities are logged.
            if (filterChain.doChainFilter(pedometerEntity, currentPedometerEntity).errorCode != 0) {
                String msg = "v4.0--异常大数据被拦截" + String.format("nPedo CT(%d),TO(%d),ST(%d),STC(%d)", currentPedometerEntity.getCurrentTime(), currentPedometerEntity.getTimeOffset(),
                        currentPedometerEntity.getSteps(), currentPedometerEntity.getStepCounts())
                        + String.format("oPedo CT(%d),TO(%d),ST(%d),STC(%d)", pedometerEntity.getCurrentTime(), pedometerEntity.getTimeOffset(),
                        pedometerEntity.getSteps(), pedometerEntity.getStepCounts());
                uploadLog(msg);
                return;
            }

            // A zero time or offset means the stored record has never received a reading.
            if (pedometerEntity.getCurrentTime() == 0 || pedometerEntity.getTimeOffset() == 0) {
                // 第一次初始化数据
                // 本次开机日期需为当天，避免把非当天的步数记入当前记录
                if (DateUtils.getCurrentDate().equals(DateUtils.getDateByMillis(currentTime - currentOffset))
                        && pedometerEntity.isFirstdataFlag()
                        && isDefaultDataSource) {
                    uploadBootLog(currentTime, currentOffset, step, isDefaultDataSource, pedometerEntity.isFirstdataFlag());
                    // 默认数据源的首条数据记入开机以来的步数
                    pedometerEntity.setSteps(step);
                    isDefaultDataSource = false;
                } else {
                    uploadCloseFlagLog(currentTime, currentOffset, step, isDefaultDataSource(), pedometerEntity.isFirstdataFlag());
                    pedometerEntity.setSteps(0);
                }
                pedometerEntity.setCurrentTime(currentTime);
                pedometerEntity.setStepCounts(step);
                pedometerEntity.setTimeOffset(currentOffset);
                // Persists all four values, so the next event takes the else branch below.
                PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(), pedometerEntity.getStepCounts(), pedometerEntity.getTimeOffset(), pedometerEntity.getCurrentTime(), pedometerEntity.getId());
            } else { // entity的数据是非默认值

                // 再次检查offset值是否相同，如果相同，
                // 为了区分除开机时间的置0事件，外加一个大范围的在误差范围内的offset判断
                if (DateUtils.isSameTime(pedometerEntity.getCurrentTime(), pedometerEntity.getTimeOffset(), currentTime, currentOffset, TOLERANT_DEVIATION_TIME)) {
                    // 手机开机时间相同，表明手机开机只有这一次启动，直接累加步数
                    if (step - pedometerEntity.getStepCounts() >= 0) {
                        pedometerEntity.setCurrentTime(currentTime);
                        pedometerEntity.setSteps(pedometerEntity.getSteps() + (step - pedometerEntity.getStepCounts()));
                        pedometerEntity.setStepCounts(step);
                        pedometerEntity.setTimeOffset(currentOffset);
                        PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(), pedometerEntity.getStepCounts(), pedometerEntity.getTimeOffset(), pedometerEntity.getCurrentTime(), pedometerEntity.getId());
                        return;
                    } else {
                        // A reading lower than the baseline within the same boot is logged with
                        // both boot moments and all three counts.
                        uploadStepLessLog(pedometerEntity.getCurrentTime(), pedometerEntity.getTimeOffset(),
                                currentTime, currentOffset,
                                pedometerEntity.getSteps(), pedometerEntity.getStepCounts(), step);
                        // 不可能的，有脏数据，不处理,但如果那一时刻刚好处理一次开关机，就记录偏差
                        if (DateUtils.isSameTime(pedometerEntity.getCurrentTime(), pedometerEntity.getTimeOffset(), currentTime, currentOffset, TOLERANT_DEVIATION_TIME)) {
                            return;
                        } else {
                            uploadLog("矛盾逻辑，本不可达 isStrictSameTime变了");
                        }
                        if (DateUtils.getCurrentDate().equals(DateUtils.getDateByMillis(currentTime - currentOffset))) {
                            pedometerEntity.setCurrentTime(currentTime);
                            pedometerEntity.setSteps(pedometerEntity.getSteps() + step);
                            pedometerEntity.setStepCounts(step);
                            pedometerEntity.setTimeOffset(currentOffset);
                        }
                    }
                } else { // 手机关机或重启造成的offset不同

                    // After a reboot the counter restarts from zero, so the whole reading is new.
                    uploadRebootLog(pedometerEntity.getCurrentTime(), pedometerEntity.getTimeOffset(),
                            currentTime, currentOffset,
                            pedometerEntity.getSteps(), pedometerEntity.getStepCounts(), step);


                    // Example: stored steps 4000 and a reading of 150 after a reboot earlier today
                    // give steps 4150 and stepCounts 150. If the boot was not today, only time and
                    // offset move, so stepCounts keeps its previous value as the baseline.
                    if (DateUtils.getCurrentDate().equals(DateUtils.getDateByMillis(currentTime - currentOffset))) {
                        pedometerEntity.setCurrentTime(currentTime);
                        pedometerEntity.setSteps(pedometerEntity.getSteps() + step);
                        pedometerEntity.setStepCounts(step);
                        pedometerEntity.setTimeOffset(currentOffset);
                    } else { // 开机日期不是当天，只更新时间并记录日志

                        pedometerEntity.setCurrentTime(currentTime);
                        pedometerEntity.setTimeOffset(currentOffset);
                        uploadLog("矛盾逻辑，已有有效记录后，手机有重启动，且非当天");

                    }

                }
                // Persists the result of the reboot branch, and of the backward-count case when
                // that case does not return.
                PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(), pedometerEntity.getStepCounts(), pedometerEntity.getTimeOffset(), pedometerEntity.getCurrentTime(), pedometerEntity.getId());
            }
        }


        // Each detector event counts as one step: the stored steps plus one are written, and the
        // entity's own fields and timestamps are left unchanged. Events dropped by the 200 ms
        // debounce add nothing.
        if (eventType == EVENT_TYPE_DETECTOR && event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR && openPedometer) {

            int steps = pedometerEntity.getSteps();
            int updateSteps = steps + 1;
            PedometerHelper.getInstance().updatePedometerSteps(updateSteps, pedometerEntity.getId());

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Builds the notification builder once; on API 26+ it first creates a low-importance channel
     * without sound or vibration. Each call re-posts the foreground notification with the current
     * stepCount.
     */
    private void initNotification() {
        Intent resultIntent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same request code and
        // intent.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mBuilder == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("ALARM_NOTIFY_ID",
                        context.getResources().getString(R.string.app_full_name),
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.enableLights(true);
                channel.setSound(null, null);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                mBuilder = new NotificationCompat.Builder(this, "ALARM_NOTIFY_ID");
            } else {
                mBuilder = new NotificationCompat.Builder(this);
            }
        }
        Notification notification = mBuilder.setContentTitle(getResources().getString(R.string.app_full_name))
                .setContentText("今日步数" + stepCount + " 步")
                .setContentIntent(mPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.vellator_icon)
                .build();
        startForeground(notifyId_Step, notification);


    }

    /**
     * Reuses mBuilder, so initNotification must have run first; the only caller is the
     * getStepCounts consumer.
     */
    private void updateNotification() {

        CLog.e("pedometer", "updateNotification====" + stepCount);
        Intent statisticsIntent = new Intent(this, MainActivity.class);
        PendingIntent statisticsPendingIntent = PendingIntent.getActivity(this, 0, statisticsIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = mBuilder.setContentTitle(getResources().getString(R.string.app_full_name))
                .setContentText("今日步数" + stepCount + " 步")
                .setWhen(System.currentTimeMillis())                                        //执行时间
                .setContentIntent(statisticsPendingIntent)
                .build();
        // The manager is fetched lazily here and in cancelNotification.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Notifying with the foreground id updates the existing notification's text in place.
        mNotificationManager.notify(notifyId_Step, notification); //将Notification显示

    }

    /**
     * Removes the notification and leaves the foreground state, but the service and its sensor
     * listener keep running unless the caller also unregisters and stops.
     */
    private void cancelNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(notifyId_Step);
        stopForeground(true);
    }


    /**
     * The notification total is refreshed only when isDefaultDataSource() is true; otherwise
     * stepCount keeps its last value.
     */
    private void updateStepCounts() {
        if (isDefaultDataSource()) {
            getStepCounts();
        }
    }

    /**
     * True only when the stored data-source value equals "4" and the user is logged in; it is
     * independent of the field with the same name, which comes from the start intent.
     */
    private boolean isDefaultDataSource() {
        return "4".equals(pedometerType) && isLogin;
    }

    public PendingIntent getDefalutIntent(int flags) {//flags主要选择PendingIntent.FLAG_CANCEL_CURRENT等参数
        Intent intent = new Intent();
        return PendingIntent.getActivity(this, 1, intent, flags);
    }

    /**
     * Sums the steps of every record stored for today. For example, records of 3000 and 1200
     * produce the text for 4200 steps. The query still runs on io even though observeOn comes
     * first, because subscribeOn applies to the source wherever it is placed.
     */
    private void getStepCounts() {

        Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                List<PedometerEntity> stepsList = PedometerHelper.getInstance().getStepsByDate(DateUtils.getCurrentDate());

                int steps = 0;
                for (PedometerEntity entity : stepsList) {
                    steps += entity.getSteps();
                }

                e.onNext(steps);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        stepCount = integer;
                        updateNotification();
                    }
                });
    }


    /**
     * lastPedometerTime moves only when an event is accepted. Example: events at 1000, 1150 and
     * 1250 ms; 1000 is accepted, 1150 is rejected (gap 150), and 1250 is accepted (gap 250 from
     * 1000).
     */
    private boolean isTimeLongEnough() {
        long currentTime = System.currentTimeMillis();
        // 微型防手抖机制,防止消抖
        if (currentTime - lastPedometerTime < 200) {
            return false;
        }
        lastPedometerTime = currentTime;
        return true;
    }

    /**
     * 日志记录开机后首条数据按开机以来的步数初始化的情况
     */
    void uploadBootLog(long currentTime, long currentOffset, int step, boolean isDefaultDataSource, boolean isFirstdataFlag) {
        // Formats the boot moment, current time minus elapsed realtime, for the log text.
        String realTime = DateUtils.getTimeByMillis(currentTime - currentOffset);
        String logInfo = context.getString(R.string.log_message_pedometer_boot, step,
                realTime, String.valueOf(isDefaultDataSource), String.valueOf(isFirstdataFlag));
        uploadLog(logInfo);
    }

    /**
     * 日志记录初始化时步数置0的情况
     */
    void uploadCloseFlagLog(long currentTime, long currentOffset, int step, boolean isDefaultDataSource, boolean isFirstdataFlag) {
        String realTime = DateUtils.getTimeByMillis(currentTime - currentOffset);
        String logInfo = context.getString(R.string.log_message_pedometer_close_flag, step,
                realTime, String.valueOf(isDefaultDataSource), String.valueOf(isFirstdataFlag));
        uploadLog(logInfo);
    }

    /**
     * 日志记录手机重启
     */
    void uploadRebootLog(long lastUpdatedTime, long lastTimeOffset,
                         long currentTime, long currentOffset,
                         int lastStep, int lastStepCount, int currentStep) {

        // Absolute gap between the two boot moments. For example, an old boot at 08:00 and a new
        // boot at 12:30 give 16,200,000 ms.
        long timediff = currentTime - currentOffset - (lastUpdatedTime - lastTimeOffset);
        timediff = Math.abs(timediff);
        String lastTime = DateUtils.getTimeByMillis(lastUpdatedTime - lastTimeOffset);
        String currentTimer = DateUtils.getTimeByMillis(currentTime - currentOffset);
        String logInfo = context.getString(R.string.log_message_pedometer_time_different,
                timediff, lastStep, lastStepCount, currentStep, lastTime, currentTimer);
        uploadLog(logInfo);
    }

    /**
     * 日志纪录同一次开机时间的elapsedTime的差异
     */
    void uploadTimedifferentLog(long lastUpdatedTime, long lastTimeOffset,
                                long currentTime, long currentOffset,
                                int lastStep, int lastStepCount, int currentStep) {
        long timediff = currentTime - currentOffset - (lastUpdatedTime - lastTimeOffset);
        timediff = Math.abs(timediff);
        String lastTime = DateUtils.getTimeByMillis(lastUpdatedTime - lastTimeOffset);
        String currentTimer = DateUtils.getTimeByMillis(currentTime - currentOffset);
        String logInfo = context.getString(R.string.log_message_pedometer_time_different,
                timediff, lastStep, lastStepCount, currentStep, lastTime, currentTimer);
        if (timediff > 5 * 1000) { // 大于5秒才记录
            uploadLog(logInfo);
        }
    }

    /**
     * 开机时间相同情况下，步数比上次记录的还小
     */
    void uploadStepLessLog(long lastUpdatedTime, long lastTimeOffset,
                           long currentTime, long currentOffset,
                           int lastStep, int lastStepCount, int currentStep) {

        long timediff = currentTime - currentOffset - (lastUpdatedTime - lastTimeOffset);
        timediff = Math.abs(timediff);
        String lastTime = DateUtils.getTimeByMillis(lastUpdatedTime - lastTimeOffset);
        String currentTimer = DateUtils.getTimeByMillis(currentTime - currentOffset);
        String logInfo = context.getString(R.string.log_message_pedometer_less_steps,
                timediff, lastStep, lastStepCount, currentStep, lastTime, currentTimer);
        uploadLog(logInfo);
    }


    /**
     * Every anomaly and boot log in this service is reported through onSendException.
     */
    void uploadLog(String log) {
        AppExceptionUploadLogic.getInstance().onSendException(log);
    }
}
