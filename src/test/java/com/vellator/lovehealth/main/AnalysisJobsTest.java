package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.analysis.MyAnalysisActivity;
import com.vellator.lovehealth.main.healthrisk.HealthRiskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // a high blood pressure reading synced earlier
        JsonObject bp = new JsonObject();
        bp.addProperty("serverId", "7001");
        bp.addProperty("type", "BP");
        bp.addProperty("value", "152|96|70||");
        bp.addProperty("time", "2024-03-01 08:00");
        bp.addProperty("updated", System.currentTimeMillis());
        server.store().user(AppHost.MOBILE).list("records").add(bp);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** My analysis shows the abnormal sign, the risk page lists it, and the key signs page shows it */
    @Test
    public void analysisRiskAndKeySigns() throws Exception {
        final MyAnalysisActivity analysis = Robolectric.buildActivity(MyAnalysisActivity.class).setup().get();
        AppHost.await(() -> analysis.findViewById(R.id.tv_sign_error).getVisibility() == View.VISIBLE);
        analysis.findViewById(R.id.btn_analysis).performClick();
        HealthRiskActivity risk = Robolectric.buildActivity(HealthRiskActivity.class,
                shadowOf(analysis).getNextStartedActivity()).setup().get();
        final ListView records = risk.findViewById(R.id.lv_risk_record);
        AppHost.await(() -> records.getAdapter().getCount() == 1);

        ImportantSignActivity.action2ImportantSignActivity(analysis, ProtocolImpl.getInstance().getMyService().data.myHealthAll);
        ImportantSignActivity signs = Robolectric.buildActivity(ImportantSignActivity.class,
                shadowOf(analysis).getNextStartedActivity()).setup().get();
        RecyclerView list = signs.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
