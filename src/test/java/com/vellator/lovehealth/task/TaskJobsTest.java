package com.vellator.lovehealth.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.entity.TaskData;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private BackendServer server;
    private Application app;
    private TodayTaskEntity plan;
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        app = RuntimeEnvironment.getApplication();
        // the user runs the plan made for the seeded report, as the health-task screen executes it, and
        // My service shows its tasks for today and keeps the plan's period
        ProtocolImpl.getInstance().execPlan("8001", 1, 0, new ArrayList<>(Collections.singletonList("t1")));
        plan = ProtocolImpl.getInstance().getTodayTaskEntity(today);
        UserCache.getInstance().setPlanStartTime(plan.data.starttime);
        UserCache.getInstance().setPlanEndTime(plan.data.endtime);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Today's task ticked off from its reminder page, opened as the plan row opens it */
    @Test
    public void tickOffTodaysTask() throws Exception {
        TaskData task = plan.data.data.get(0);
        Intent row = new Intent(app, RemindTaskActivity.class).putExtra("time", task.remindtime)
                .putExtra("content", task.remindcontent).putExtra("taskid", task.taskid).putExtra("examid", task.examid);
        final RemindTaskActivity remind = Robolectric.buildActivity(RemindTaskActivity.class, row).setup().get();
        remind.findViewById(R.id.remind_task_fulfil).performClick();
        AppHost.await(() -> remind.isFinishing());
        TodayTaskEntity after = ProtocolImpl.getInstance().getTodayTaskEntity(today);
        assertEquals(3, after.data.data.get(0).state);
        assertEquals(2, after.data.data.get(1).state);
    }

    /** The server is unreachable when the task is ticked off: the wait closes and the page stays for a retry */
    @Test
    public void tickOffWithServerUnreachable() throws Exception {
        TaskData task = plan.data.data.get(0);
        Intent row = new Intent(app, RemindTaskActivity.class).putExtra("taskid", task.taskid).putExtra("examid", task.examid);
        final RemindTaskActivity remind = Robolectric.buildActivity(RemindTaskActivity.class, row).setup().get();
        server.stop();
        remind.findViewById(R.id.remind_task_fulfil).performClick();
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, remind.isFinishing());
    }

    /** Today's staple intake picked on the food page and saved */
    @Test
    public void saveTodaysIntake() throws Exception {
        final TodayFoodActivity food = Robolectric.buildActivity(TodayFoodActivity.class,
                new Intent(app, TodayFoodActivity.class).putExtra("time", today)).setup().get();
        final ViewPager pager = food.findViewById(R.id.viewpager);
        AppHost.await(() -> pager.getCurrentItem() == 3);
        TextView staple = pager.findViewById(R.id.one_row_one);
        assertEquals("0/2", staple.getText().toString());
        staple.performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.numberpicker_wheelview)).setCurrentItem(3);
        picker.findViewById(R.id.numberpicker_done).performClick();
        pager.findViewById(R.id.save).performClick();
        AppHost.await(() -> server.received().contains("SaveIntakeamo"));
        AppHost.await(() -> "1.5".equals(ProtocolImpl.getInstance().getTodayFoodEntity(today).data.diet.get(0).data.get(0).recoamo));
    }

    /** A day whose food result has no entries shows the no-food page */
    @Test
    public void dayWithoutFoodShowsTheNoFoodPage() throws Exception {
        final TodayFoodActivity food = Robolectric.buildActivity(TodayFoodActivity.class,
                new Intent(app, TodayFoodActivity.class).putExtra("time", today)).setup().get();
        final ViewPager pager = food.findViewById(R.id.viewpager);
        AppHost.await(() -> pager.getCurrentItem() == 3);
        food.onSuccess("", JsonUtil.parse("{\"retcode\":0,\"data\":{\"diet\":[]}}", TodayFoodEntity.class));
        assertEquals(2, pager.getCurrentItem());
    }
}
