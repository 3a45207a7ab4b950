package com.vellator.lovehealth.healthTool;

import static com.vellator.lovehealth.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.entity.PushEntity;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.GetUserPurposeLogic;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarBindListActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarListActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.DnurseMeasureActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.DnurseResultActivity;
import com.vellator.lovehealth.push.PushLogic;
import com.vellator.lovehealth.setting.HeadsetListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.backend.BackendServer;

/** The blood-sugar jobs, each from the screen the app opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarJobsTest {
    private static final String MOBILE = "13900000027";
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
    public void aTrendPageLeftIsNoLongerToldOfTheTargets() throws Exception {
        BloodSugarTrendAndStaticsActivity trend = Readings.open(BloodSugarTrendAndStaticsActivity.class);
        AppHost.await(() -> server.received().contains("UserPurpose"));
        AppHost.closeOpened();
        assertFalse("the page left still gets the targets", GetUserPurposeLogic.getInstance().getObservers().contains(trend));
    }

    @Test
    public void recordingBloodSugarSavesSyncsAndListsIt() throws Exception {
        BloodSugarRecordActivity record = Readings.open(BloodSugarRecordActivity.class);
        assertEquals("5.0mmol/L", text(record, R.id.sugar_value));
        for (int i = 0; i < 3; i++) {
            record.findViewById(R.id.add_ua).performClick();
            Readings.idle(20);
        }
        assertEquals("5.3mmol/L", text(record, R.id.sugar_value));
        record.findViewById(R.id.record_btn).performClick();
        BloodSugarResultActivity result = Readings.next(BloodSugarResultActivity.class);
        AppHost.await(() -> !server.store().user(MOBILE).list("records").isEmpty());
        JsonObject saved = server.store().user(MOBILE).list("records").get(0);
        assertEquals("GLU", saved.get("type").getAsString());
        assertTrue(saved.get("value").getAsString(), saved.get("value").getAsString().startsWith("5.3|"));
        AppHost.await(() -> text(result, R.id.tv_value).equals("5.3"));
        assertEquals("5.3 is normal before or after a meal", "正常", text(result, R.id.tv_buble));

        BloodSugarListActivity list = Readings.open(BloodSugarListActivity.class);
        assertEquals(1, ((ExpandableListView) list.findViewById(R.id.list_detaillist)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    @Config(qualifiers = "de")
    public void recordingOpensWhereNumbersTakeADecimalComma() throws Exception {
        BloodSugarRecordActivity record = Readings.open(BloodSugarRecordActivity.class);
        assertEquals("5.0mmol/L", text(record, R.id.sugar_value));
    }

    @Test
    public void pluggingInWithTheAppInFrontOpensMeasuringWhichWaitsForTheMeter() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildService(HeadsetListenerService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Readings.idle(50);
        DnurseMeasureActivity measure = Readings.next(DnurseMeasureActivity.class);
        assertEquals("请插入糖护士", text(measure, R.id.hint_text));
        assertEquals(0, DbOperator.getInstance().getAllByType("GLU").size());
    }

    @Test
    public void backOnAnUnsavedMeterReadingAsksBeforeLeaving() throws Exception {
        DnurseResultActivity result = Readings.open(DnurseResultActivity.class, new Intent(app, DnurseResultActivity.class)
                .putExtra("value", 6.2f).putExtra("time", "2024-05-01 08:00:00"));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(result.isFinishing());
    }

    @Test
    public void glucometersAreListedAndACloudMetersResultOpensFromItsPush() throws Exception {
        BloodSugarBindListActivity devices = Readings.open(BloodSugarBindListActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        AppHost.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(server.received().contains("DeviceListWithType"));

        PushEntity push = new PushEntity();
        push.setId("9002");
        push.setType(8);
        push.setContent("{\"value\":\"6.8\",\"time\":\"" + System.currentTimeMillis() + "\",\"dname\":\"云血糖仪\"}");
        PushLogic.getInstance().mainGoToPush(app, push);
        BloodSugarPushResultActivity result = Readings.next(BloodSugarPushResultActivity.class);
        AppHost.await(() -> text(result, R.id.tv_value).equals("6.8"));
        assertTrue(text(result, R.id.tv_data_source).endsWith("云血糖仪"));
        AppHost.await(() -> server.received().contains("RecordSync"));
    }
}
