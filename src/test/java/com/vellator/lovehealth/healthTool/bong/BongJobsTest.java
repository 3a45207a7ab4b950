package com.vellator.lovehealth.healthTool.bong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.MyDeviceActivity;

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
public class BongJobsTest {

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

    /** A wristband the search found is bound, opened from my devices, made the step source, then unbound */
    @Test
    public void bindWristbandUseItForStepsThenUnbind() throws Exception {
        BongEntity found = new BongEntity();
        found.setQrCode("BONG-C0:11:22:33");
        found.setCompanyCode("bong");
        found.setDeviceType("5");
        found.setDeviceName("运动手环");
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        BindBongActivity.actionToBindBongActivity(search, found, false);
        final BindBongActivity bind = Robolectric.buildActivity(BindBongActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        bind.findViewById(R.id.btn_yes).performClick();
        AppHost.await(() -> bind.isFinishing());
        assertEquals(BongBindSuccessActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class)
                .putExtra("personId", UserCache.getInstance().getPersonId()).putExtra("optype", 1);
        MyDeviceActivity devices = Robolectric.buildActivity(MyDeviceActivity.class, mine).setup().get();
        final ListView lv = devices.findViewById(R.id.my_devide_list);
        AppHost.await(() -> lv.getAdapter() != null && position(lv) >= 0);
        lv.performItemClick(null, position(lv), 0);
        final MyWristbandActivity band = Robolectric.buildActivity(MyWristbandActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        band.findViewById(R.id.tb_open_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> band.findViewById(R.id.tb_open_close).isSelected());

        band.findViewById(R.id.tv_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> devices().isEmpty() && band.isFinishing());
    }

    private List<?> devices() {
        return server.store().user(AppHost.MOBILE).list("devices");
    }

    /** the wristband's row once it shows as bound */
    private static int position(ListView lv) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            DeviceListEntity.DeviceEntity d = (DeviceListEntity.DeviceEntity) lv.getAdapter().getItem(i);
            if ("bong".equals(d.companyCode) && d.isBind == 1) {
                return i;
            }
        }
        return -1;
    }
}
