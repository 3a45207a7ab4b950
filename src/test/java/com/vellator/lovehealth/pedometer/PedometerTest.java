package com.vellator.lovehealth.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The phone's step counter: the service adds up the counter's readings into today's row, and the
 * day's total is stored as one sport record that later readings update.
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

    private Sensor counter;
    private PedometerService service;

    private void read(float counterValue) {
        service.updateStepCount(PedometerLogic.getInstance().getCurrentPedometerEntity(),
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{counterValue}).build());
    }

    private static String todaysStoredSteps() {
        DownItem day = DbOperator.getInstance().getPedometerDataByDate(DateUtils.getCurrentDate());
        return HealthToolUtil.getMap(HealthToolUtil.getValueEntity(day)).get("SP_STEPCOUNT").getItemValue();
    }

    @Test
    public void countsStepsAndStoresThemPerDay() {
        HealthApplication.mUserCache.update(JsonUtil.parse("{\"data\":{\"polltime\":\"60\",\"user\":{\"userId\":\"u3001\",\"personId\":\"p3001\"}}}",
                LoginEntity.class).getData());
        HealthApplication.mUserCache.setLogined(true);
        Application app = RuntimeEnvironment.getApplication();
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(counter);
        // the phone has been on for ten minutes
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        service = Robolectric.buildService(PedometerService.class,
                new Intent(app, PedometerService.class).putExtra("isDefaultDataSource", true)).create().startCommand(0, 1).get();

        read(1200);
        assertEquals("the first reading of the default source counts the steps since boot", 1200, PedometerLogic.getInstance().getSteps());
        read(1500);
        assertEquals(1500, PedometerLogic.getInstance().getSteps());
        read(1450);
        assertEquals("a counter going back is not counted", 1500, PedometerLogic.getInstance().getSteps());

        PedometerLogic.getInstance().syncPedometerData(app);
        assertEquals("1500", todaysStoredSteps());
        read(1600);
        PedometerLogic.getInstance().syncPedometerData(app);
        assertEquals("1600", todaysStoredSteps());
        assertEquals("one record for the day", 1, DbOperator.getInstance().getAllByType("SP").size());
    }

    @Test
    public void readingInTheFirstSecondAfterARebootPasses() {
        PedometerEntity beforeReboot = new PedometerEntity(1200, 0, DateUtils.getCurrentDate(), 1200, 1_000_000_000L, 600_000L);
        PedometerEntity afterReboot = new PedometerEntity(3, 0, DateUtils.getCurrentDate(), 3, 1_000_900_000L, 500L);
        assertEquals(0, new BigDataFilter().doFilter(beforeReboot, afterReboot).errorCode);
    }

    @Test
    public void catchUpRecordOfAPastDayIsTimedOnThatDay() {
        HealthApplication.mUserCache.update(JsonUtil.parse("{\"data\":{\"polltime\":\"60\",\"user\":{\"userId\":\"u3001\",\"personId\":\"p3001\"}}}",
                LoginEntity.class).getData());
        HealthApplication.mUserCache.setLogined(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        String yesterday = DateUtils.nextDay(-1, "yyyy-MM-dd");
        HealthApplication.mUserCache.setLastPedometerSyncDate("u3001", yesterday);

        PedometerLogic.getInstance().syncPedometerData(app);
        DownItem day = DbOperator.getInstance().getPedometerDataByDate(yesterday);
        assertEquals(DateUtils.getTimeMillsByString(yesterday + " 23:59", new SimpleDateFormat("yyyy-MM-dd HH:mm")) + "",
                HealthToolUtil.getValueEntity(day).checkTime);
    }

    /** the stop broadcast, before any step update, takes the step notification down */
    @Test
    public void stopBroadcastTakesDownTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(PedometerService.ACTION_STOP_SERVICE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** a service started twice and then destroyed leaves no broadcast receiver and no sensor listener behind */
    @Test
    public void destroyedServiceLeavesNoListeners() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        service = Robolectric.buildService(PedometerService.class).create().startCommand(0, 1).startCommand(0, 2).destroy().get();

        assertFalse(shadowOf(sensors).hasListener(service));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(PedometerService.ACTION_STOP_SERVICE)).isEmpty());
    }
}
