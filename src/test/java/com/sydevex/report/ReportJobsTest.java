package com.sydevex.report;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.report.ui.HealthReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The report jobs, each through its screen as the app opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = ReportHost.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reportListShowsTheUsersReports() throws Exception {
        HealthReportActivity activity = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_report);
        ReportHost.await(() -> list.getAdapter().getCount() > 0);
        CheckReportEntity.Data.Report report = (CheckReportEntity.Data.Report) list.getAdapter().getItem(0);
        assertEquals("2024年度体检", report.name);
        assertEquals("2024", report.year);
    }
}
