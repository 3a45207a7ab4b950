package com.vellator.lovehealth.specialmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialManagementJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** My programme opened from the list, its five tabs built from the detail */
    @Test
    public void openMyProgramme() throws Exception {
        MySpecialManagementActivity mine = Robolectric.buildActivity(MySpecialManagementActivity.class).setup().get();
        final ListView lv = mine.findViewById(R.id.lv_my_special_management);
        AppHost.await(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        SpecialManagementActivity detail = Robolectric.buildActivity(SpecialManagementActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final TabLayout tabs = detail.findViewById(R.id.tabLayout);
        AppHost.await(() -> tabs.getTabCount() == 5);
        assertEquals("健康课程", tabs.getTabAt(3).getText());
        assertEquals("第60天", ((TextView) detail.findViewById(R.id.tv_buble)).getText().toString());
    }

    /** The plans, lessons and reports tabs still list theirs after Android makes the screen again (rotation, process restore) */
    @Test
    public void tabsKeepTheirListsWhenRecreated() throws Exception {
        // a plan the user executes from a report's custom plans
        HealthTaskActivity report = Robolectric.buildActivity(HealthTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HealthTaskActivity.class).putExtra("rptId", "8001").putExtra("type", 1).putExtra("isCustom", true).putExtra("isPerform", true)).setup().get();
        final ListView custom = report.findViewById(R.id.lv_task);
        AppHost.await(() -> custom.getAdapter().getCount() == 2);
        report.findViewById(R.id.btn_custom).performClick();
        AppHost.await(() -> server.store().user(AppHost.MOBILE).list("plans").size() == 1);

        MySpecialManagementActivity mine = Robolectric.buildActivity(MySpecialManagementActivity.class).setup().get();
        final ListView lv = mine.findViewById(R.id.lv_my_special_management);
        AppHost.await(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        ActivityController<SpecialManagementActivity> detail = Robolectric.buildActivity(SpecialManagementActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        AppHost.await(() -> ((TabLayout) detail.get().findViewById(R.id.tabLayout)).getTabCount() == 5);
        // the lessons tab, with the plans and reports tabs beside it
        ((ViewPager) detail.get().findViewById(R.id.viewpager)).setCurrentItem(3);
        detail.recreate();
        AppHost.await(() -> ((TabLayout) detail.get().findViewById(R.id.tabLayout)).getTabCount() == 5);
        assertEquals(View.GONE, detail.get().findViewById(R.id.ll_detail_notask).getVisibility());
        assertEquals(1, ((ListView) detail.get().findViewById(R.id.lv_lessons)).getAdapter().getCount());
        assertEquals(1, ((ListView) detail.get().findViewById(R.id.lv_report)).getAdapter().getCount());
    }
}
