package com.vellator.lovehealth.healthInterventions;

import static com.vellator.lovehealth.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInterventions.ui.HealthInterveneStaInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HealthInterventionsJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intervention figures, opened from Mine with the followed hospital */
    @Test
    public void showInterventionFigures() throws Exception {
        // a plan with two timed tasks gives two health reminders
        ProtocolImpl.getInstance().execPlan("8001", 1, 0, new ArrayList<>(Collections.singletonList("t1")));
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), HealthInterveneStaInfoActivity.class)
                .putExtra("hmoId", HealthApplication.mUserCache.getAttentionHmoId());
        final HealthInterveneStaInfoActivity screen = Robolectric.buildActivity(HealthInterveneStaInfoActivity.class, mine)
                .setup().get();
        AppHost.await(() -> !text(screen, R.id.tv_tip_num).isEmpty());
        assertEquals("健康提醒 2条", text(screen, R.id.tv_tip) + " " + text(screen, R.id.tv_tip_num));
        assertEquals("随访 1次", text(screen, R.id.tv_follow_up) + " " + text(screen, R.id.tv_follow_up_num));
    }
}
