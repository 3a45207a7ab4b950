package com.vellator.lovehealth.healthTask;

import static com.vellator.lovehealth.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.push.AlarmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HealthTaskJobsTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // WorkManager arms the reminders: started as its provider starts it in a new process
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        server = AppHost.startSignedIn(AppHost.MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<JsonObject> plans() {
        return server.store().user(AppHost.MOBILE).list("plans");
    }

    /** The plans made for a report are executed from their preview, then stopped with a long press */
    @Test
    public void executeCustomPlanThenStopIt() throws Exception {
        Intent report = new Intent(app, HealthTaskActivity.class).putExtra("rptId", "8001").putExtra("type", 1)
                .putExtra("isCustom", true).putExtra("isPerform", true);
        HealthTaskActivity home = Robolectric.buildActivity(HealthTaskActivity.class, report).setup().get();
        final ListView lv = home.findViewById(R.id.lv_task);
        AppHost.await(() -> lv.getAdapter().getCount() == 2);
        assertTrue(home.findViewById(R.id.btn_custom).isShown());
        home.findViewById(R.id.btn_custom).performClick();
        AppHost.await(() -> plans().size() == 1);
        AppHost.await(() -> "我的计划".equals(text(home, R.id.text_title_center)) && lv.getAdapter().getCount() == 2);

        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> plans().get(0).get("state").getAsInt() == 2);
        AppHost.await(() -> home.findViewById(R.id.ll_detail_notask).getVisibility() == View.VISIBLE);
    }

    /** A recommended plan taken from its detail page, then a task's reminder moved; it rings as a blood-pressure measurement */
    @Test
    public void takeRecommendedPlanAndMoveReminder() throws Exception {
        HealthTaskActivity home = Robolectric.buildActivity(HealthTaskActivity.class).setup().get();
        assertFalse("no plan to customise on the normal home", home.findViewById(R.id.btn_custom).isShown());
        home.findViewById(R.id.btn_mine_recommend).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        PlanListActivity2 list = Robolectric.buildActivity(PlanListActivity2.class, toList).setup().get();
        final ListView plansView = list.findViewById(R.id.lv_plan);
        AppHost.await(() -> plansView.getAdapter().getCount() == 1);
        plansView.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        final NewPlanDetailActivity detail = Robolectric.buildActivity(NewPlanDetailActivity.class, toDetail).setup().get();
        AppHost.await(() -> "降脂运动计划".equals(text(detail, R.id.tv_plan_detail_name_top)));
        detail.findViewById(R.id.btn_detail_execute).performClick();
        AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null && plans().size() == 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(home).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        final ListView tasks = home.findViewById(R.id.lv_task);
        AppHost.await(() -> tasks.getAdapter().getCount() == 2);

        tasks.performItemClick(null, 0, 0);
        final ModifyClockActivity clock = Robolectric.buildActivity(ModifyClockActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        clock.findViewById(R.id.rl_clock_time).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wheelview_hour)).setCurrentItem(20);
        picker.findViewById(R.id.numberpicker_done).performClick();
        clock.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(() -> clock.isFinishing());
        JsonObject task = plans().get(0).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("血压 20:00", task.get("taskname").getAsString() + " " + task.get("remindtime").getAsString());

        AppHost.await(() -> alarm("20:00") != null);
        AlarmActivity ring = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("item", new Gson().toJson(alarm("20:00")))).setup().get();
        assertEquals(app.getString(R.string.messure_press_time), text(ring, R.id.alarm_hint));
        ring.findViewById(R.id.alarm_ok_btn).performClick();
        assertEquals(BloodPressureRecordActivity.class.getName(), shadowOf(ring).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reminder change the server turns down leaves each task screen usable for another try */
    @Test
    public void rejectedReminderChangeClosesTheWaitDialog() throws Exception {
        UserTaskEntity gone = new UserTaskEntity();
        gone.setTaskid(999);
        gone.setTaskname("血压");
        gone.setRemcontent("吃药");
        gone.setRemindtime("08:00");
        gone.setTasktype(3);
        gone.setTimetype(1);
        gone.setExetime("2024-05-01");
        gone.setTarget("30");
        gone.setProjecttype("S1");
        gone.setStrength(1);
        for (Class<? extends Activity> type : Arrays.asList(ModifyMemoActivity.class, ModifySportActivity.class,
                ModifyClockActivity.class, ModifyMeasureActivity.class)) {
            Activity screen = AppHost.open(type, new Intent(app, type).putExtra("changeClock", true).putExtra("data", gone));
            final int toasts = ShadowToast.shownToastCount();
            screen.findViewById(R.id.btn_title_right).performClick();
            AppHost.await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("没有该任务fail", ShadowToast.getTextOfLatestToast());
            assertFalse(type.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            AppHost.closeOpened();
        }
    }

    /** the reminder at this time in the list the app keeps for its alarms */
    private static AlarmClockEntity.Data alarm(String time) {
        AlarmClockEntity alarms = HealthApplication.mUserCache.getAlarms();
        if (alarms != null && alarms.data != null) {
            for (AlarmClockEntity.Data a : alarms.data) {
                if (time.equals(a.alarmClockTime)) {
                    return a;
                }
            }
        }
        return null;
    }
}
