package com.vellator.lovehealth.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.Launch;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthTool.scanner.ScanActivity;
import com.vellator.lovehealth.main.ForegroundAdActivity;
import com.vellator.lovehealth.setting.AboutActivity;
import com.vellator.lovehealth.setting.OpenServiceInputCodeActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.setting.TermsOfVellatorWebviewActivity;
import com.vellator.lovehealth.medicalassistant.MedicalAssistantActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private BackendServer server;

    /** a signed-in user, with this server's parameters */
    private void signedIn() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        HealthApplication.mAPPCache.setActive(true);
        ParameterLogic30.getInstance().getParameterEntity30();
        // the mall's address comes with the parameters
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

    /** the screen the app starts next, started as Android does */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = Launch.nextStarted(3000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A remote mall page loads with the app's headers */
    @Test
    public void mallLoadsRemotePage() throws Exception {
        signedIn();
        VellatorMallWebviewActivity mall = openPharmacy();
        WebView web = mall.findViewById(R.id.webview);
        assertEquals(ParameterUtil.getYaoFangUrl(), shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("11", headers.get("DeviceType"));
        assertEquals(HealthApplication.mUserCache.getToken(), headers.get("DeviceFingerprint"));
    }

    /**
     * From the start (first open, guide, SMS sign-in, hospital code), a hall card whose link is a page of the
     * mall's H5 bundle: the bundle is fetched from the stand-in and unzipped in the app's folder, then the page opens from it
     */
    @Test
    public void cardPageOpensFromTheFetchedShopBundle() throws Exception {
        server = AppHost.startServer();
        Activity guide = Launch.start();
        ((ViewPager) guide.findViewById(R.id.vp_splash)).setCurrentItem(3);
        guide.findViewById(R.id.start).performClick();
        RegistActivity signIn = next(RegistActivity.class);
        ((EditText) signIn.findViewById(R.id.user_phone)).setText("13900000031");
        signIn.findViewById(R.id.first_get_code).performClick();
        AppHost.await(() -> server.sms().codeFor("13900000031") != null);
        ((EditText) signIn.findViewById(R.id.first_code)).setText(server.sms().codeFor("13900000031"));
        signIn.findViewById(R.id.login_btn).performClick();
        AppHost.await(() -> signIn.findViewById(R.id.second_regist_info).getVisibility() == View.VISIBLE);
        ((EditText) signIn.findViewById(R.id.user_nick_name)).setText("小红");
        signIn.findViewById(R.id.btn_title_right).performClick();
        ScanActivity scan = next(ScanActivity.class);
        next(ForegroundAdActivity.class).findViewById(R.id.btn_ad_close).performClick();
        scan.findViewById(R.id.rl_input_code).performClick();
        OpenServiceInputCodeActivity code = next(OpenServiceInputCodeActivity.class);
        ((EditText) code.findViewById(R.id.tv_code)).setText("H102");
        code.findViewById(R.id.submit_btn).performClick();
        // the main screen, and the location service its hall starts
        Activity main = Launch.follow(Launch.nextStarted(3000));

        RecyclerView cards = main.findViewById(R.id.recyclerView_health_cards);
        AppHost.await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(Launch.nextStarted(0));
        String bundle = LoveHealthConstant.FILE_PATH + "shop/";
        AppHost.await(() -> bundle.equals(HealthApplication.mAPPCache.getBaseH5Url()));
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        VellatorMallWebviewActivity page = next(VellatorMallWebviewActivity.class);
        assertEquals("file://" + bundle + "goods.html?id=31", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The page calls the app through its vellator object and gets its answer back in the page */
    @Test
    public void pageCallsTheApp() throws Exception {
        signedIn();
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

    /** Fixed pages: the terms from About, read from the app's own files, and the help page behind its route */
    @Test
    public void fixedPages() throws Exception {
        signedIn();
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

    /** A page asks for the location; the location service gets it from Android and the page gets it back */
    @Test
    public void pageGetsTheLocation() throws Exception {
        signedIn();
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

    /**
     * A page in the web fragment, its view made again as a pager does: one pay receiver per view, and the
     * app's object is for the page's own site only
     */
    @Test
    public void fragmentPage() throws Exception {
        server = AppHost.startServer();
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        String own = server.getUrl() + "/h5/a.html";
        CommonWebFragment page = new CommonWebFragment(own);
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        long receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof WebviewReceiver).count();
        assertEquals(1, receivers);
        WebView web = page.getCurrentWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        assertNull(shadowOf(web).getJavascriptInterface("vellator"));
        // back, over the two pages the web view has shown
        shadowOf(web).pushEntryToHistory(own);
        shadowOf(web).pushEntryToHistory("https://www.example.com/");
        page.onBackPressedForFragment();
        assertNotNull(shadowOf(web).getJavascriptInterface("vellator"));
    }

    /** The web fragment's page is loaded again when Android makes its screen again (rotation, process restore) */
    @Test
    public void fragmentPageAfterRecreation() throws Exception {
        server = AppHost.startServer();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        String own = server.getUrl() + "/h5/a.html";
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommonWebFragment(own), "page").commitNow();
        host.recreate();
        CommonWebFragment page = (CommonWebFragment) host.get().getSupportFragmentManager().findFragmentByTag("page");
        assertEquals(own, shadowOf(page.getCurrentWebView()).getLastLoadedUrl());
    }
}
