package com.vellator.lovehealth.healthTool.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.medicalassistant.AddMedicalAssistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ScannerJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // the app is already in front: its opening ad has been shown
        HealthApplication.mAPPCache.setActive(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The universal scanner sends each decoded code to the screen of its type */
    @Test
    public void codesGoToTheirScreens() throws Exception {
        assertEquals(MainActivity.class.getName(), scan("H102"));
        assertEquals("102", HealthApplication.mUserCache.getAttentionHmoId());
        assertEquals(NewHealthConsultActivity.class.getName(), scan("D501"));
        assertEquals(AddMedicalAssistActivity.class.getName(), scan("6901234567890"));
        assertEquals(BloodPressureRecordByDeviceActivity.class.getName(), scan("BP-0001"));
        assertEquals(DeviceUnbindActivity.class.getName(), scan("BONG-0001"));
        assertEquals(ScanErrorActivity.class.getName(), scan("NOT-A-CODE"));
    }

    /** opens the scanner as the scan icon does, hands it a decoded code as the camera's handler does, returns the screen it opens */
    private String scan(String code) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ScannerVellator.Builder().setContext(host).setAbility(ScannerVellator.Ability.ALL).setTitle("扫描").build().scanner();
        ActivityController<ScanActivity> camera = Robolectric.buildActivity(ScanActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final ScanActivity scan = camera.get();
        scan.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null, 1f);
        AppHost.await(() -> shadowOf(scan).peekNextStartedActivity() != null || shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).peekNextStartedActivity() != null ? shadowOf(scan).getNextStartedActivity()
                : shadowOf(host).getNextStartedActivity();
        camera.pause().stop().destroy();
        return next.getComponent().getClassName();
    }
}
