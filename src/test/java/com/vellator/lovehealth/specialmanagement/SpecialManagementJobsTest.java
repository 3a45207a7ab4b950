package com.vellator.lovehealth.specialmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
