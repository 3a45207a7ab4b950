package com.vellator.lovehealth.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.setting.AboutActivity;
import com.vellator.lovehealth.setting.TermsOfVellatorWebviewActivity;
import com.vellator.lovehealth.medicalassistant.MedicalAssistantActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        HealthApplication.mAPPCache.setActive(true);
        ParameterLogic30.getInstance().getParameterEntity30();
        // an earlier test's parameters stay cached until this server's arrive
        String host = server.getUrl().replace("/VellatorService", "");
        AppHost.await(() -> ParameterUtil.getYaoFangUrl() != null && ParameterUtil.getYaoFangUrl().startsWith(host));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the mall as the medication reminders' pharmacy icon opens it */
    private VellatorMallWebviewActivity openPharmacy() {
        MedicalAssistantActivity list = Robolectric.buildActivity(MedicalAssistantActivity.class).setup().get();
        list.findViewById(R.id.mall).performClick();
        return Robolectric.buildActivity(VellatorMallWebviewActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
    }

    /** 84: a remote mall page loads with the app's headers; a page of the unzipped H5 bundle opens from its folder */
    @Test
    public void mallLoadsRemoteAndBundlePages() throws Exception {
        VellatorMallWebviewActivity mall = openPharmacy();
        WebView web = mall.findViewById(R.id.webview);
        assertEquals(ParameterUtil.getYaoFangUrl(), shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("11", headers.get("DeviceType"));
        assertEquals(HealthApplication.mUserCache.getToken(), headers.get("DeviceFingerprint"));

        // a relative page not held yet: the shop bundle is fetched and unzipped in the app's folder, then the page opens from it
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mall, "goods.html?id=7");
        assertNull(shadowOf(mall).getNextStartedActivity());
        String bundle = LoveHealthConstant.FILE_PATH + "shop/";
        AppHost.await(() -> bundle.equals(HealthApplication.mAPPCache.getBaseH5Url()));
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mall, "goods.html?id=7");
        VellatorMallWebviewActivity page = Robolectric.buildActivity(VellatorMallWebviewActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        assertEquals("file://" + bundle + "goods.html?id=7", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** 85: the page calls the app through its vellator object and gets its answer back in the page */
    @Test
    public void pageCallsTheApp() throws Exception {
        VellatorMallWebviewActivity mall = openPharmacy();
        final WebView web = mall.findViewById(R.id.webview);
        WebviewReceiver vellator = (WebviewReceiver) shadowOf(web).getJavascriptInterface("vellator");

        vellator.callNative("getClientHTTPHeader", "onHeaders", "");
        AppHost.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:APP_Callback_JS('onHeaders',1,"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(HealthApplication.mUserCache.getToken()));

        vellator.callNative("openBrowser", "", "http://127.0.0.1/h5/eval");
        Intent browser = shadowOf(mall).getNextStartedActivity();
        assertEquals(EvaluationWebActivity.class.getName(), browser.getComponent().getClassName());
        // only the methods marked for pages answer: the callback below is not one
        String before = shadowOf(web).getLastLoadedUrl();
        vellator.callNative("onRunSuccess", "x", "y");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(web).getLastLoadedUrl());
    }

    /** 86: fixed pages: the terms from About, read from the app's own files, and the help page behind its route */
    @Test
    public void fixedPages() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.service_item1).performClick();
        TermsOfVellatorWebviewActivity terms = Robolectric.buildActivity(TermsOfVellatorWebviewActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/serviceInfo.html", url);
        terms.getAssets().open(url.substring("file:///android_asset/".length())).close();

        ARouter.getInstance().build("/application/web_view_folk").navigation(about);
        WebViewWithForkActivity help = Robolectric.buildActivity(WebViewWithForkActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/pdf-help/index.html"));
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());
    }

    /** 90: a page asks for the location; the location service gets it from Android and the page gets it back */
    @Test
    public void pageGetsTheLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // location on and allowed, as the user has set the phone
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        VellatorMallWebviewActivity mall = openPharmacy();
        final WebView web = mall.findViewById(R.id.webview);
        ((WebviewReceiver) shadowOf(web).getJavascriptInterface("vellator")).callNative("getLocation", "onPlace", "");
        Intent start = shadowOf(app).getNextStartedService();
        while (start.getComponent() == null || !LocationService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(lm).simulateLocation(here);
        AppHost.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:APP_Callback_JS('onPlace',1,"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("121.47"));
    }
}
