package com.vellator.lovehealth.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.event.HwPermissionEvent;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private final List<String> told = new ArrayList<>();

    @Subscribe
    public void onHwPermission(HwPermissionEvent event) {
        told.add(event.msg);
    }

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** 40: with Huawei as the step source, the sport sync asks Huawei Health and reports it missing */
    @Test
    public void huaweiSourceWithoutHuaweiHealth() throws Exception {
        // the step source the user chose, as my devices stores it from the server's list
        BongEntity huawei = new BongEntity();
        huawei.setQrCode("HW-PHONE");
        huawei.setCompanyCode("huawei");
        huawei.setDeviceType("5");
        huawei.setDeviceName("华为运动健康");
        huawei.setIsBind(1);
        huawei.setIsSetDataSource(1);
        DeviceDataSourceDbHelper.getInstance().insert(huawei);
        HealthApplication.mAPPCache.setHwPermission(true);

        Application app = RuntimeEnvironment.getApplication();
        SportRecordSyncLogic.getInstance().syncSportData(app);
        AppHost.await(() -> !told.isEmpty());
        assertEquals(app.getString(R.string.hw_health_not_installed), told.get(0));
        assertFalse(HealthApplication.mAPPCache.getHwPermission());
    }
}
