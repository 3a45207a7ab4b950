package com.vellator.lovehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.main.ForegroundAdActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.MessageCenterFragment;
import com.vellator.lovehealth.pedometer.PedometerService;
import com.vellator.lovehealth.push.AlarmActivity;
import com.vellator.lovehealth.setting.GuideActivity;
import com.vellator.lovehealth.setting.RegistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.backend.BackendServer;

/**
 * The start: the splash, the first-run guide, the foreground ad, the main screen's tabs, the login check, the
 * log-out on an invalid token, a reminder's alarm and the step counter at boot, each from the launcher's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** a user who has opened this version before and follows a hospital */
    private void signedInWithHospital() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        ProtocolImpl.getInstance().onScannerResult(1, "H101", HealthApplication.mUserCache.getPersonId());
        HealthApplication.mUserCache.setAttentionHmoId("101");
        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(app));
    }

    private MainActivity main() {
        return (MainActivity) ((HealthApplication) app).findActivity(MainActivity.class);
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String started(long ms) throws Exception {
        Intent next = Launch.nextStarted(ms);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstOpenShowsTheGuideThenLogin() throws Exception {
        server = AppHost.startServer();
        Activity guide = Launch.start();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(server.received().contains("DistrictImg"));
        assertTrue(server.received().contains("ApiParameter43"));

        View start = guide.findViewById(R.id.start);
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_splash)).setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(RegistActivity.class.getName(), started(1000));
    }

    @Test
    public void signedInUserLandsOnMainAndEachTabShowsItsContent() throws Exception {
        signedInWithHospital();
        Launch.start();
        MainActivity main = main();
        assertNotNull(main);
        View root = main.getWindow().getDecorView();
        AppHost.await(() -> shows(root, "城东健康管理中心"));
        int[] tabs = {R.id.ll_index0, R.id.ll_index1, R.id.ll_index3, R.id.ll_index4};
        String[] content = {"王小明", "城东家庭医生团队", "慢病", "小明"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            String text = content[i];
            AppHost.await(() -> shows(root, text));
        }
    }

    @Test
    public void foregroundAdOpensThroughItsRouteAndLeadsToTheMall() throws Exception {
        signedInWithHospital();
        Activity ad = Launch.start();
        assertTrue(ad instanceof ForegroundAdActivity);
        ad.findViewById(R.id.iv_ad_foreground).performClick();
        Intent mall = Launch.nextStarted(1000);
        assertEquals(VellatorMallWebviewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(server.getUrl().replace("/VellatorService", "") + "/h5/shop", mall.getStringExtra("url"));
    }

    @Test
    public void loggedOutTapOnAGuardedEntryOpensTheLoginScreen() throws Exception {
        signedInWithHospital();
        Launch.start();
        MainActivity main = main();
        HealthApplication.mUserCache.setLogined(false);
        main.findViewById(R.id.ll_index1).performClick();
        assertEquals(RegistActivity.class.getName(), started(1000));
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof MessageCenterFragment);
        }
    }

    @Test
    public void invalidTokenSendsToLogin() throws Exception {
        signedInWithHospital();
        Launch.start();
        MainActivity main = main();
        // the same number signs in on another phone: this phone's token is no longer valid
        ProtocolImpl p = ProtocolImpl.getInstance();
        p.getAuthenticationEntity(AppHost.MOBILE, 1);
        p.getUserAuthEntity(AppHost.MOBILE, 1, server.sms().codeFor(AppHost.MOBILE), "");
        main.findViewById(R.id.ll_index4).performClick();
        assertEquals(RegistActivity.class.getName(), started(3000));
        assertFalse(HealthApplication.mUserCache.isLogined());
    }

    @Test
    public void dueReminderOpensTheAlarmScreen() throws Exception {
        signedInWithHospital();
        // a reminder at the first whole minute that is still ahead once the app has started
        Date next = new Date((System.currentTimeMillis() + 15000) / 60000 * 60000 + 60000);
        JsonObject medicine = new JsonObject();
        medicine.addProperty("server_id", "7");
        medicine.addProperty("created", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        medicine.addProperty("name", "阿司匹林");
        medicine.addProperty("size", "1");
        medicine.addProperty("unit", "片");
        medicine.addProperty("time1", new SimpleDateFormat("HH:mm").format(next));
        server.store().user(AppHost.MOBILE).list("medicines").add(medicine);
        Launch.start();

        // the job scheduler runs the periodic work, which sets the alarm for the reminder
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        AppHost.await(() -> !jobs.getAllPendingJobs().isEmpty());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        WorkManagerImpl.getInstance().startWork(job.getExtras().getString("EXTRA_WORK_SPEC_ID"));
        AppHost.await(() -> reminderAlarm() != null);
        // Android delivers the alarm at its time
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarm();
        assertEquals(next.getTime(), alarm.getTriggerAtMs());
        Thread.sleep(Math.max(0, alarm.getTriggerAtMs() - System.currentTimeMillis()));
        alarm.operation.send();

        Activity ring = Launch.follow(Launch.nextStarted(1000));
        assertTrue(String.valueOf(ring), ring instanceof AlarmActivity);
        assertTrue(shows(ring.getWindow().getDecorView(), "阿司匹林 1片"));
    }

    private ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (a.operation != null && "vellatorAlarmReceiver".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void bootStartsTheStepCounter() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(PedometerService.class.getName(), service.getComponent().getClassName());
    }
}
