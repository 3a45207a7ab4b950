package com.vellator.lovehealth.healthTool;

import static com.vellator.lovehealth.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dortano.multicriteriasdk.BleDeviceStandIn;
import com.dortano.multicriteriasdk.entity.SnAction;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.google.gson.JsonObject;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureListActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.setting.BluetoothDeviceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/** The blood-pressure jobs, each from the screen the app opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureJobsTest {
    private static final String MOBILE = "13900000023";
    private BackendServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = Readings.signIn(MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        Readings.settle();
        server.stop();
    }

    @Test
    public void recordingBloodPressureSavesSyncsAndShowsTheResult() throws Exception {
        BloodPressureRecordActivity record = Readings.open(BloodPressureRecordActivity.class);
        assertEquals("120/80", text(record, R.id.bloodpress_value));
        for (int i = 0; i < 5; i++) {
            record.findViewById(R.id.heigh_add_ua).performClick();
            Readings.idle(20);
        }
        assertEquals("125/80", text(record, R.id.bloodpress_value));
        record.findViewById(R.id.record_btn).performClick();
        BloodPressureResultActivity result = Readings.next(BloodPressureResultActivity.class);

        AppHost.await(() -> !server.store().user(MOBILE).list("records").isEmpty());
        JsonObject saved = server.store().user(MOBILE).list("records").get(0);
        assertEquals("BP", saved.get("type").getAsString());
        assertTrue(saved.get("value").getAsString(), saved.get("value").getAsString().startsWith("125|80|"));
        Readings.idle(1500);
        assertEquals("125", text(result, R.id.tv_high_value));
        assertEquals("80", text(result, R.id.tv_low_value));
    }

    /** the time picker closed with Back leaves the record screen undimmed */
    @Test
    public void timePickerClosedWithBackUndimsTheScreen() throws Exception {
        BloodPressureRecordActivity record = Readings.open(BloodPressureRecordActivity.class);
        record.findViewById(R.id.curr_time).performClick();
        Readings.idle(20);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView().getRootView();
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1f, record.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void trendShowsTheLastReadingAndTheListDeletesIt() throws Exception {
        Readings.onServer(server, MOBILE, "BP", "150|95|80||0", DateUtils.getCurrentDate() + " 08:00");
        Readings.sync();
        BloodPressTrendAndStaticsActivity trend = Readings.open(BloodPressTrendAndStaticsActivity.class);
        Readings.idle(1500);
        assertEquals("150", text(trend, R.id.tv_high_value));
        assertEquals("95", text(trend, R.id.tv_low_value));
        AppHost.await(() -> server.received().contains("UserPurpose"));

        trend.findViewById(R.id.btn_title_right2).performClick();
        BloodPressureListActivity list = Readings.next(BloodPressureListActivity.class);
        ExpandableListView rows = list.findViewById(R.id.list_detaillist);
        assertEquals(1, rows.getExpandableListAdapter().getGroupCount());
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> rows.getExpandableListAdapter().getGroupCount() == 0);
        assertTrue(server.received().contains("DeleteData"));
        assertTrue(server.store().user(MOBILE).list("records").get(0).has("deleted"));
    }

    @Test
    public void aReadingMadeOfflineStaysOnThePhoneAndIsDeletedThereAlone() throws Exception {
        HealthApplication.setHostURL("http://127.0.0.1:1/VellatorService");
        BloodPressureRecordActivity record = Readings.open(BloodPressureRecordActivity.class);
        record.findViewById(R.id.record_btn).performClick();
        Readings.next(BloodPressureResultActivity.class);
        AppHost.await(() -> app.getString(R.string.str_network_error_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("not uploaded", 1, DbOperator.getInstance().getAllByType("BP").get(0).getIsUpload());

        BloodPressureListActivity list = Readings.open(BloodPressureListActivity.class);
        ExpandableListView rows = list.findViewById(R.id.list_detaillist);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(0, rows.getExpandableListAdapter().getGroupCount());
        assertEquals(0, DbOperator.getInstance().getAllByType("BP").size());
    }

    @Test
    public void bluetoothMeterIsFoundAndPairedButWithoutALicenceNoReadingIsRecorded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        BleDeviceStandIn meter = new BleDeviceStandIn("A4:C1:38:00:00:07", "ClinkBlood", "fc00", "fca0", "fca1");
        meter.advertise(new byte[0]);

        BluetoothDeviceListActivity screen = Readings.open(BluetoothDeviceListActivity.class);
        ListView found = screen.findViewById(R.id.list);
        AppHost.await(() -> found.getAdapter().getCount() > 0);
        found.performItemClick(null, 0, 0);
        Readings.idle(50);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Readings.idle(50);
        assertEquals("三诺血压计", text(screen, R.id.tv_name));
        assertEquals("A4:C1:38:00:00:07", HealthApplication.mUserCache.getSannuoMac());

        // what the SDK hands on lies before its licence check
        final List<String> sdk = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sdk.add(intent.getAction());
            }
        }, SnAction.getIntentFilter());
        screen.findViewById(R.id.btn_measure).performClick();
        for (int i = 0; i < 300 && meter.written.isEmpty(); i++) {
            Readings.idle(100);
            Thread.sleep(100);
        }
        meter.send("fca1", ByteUtil.hexToBytes("080bb800785048070bbd"));
        for (int i = 0; i < 100 && !sdk.contains(SnAction.DEVICE_DATA); i++) {
            Readings.idle(50);
            Thread.sleep(50);
        }
        assertTrue(sdk.contains(SnAction.DEVICE_DATA));
        Readings.idle(500);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, DbOperator.getInstance().getAllByType("BP").size());
        assertFalse(server.received().contains("RecordSync"));
    }

    @Test
    public void cloudMeterResultIsFetchedFromTheServer() throws Exception {
        JsonObject meter = new JsonObject();
        meter.addProperty("sn", "BP-0001");
        meter.addProperty("companyCode", "aol");
        meter.addProperty("deviceType", "1");
        meter.addProperty("deviceName", "云血压计");
        meter.addProperty("params1", "1");
        meter.addProperty("personid", server.store().user(MOBILE).personId);
        server.store().user(MOBILE).list("devices").add(meter);
        JsonObject push = new JsonObject();
        push.addProperty("id", "9001");
        push.addProperty("type", 7);
        push.addProperty("ccode", "aol");
        push.addProperty("ut", "ut9001");
        push.addProperty("content", "{\"value\":\"132|86|75\",\"time\":\"" + System.currentTimeMillis() + "\"}");
        server.store().user(MOBILE).list("pushes").add(push);

        BloodPressureRecordActivity record = Readings.open(BloodPressureRecordActivity.class);
        record.findViewById(R.id.device_btn).performClick();
        AppHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        BloodPressureRecordByDeviceActivity device = Readings.next(BloodPressureRecordByDeviceActivity.class);
        assertTrue(text(device, R.id.tv_device_imei), text(device, R.id.tv_device_imei).contains("BP-0001"));
        device.findViewById(R.id.btn_message).performClick();
        BloodPressureResultActivity result = Readings.next(BloodPressureResultActivity.class);
        AppHost.await(() -> server.received().contains("PushMsgRefresh"));
        AppHost.await(() -> text(result, R.id.tv_high_value).equals("132"));
        assertEquals("86", text(result, R.id.tv_low_value));
    }

    @Test
    public void theMemoOfACloudResultWithNothingFetchedOpensNothing() throws Exception {
        Intent latest = new Intent(app, BloodPressureResultActivity.class).putExtra("from", 1).putExtra("companyCode", "aol");
        BloodPressureResultActivity result = Readings.open(BloodPressureResultActivity.class, latest);
        AppHost.await(() -> server.received().contains("PushMsgRefresh"));
        Readings.idle(50);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        result.findViewById(R.id.ll_memo_root).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
