package com.vellator.lovehealth.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.event.HwPermissionEvent;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.setting.StepDataSourceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/**
 * Importing steps, sleep and heart rate from Huawei Health. Huawei Health is a host app this machine
 * lacks, so the import goes as far as asking for it and telling the app it is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class HwImportJobsTest {

    private BackendServer server;
    /**
     * Messages of the HwPermission events, in arrival order; the awaits below poll this list.
     */
    private final List<String> told = new ArrayList<>();

    @Subscribe
    public void onHwPermission(HwPermissionEvent event) {
        told.add(event.msg);
    }

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // The default bus is shared by every test, so tearDown must unregister; a subscriber left
        // behind would collect the next test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** 21, 40: Huawei Health chosen as the step source stays so when my devices reloads; the sport sync asks it and reports it missing */
    @Test
    public void huaweiSourceWithoutHuaweiHealth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user's Huawei Health is bound; the step-source screen makes it the source
        ProtocolImpl.getInstance().onBindDevice("HW-PHONE", "", null, "huawei", 5, null, UserCache.getInstance().getPersonId(), "华为运动健康");
        StepDataSourceActivity steps = Robolectric.buildActivity(StepDataSourceActivity.class).setup().get();
        final ListView sources = steps.findViewById(R.id.ds_list);
        // The source list fills asynchronously. With the device bound it holds three entries, and
        // the click on position 2 depends on that order.
        AppHost.await(() -> sources.getAdapter().getCount() == 3);
        sources.performItemClick(null, 2, 2);
        // In this dialog btn_cancel is the button that goes on to send SetUpDataSource.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> server.received().contains("SetUpDataSource"));
        Robolectric.buildActivity(MyDeviceActivity.class, new Intent(app, MyDeviceActivity.class)
                .putExtra("personId", UserCache.getInstance().getPersonId()).putExtra("optype", 1)).setup();
        // Opening the device screen reloads the source; this await shows the chosen source
        // survives that reload.
        AppHost.await(() -> SetDataSourceLogic.DATA_SOURECE_TYPE_HUAWEI.equals(SetDataSourceLogic.getInstance().getDefaultDataSource(app)));
        // Set to true first, so the assertFalse below proves the sync cleared it when the host app
        // was missing.
        HealthApplication.mAPPCache.setHwPermission(true);

        SportRecordSyncLogic.getInstance().syncSportData(app);
        // The event arrives asynchronously, and only the first message is checked.
        AppHost.await(() -> !told.isEmpty());
        assertEquals(app.getString(R.string.hw_health_not_installed), told.get(0));
        assertFalse(HealthApplication.mAPPCache.getHwPermission());
    }
}
