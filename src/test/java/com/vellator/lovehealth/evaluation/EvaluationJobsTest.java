package com.vellator.lovehealth.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.util.ParameterUtil;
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

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // the H5 addresses the app fetches at start
        ParameterLogic30.getInstance().getParameterEntity30();
        AppHost.await(() -> ParameterUtil.getEvaluationMy() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** My evaluations page from its tile; a questionnaire that asks to confirm leaving */
    @Test
    public void myEvaluationsConfirmLeaving() throws Exception {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), EvaluationWebActivity.class)
                .putExtra("url", ParameterUtil.getEvaluationMy()).putExtra("title", "我的评测").putExtra("isMyEva", true);
        final EvaluationWebActivity page = Robolectric.buildActivity(EvaluationWebActivity.class, tile).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/eval"));

        // the questionnaire, as its script does when the user starts answering
        page.evaBegin();
        page.setBackTo("2");
        page.setBackTips("放弃本次评测？");
        page.findViewById(R.id.btn_title_left).performClick();
        assertEquals("放弃本次评测？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
