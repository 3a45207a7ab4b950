package com.vellator.lovehealth.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.event.HwPermissionEvent;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.setting.StepDataSourceActivity;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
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

    /** Huawei Health chosen as the step source stays so when my devices reloads; the sport sync asks it and reports it missing */
    @Test
    public void huaweiSourceWithoutHuaweiHealth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user's Huawei Health is bound; the step-source screen makes it the source
        ProtocolImpl.getInstance().onBindDevice("HW-PHONE", "", null, "huawei", 5, null, UserCache.getInstance().getPersonId(), "华为运动健康");
        StepDataSourceActivity steps = Robolectric.buildActivity(StepDataSourceActivity.class).setup().get();
        final ListView sources = steps.findViewById(R.id.ds_list);
        AppHost.await(() -> sources.getAdapter().getCount() == 3);
        sources.performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> server.received().contains("SetUpDataSource"));
        Robolectric.buildActivity(MyDeviceActivity.class, new Intent(app, MyDeviceActivity.class)
                .putExtra("personId", UserCache.getInstance().getPersonId()).putExtra("optype", 1)).setup();
        AppHost.await(() -> SetDataSourceLogic.DATA_SOURECE_TYPE_HUAWEI.equals(SetDataSourceLogic.getInstance().getDefaultDataSource(app)));
        HealthApplication.mAPPCache.setHwPermission(true);

        SportRecordSyncLogic.getInstance().syncSportData(app);
        AppHost.await(() -> !told.isEmpty());
        assertEquals(app.getString(R.string.hw_health_not_installed), told.get(0));
        assertFalse(HealthApplication.mAPPCache.getHwPermission());
    }

    /** Huawei Health installed and signed in: each query is answered with code 0 (success), in the order asked */
    @Implements(HiHealthDataStore.class)
    public static class ShadowHuaweiHealth {
        static final List<Object> answers = new ArrayList<>();

        @Implementation
        protected static void execQuery(Context context, HiHealthDataQuery query, int timeout, ResultCallback callback) {
            callback.onResult(0, answers.remove(0));
        }
    }

    /** Huawei Health's steps, distance and calories of yesterday are stored and synced, though it has no sleep or heart rate */
    @Test
    @Config(shadows = ShadowHuaweiHealth.class, instrumentedPackages = "com.huawei.hihealthkit.data.store")
    public void huaweiHealthDayStoredAndSynced() throws Exception {
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        health.versionName = "10.0.0.300";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(health);
        final long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        for (final int reading : new int[]{5000, 3200, 180000}) { // steps, distance, calories
            ShadowHuaweiHealth.answers.add(new ArrayList<>(Collections.singletonList(new HiHealthPointData() {{ value = reading; endTime = yesterday; }})));
        }
        ShadowHuaweiHealth.answers.add(new ArrayList<>()); // sleep
        ShadowHuaweiHealth.answers.add(new ArrayList<>()); // heart rate

        HwPedometerLogic.getInstance().getDeviceTodayData();
        AppHost.await(() -> server.received().contains("RecordSync"));
        assertEquals("3200", HealthToolUtil.getMap(HealthToolUtil.getValueEntity(DbOperator.getInstance()
                .getPedometerDataByDate(DateUtils.getDateByMillis(yesterday)))).get("SP_DISTANCEKM").getItemValue());
    }
}
