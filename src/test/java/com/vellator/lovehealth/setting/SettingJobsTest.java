package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonObject;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.scanner.DeviceUnbindActivity;
import com.vellator.lovehealth.healthTool.scanner.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        HealthApplication.mAPPCache.setActive(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** My devices: a glucometer's info page, bound by scanning its code, then unbound */
    @Test
    public void bindAndUnbindFromMyDevices() throws Exception {
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class)
                .putExtra("personId", UserCache.getInstance().getPersonId()).putExtra("optype", 1);
        MyDeviceActivity devices = Robolectric.buildActivity(MyDeviceActivity.class, mine).setup().get();
        final ListView lv = devices.findViewById(R.id.my_devide_list);
        AppHost.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, position(lv, "云血糖仪"), 0);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        assertEquals(false, info.findViewById(R.id.buy_btn).isShown());
        info.findViewById(R.id.bind_btn).performClick();
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(info).getNextStartedActivity())
                .setup().get();
        scan.handleDecode(new Result("GLU-0001", null, null, BarcodeFormat.QR_CODE), null, 1f);
        AppHost.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(1, devices().size());

        DeviceUnbindActivity unbind = Robolectric.buildActivity(DeviceUnbindActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        unbind.findViewById(R.id.btn_device_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> devices().isEmpty());
    }

    /** ECG recorder from my devices: its introduction from the stand-in, bound by a typed serial, unbound from its page */
    @Test
    public void bindAndUnbindEcgRecorderFromMyDevices() throws Exception {
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class)
                .putExtra("personId", UserCache.getInstance().getPersonId()).putExtra("optype", 1);
        ActivityController<MyDeviceActivity> screen = Robolectric.buildActivity(MyDeviceActivity.class, mine).setup();
        MyDeviceActivity devices = screen.get();
        final ListView lv = devices.findViewById(R.id.my_devide_list);
        AppHost.await(() -> "未绑定".equals(state(lv, "心电记录仪")));
        lv.performItemClick(null, position(lv, "心电记录仪"), 0);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        String intro = server.getUrl().replace("VellatorService", "h5/device/d9");
        assertEquals(intro, shadowOf((WebView) info.findViewById(R.id.act_detail_webview)).getLastLoadedUrl());
        info.findViewById(R.id.bind_btn).performClick();
        final DeviceBindXinruishiActivity bind = Robolectric.buildActivity(DeviceBindXinruishiActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals("账号不可以为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_input)).setText("ECG-0001");
        bind.findViewById(R.id.btn_bind).performClick();
        AppHost.await(() -> bind.isFinishing());
        screen.pause().resume();
        AppHost.await(() -> "已绑定".equals(state(lv, "心电记录仪")));
        assertEquals("ECG-0001", ((JsonObject) devices().get(0)).get("sn").getAsString());

        lv.performItemClick(null, position(lv, "心电记录仪"), 0);
        DeviceInfoAndUnbindActivity page = Robolectric.buildActivity(DeviceInfoAndUnbindActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        assertEquals(intro, shadowOf((WebView) page.findViewById(R.id.act_detail_webview)).getLastLoadedUrl());
        assertEquals(false, page.findViewById(R.id.buy_btn).isShown());
        assertEquals("解绑", AppHost.text(page, R.id.bind_btn));
        page.findViewById(R.id.bind_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> page.isFinishing());
        screen.pause().resume();
        AppHost.await(() -> "未绑定".equals(state(lv, "心电记录仪")));
    }

    /** Settings' clear-cache restores the whole history: the server's file is fetched, unzipped and read back */
    @Test
    public void restoreFullHistory() throws Exception {
        JsonObject bp = new JsonObject();
        bp.addProperty("serverId", "7001");
        bp.addProperty("type", "BP");
        bp.addProperty("value", "126|84|70||0");
        bp.addProperty("time", "2024-03-01 08:00");
        bp.addProperty("updated", System.currentTimeMillis());
        server.store().user(AppHost.MOBILE).list("records").add(bp);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_person_document).performClick();
        AppHost.await(() -> "126|84|70||0".equals(DbOperator.getInstance().getByServerId("7001").getValue()));
        assertEquals(true, HealthApplication.mAPPCache.getLastTime() > 0);
    }

    /** a Huami band opened without its entity: bind leads to Huami's authorization page */
    @Test
    public void bindHuamiBandOpenedWithoutEntity() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfoActivity.actionToDeviceInfoActivity(list, "华米手环", "", server.getUrl(), "d5", "huami", "", 5,
                UserCache.getInstance().getPersonId(), 1);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.bind_btn).performClick();
        assertEquals(LexinAuthorizeWebActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** the ECG recorder's bind answered while the user is away from its screen: the flow still moves on */
    @Test
    public void ecgBindAnsweredWhileAway() throws Exception {
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(info, 9, "xinruishi", "",
                UserCache.getInstance().getPersonId());
        ActivityController<DeviceBindXinruishiActivity> bind = Robolectric.buildActivity(DeviceBindXinruishiActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        ((EditText) bind.get().findViewById(R.id.et_input)).setText("ECG-0001");
        bind.get().findViewById(R.id.btn_bind).performClick();
        bind.pause();
        AppHost.await(() -> bind.get().isFinishing());
    }

    private List<?> devices() {
        return server.store().user(AppHost.MOBILE).list("devices");
    }

    private static int position(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((DeviceListEntity.DeviceEntity) lv.getAdapter().getItem(i)).deviceName)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /** the bind state that the device's row shows */
    private static String state(ListView lv, String name) {
        return lv.getAdapter().getCount() == 0 ? "" : ((TextView) lv.getAdapter().getView(position(lv, name), null, lv)
                .findViewById(R.id.bp_state)).getText().toString();
    }
}
