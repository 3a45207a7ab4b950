package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.Launch;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.database.DbOperator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.vellator.lovehealth.healthTool.scanner.ScanActivity;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.controller.ForgetPWDLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stub.backend.BackendServer;

/** The account jobs, each through its screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private BackendServer server;

    /** the manifest's providers, as on a device */
    @Before
    public void providers() throws Exception {
        Launch.installProviders();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A new number gets a code, fills in the profile step and is registered; the app's parameters are loaded for the user */
    @Test
    public void registerWithSmsCode() throws Exception {
        server = AppHost.startServer();
        final RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_phone)).setText("13900000009");
        a.findViewById(R.id.first_get_code).performClick();
        AppHost.await(() -> server.sms().codeFor("13900000009") != null);
        ((EditText) a.findViewById(R.id.first_code)).setText(server.sms().codeFor("13900000009"));
        a.findViewById(R.id.login_btn).performClick();
        AppHost.await(() -> a.findViewById(R.id.second_regist_info).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.user_nick_name)).setText("小红");
        a.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(a::isFinishing);
        assertTrue(HealthApplication.mUserCache.isLogined());
        assertEquals("小红", server.store().user("13900000009").info().get("nickname").getAsString());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        AppHost.await(() -> ParameterUtil.getUrlBykey("myOrdersUrl") != null);
        assertTrue(ParameterUtil.getUrlBykey("myOrdersUrl").endsWith("/h5/orders?pid=" + HealthApplication.mUserCache.getPersonId()));
    }

    /** A known number logs in at once with its code; a wrong code is refused first */
    @Test
    public void loginWithSmsCodeWrongCodeRefused() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        ProtocolImpl.getInstance().getHmoEntity("H101");
        HealthApplication.mUserCache.setLogined(false);
        final RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_phone)).setText(AppHost.MOBILE);
        a.findViewById(R.id.first_get_code).performClick();
        AppHost.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        String code = server.sms().codeFor(AppHost.MOBILE);
        ((EditText) a.findViewById(R.id.first_code)).setText(code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.login_btn).performClick();
        AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(HealthApplication.mUserCache.isLogined());
        ((EditText) a.findViewById(R.id.first_code)).setText(code);
        a.findViewById(R.id.login_btn).performClick();
        AppHost.await(a::isFinishing);
        assertEquals(View.GONE, a.findViewById(R.id.second_regist_info).getVisibility());
        assertTrue(HealthApplication.mUserCache.isLogined());
        assertEquals("101", HealthApplication.mUserCache.getAttentionHmoId());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scanner opened for a user without a hospital; the code typed in or scanned chooses it */
    @Test
    public void chooseHospitalByCodeOrScan() throws Exception {
        server = AppHost.startSignedIn("13900000008");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ScannerVellator.Builder().setContext(host).setAbility(ScannerVellator.Ability.HOSPITAL)
                .setTitle("扫描").setType(1).build().scanner();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        scan.findViewById(R.id.rl_input_code).performClick();
        Intent input = shadowOf(scan).getNextStartedActivity();
        assertEquals(OpenServiceInputCodeActivity.class.getName(), input.getComponent().getClassName());
        final OpenServiceInputCodeActivity in = Robolectric.buildActivity(OpenServiceInputCodeActivity.class, input).setup().get();
        ((EditText) in.findViewById(R.id.tv_code)).setText("H102");
        in.findViewById(R.id.submit_btn).performClick();
        AppHost.await(in::isFinishing);
        assertEquals("102", HealthApplication.mUserCache.getAttentionHmoId());
        assertEquals(MainActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());

        scan.handleDecode(new Result("H101", null, null, BarcodeFormat.QR_CODE), null, 1f);
        AppHost.await(scan::isFinishing);
        assertTrue(server.received().contains("VellatorScan"));
        assertEquals("101", HealthApplication.mUserCache.getAttentionHmoId());
        assertEquals(MainActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    /** From Mine's name to the profile screen; a gallery photo cropped as the avatar, a new nickname saved */
    @Test
    public void editProfileWithAvatar() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        final UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final EditText nick = a.findViewById(R.id.user_nick);
        AppHost.await(() -> "小明".contentEquals(nick.getText()));
        a.findViewById(R.id.userinfo_header).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = picker.getContentView().findViewById(R.id.listviewpicker_list);
        options.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        nick.setText("小明明");
        a.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(a::isFinishing);
        assertEquals(110, shadowOf(a).getResultCode());
        assertEquals("小明明", server.store().user(AppHost.MOBILE).info().get("nickname").getAsString());
        String head = server.store().user(AppHost.MOBILE).info().get("head").getAsString();
        assertEquals(head, HealthApplication.mUserCache.getHead());
        assertTrue(head.startsWith("http://127.0.0.1"));
    }

    /** Settings → log out: the server session ends, the user's local records and login are cleared, the sign-in screen opens */
    @Test
    public void logOutClearsLocalData() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        HealthApplication.mAPPCache.setLastLoginName(AppHost.MOBILE);
        String table = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem bp = new DownItem();
        bp.setType("BP");
        bp.setValue("120|80|70||");
        bp.setTime("2024-03-01 08:00");
        DbOperator.getInstance().insertUpData(bp);
        assertEquals(1, rows(table));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.tv_person_logout).performClick();
        AppHost.await(() -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals(RegistActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.received().contains("SignOut"));
        assertFalse(HealthApplication.mUserCache.isLogined());
        assertEquals(0, rows(table));
        assertEquals(AppHost.MOBILE, HealthApplication.mAPPCache.getLastLoginName());
        assertEquals(200, ProtocolImpl.getInstance().getUserInfoEntity().getRetcode());
    }

    /** Settings → log out, a screen that is finished being destroyed as Android does: the sign-in screen still opens */
    @Test
    public void logOutReachesSignIn() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class).setup();
        more.get().findViewById(R.id.tv_person_logout).performClick();
        if (more.get().isFinishing()) {
            more.pause().stop().destroy();
        }
        AppHost.await(() -> shadowOf(more.get()).peekNextStartedActivity() != null);
        assertEquals(RegistActivity.class.getName(), shadowOf(more.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.get().isFinishing());
    }

    /** The start-up ad: the splash keeps the ad it loads; the next start shows it, and a tap opens its article */
    @Test
    public void splashAdLoadedThenShown() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.await(() -> APPCache.getInstance().getNowDistrictImgEntity() != null);
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.await(() -> next.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
        next.findViewById(R.id.ad_img).performClick();
        Intent article = shadowOf(next).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("/h5/news/2001"));
    }

    /** a launcher tap that brings the running app forward: the splash closes at once, without a crash */
    @Test
    public void splashBroughtToFrontCloses() throws Exception {
        server = AppHost.startServer();
        Intent front = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, front).create();
        assertTrue(splash.get().isFinishing());
        splash.destroy();
    }

    /** A card number the server sends masked is shown locked; an edit survives a return from another screen */
    @Test
    public void maskedCardIdLockedAndEditsKept() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        server.store().user(AppHost.MOBILE).info().addProperty("cardid", "110101********1234");
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        final EditText card = screen.get().findViewById(R.id.e_cardid);
        AppHost.await(() -> "110101********1234".contentEquals(card.getText()));
        assertFalse(card.isEnabled());
        EditText nick = screen.get().findViewById(R.id.user_nick);
        nick.setText("小明明");
        screen.pause().stop().restart().start().resume();
        assertEquals("小明明", nick.getText().toString());
    }

    /** The main screen finds a newer version; "update now" downloads the package and asks to allow installing it */
    @Test
    public void updateCheckDownloadsTheNewVersion() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        HealthApplication.mUserCache.setAttentionHmoId("101");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> { // the foreground ad opens first
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction());
        });
        assertTrue(new File(LoveHealthConstant.FILE_PATH, "app_update.apk").length() > 0);
    }

    /** Settings → step data source: WeChat Sport is bound and made the source */
    @Test
    public void chooseWeChatSportAsStepSource() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_change_stepdata).performClick();
        StepDataSourceActivity a = Robolectric.buildActivity(StepDataSourceActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        final ListView list = a.findViewById(R.id.ds_list);
        AppHost.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.ds_weixin_hint).getVisibility());
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> a.findViewById(R.id.ds_weixin_hint).getVisibility() == View.VISIBLE);
        assertTrue(server.received().containsAll(Arrays.asList("UserBindDevice", "SetUpDataSource")));
    }

    /** Settings → about → feedback: the contact and the text reach the server */
    @Test
    public void sendFeedbackFromAbout() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.feek_back).performClick();
        UserFeekbackActivity a = Robolectric.buildActivity(UserFeekbackActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.qq_and_email)).setText("12345678");
        ((EditText) a.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        a.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(a::isFinishing);
        JsonObject sent = server.store().user(AppHost.MOBILE).list("feedback").get(0);
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals("12345678", sent.get("contactinfo").getAsString());
    }

    /** Settings → clear cache: local records go, and the user's records come back from the server's full data */
    @Test
    public void clearCacheRestoresRecordsFromTheServer() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        JsonObject record = new JsonObject();
        record.addProperty("serverId", "9001");
        record.addProperty("type", "BP");
        record.addProperty("value", "130|85|72||");
        record.addProperty("time", "2024-03-02 08:00");
        record.addProperty("source", "3");
        server.store().user(AppHost.MOBILE).list("records").add(record);
        String table = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem local = new DownItem();
        local.setType("GLU");
        local.setValue("5.6|1");
        local.setTime("2024-03-01 08:00");
        DbOperator.getInstance().insertUpData(local);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_person_document).performClick();
        AppHost.await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<DownItem> kept = DbOperator.getInstance().getAllByType("BP");
        assertEquals(1, rows(table));
        assertEquals("9001", kept.get(0).getServerId());
    }

    /**
     * Nothing opens the change screen, and the reset logic has no screen: the password is
     * reset with the token the SMS step gave, then changed on its own screen; a wrong old password is refused
     */
    @Test
    public void resetThenChangePassword() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        ForgetPWDLogic.getInstance().GetThirdStep(HealthApplication.mUserCache.getToken(), "abc123");
        AppHost.await(() -> server.received().contains("ResetPas"));
        final ChangePWDActivity a = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.old_pwd)).setText("abc999");
        ((EditText) a.findViewById(R.id.new_pwd)).setText("xyz789");
        ((EditText) a.findViewById(R.id.sure_new_pwd)).setText("xyz789");
        a.findViewById(R.id.save_change).performClick();
        AppHost.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.old_pwd)).setText("abc123");
        a.findViewById(R.id.save_change).performClick();
        AppHost.await(a::isFinishing);
        assertEquals(4, ProtocolImpl.getInstance().changePsw("abc123", "x").getRetcode());
    }

    private static int rows(String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("vellator.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
