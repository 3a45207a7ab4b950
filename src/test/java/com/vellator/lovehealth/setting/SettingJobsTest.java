package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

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

    /** 42: my devices: a glucometer's info page, bound by scanning its code, then unbound */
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

    /** 89: settings' clear-cache restores the whole history: the server's file is fetched, unzipped and read back */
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
}
