package com.vellator.lovehealth.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hms.support.api.push.PushReceiver;
import com.sydevex.baseframework.network.HttpJsonRequesProxy;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.Launch;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.push.huawei.HwPushReceiver;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** a push about the user's special-management programme, as the push service delivers it */
    private static final String PUSH = "{\"ut\":\"u-77\",\"type\":26,\"id\":\"9001\",\"content\":\"您的专病管理有新的评估报告\"}";

    /** a message reminder: a push with no screen of its own */
    private static final String REMINDER = "{\"ut\":\"u-78\",\"type\":1,\"id\":\"9002\",\"content\":\"您有一条新消息\"}";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the manifest's providers (WorkManager)
        Launch.installProviders();
        server = AppHost.startSignedIn(AppHost.MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the app's place as Android reports it: its process importance and the task's top screen */
    private void appIs(int importance, Class<?> top) {
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, top);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** the user taps the push's notification, as Huawei's push service reports it */
    private void tapNotification() {
        tapNotification(PUSH);
    }

    private void tapNotification(String push) {
        Bundle extras = new Bundle();
        extras.putString(PushReceiver.BOUND_KEY.pushMsgKey, push);
        new HwPushReceiver().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);
    }

    /** With the app in the background a tapped push opens its screen, is acknowledged, and a repeat is dropped */
    @Test
    public void backgroundPushOpensItsScreenOnce() throws Exception {
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND, MainActivity.class);
        tapNotification();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialManagementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9001, opened.getIntExtra("id", 0));
        AppHost.await(() -> server.received().contains("PushMsgResp"));

        tapNotification();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, server.store().user(AppHost.MOBILE).list("pushAcks").size());
    }

    /** With the app in front the push is offered on the push page, which opens its screen */
    @Test
    public void foregroundPushAsksFirst() throws Exception {
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, MainActivity.class);
        tapNotification();
        PushActivity offer = Robolectric.buildActivity(PushActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("您的专病管理有新的评估报告", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        offer.findViewById(R.id.btn_ok).performClick();
        assertEquals(SpecialManagementActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
    }

    /** a tapped message reminder with the app in the background opens no screen */
    @Test
    public void backgroundReminderOpensNothing() throws Exception {
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND, MainActivity.class);
        tapNotification(REMINDER);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** with the app in front a message reminder is offered on the push page, whose OK only closes it */
    @Test
    public void foregroundReminderOkCloses() throws Exception {
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, MainActivity.class);
        tapNotification(REMINDER);
        PushActivity offer = Robolectric.buildActivity(PushActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).clearNextStartedActivities();
        offer.findViewById(R.id.btn_ok).performClick();
        assertTrue(offer.isFinishing());
        assertNull(shadowOf(offer).getNextStartedActivity());
    }

    /** The token Huawei's push service hands over goes with every request the app sends */
    @Test
    public void huaweiTokenGoesWithRequests() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("belongId", "1");
        new HwPushReceiver().onToken(app, "hw-token-0042", extras);
        JSONObject request = new JSONObject(HttpJsonRequesProxy.getInstance().getMemberList().toString());
        assertEquals("hw-token-0042", request.getJSONObject("pushInfo").getString("token"));
    }
}
