package com.vellator.lovehealth.healthTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatDetailActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatListActivity;
import com.vellator.lovehealth.healthTool.bloodoxygen.BloodOxygenListActivity;
import com.vellator.lovehealth.healthTool.bloodoxygen.BloodOxygenTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodytemperature.BodyTemperatureTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodytemperature.BodyTemperratureListActivity;
import com.vellator.lovehealth.healthTool.ecg.ECGListActivity;
import com.vellator.lovehealth.healthTool.ecg.ECGTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpListActivity;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.sleep.SleepListActivity;
import com.vellator.lovehealth.healthTool.sleep.SleepTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.sport.SportListActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportResultActivity;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

/** My records, blood lipids, the other vital-sign viewers and sport history, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {
    private static final String MOBILE = "13900000022";
    private static final String TODAY = DateUtils.getCurrentDate();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Readings.signIn(MOBILE);
    }

    @After
    public void stop() {
        Readings.settle();
        server.stop();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void myRecordsShowsTheLatestOfEachSignAndOpensItsTool() throws Exception {
        Readings.onServer(server, MOBILE, "BP", "150|95|80||0", TODAY + " 08:00");
        Readings.sync();
        MyRecordActivity records = Readings.open(MyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        assertEquals("the seven tools always, then the signs that have readings", 7, list.getAdapter().getCount());
        View bp = list.getAdapter().getView(Readings.row(list, "血压"), null, list);
        assertEquals("150/95", text(bp, R.id.tv_record_value));
        assertEquals("今天 08:00", text(bp, R.id.tv_record_time));
        assertEquals("立即记录", text(list.getAdapter().getView(Readings.row(list, "尿酸"), null, list), R.id.tv_record_time));

        list.performItemClick(null, Readings.row(list, "血压"), 0);
        Readings.next(BloodPressTrendAndStaticsActivity.class);
        list.performItemClick(null, Readings.row(list, "尿酸"), 0);
        Readings.next(UricAcidRecordActivity.class);
    }

    @Test
    public void bloodLipidsFromADeviceAreShownInDetailAndList() throws Exception {
        Readings.onServer(server, MOBILE, "BLOODFAT", "[{\"itemId\":\"TC\",\"name\":\"总胆固醇\",\"values\":\"5.20\",\"unit\":\"mmol/L\",\"status\":\"0\",\"msgs\":\"正常\"},"
                + "{\"itemId\":\"TG\",\"name\":\"甘油三酯\",\"values\":\"1.30\",\"unit\":\"mmol/L\",\"status\":\"0\",\"msgs\":\"正常\"}]", TODAY + " 08:00");
        Readings.sync();
        MyRecordActivity records = Readings.open(MyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        int bf = Readings.row(list, "血脂");
        assertEquals("5.20", text(list.getAdapter().getView(bf, null, list), R.id.tv_record_value));
        list.performItemClick(null, bf, 0);
        BloodFatDetailActivity detail = Readings.next(BloodFatDetailActivity.class);
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridView)).getAdapter().getCount());
        detail.findViewById(R.id.btn_title_right2).performClick();
        BloodFatListActivity bfList = Readings.next(BloodFatListActivity.class);
        assertEquals(1, ((ListView) bfList.findViewById(R.id.lv_ecg)).getAdapter().getCount());
    }

    @Test
    public void aBloodLipidResultMadeAgainShowsItsOwnRecord() throws Exception {
        String bf = "[{\"itemId\":\"TC\",\"name\":\"总胆固醇\",\"values\":\"5.20\",\"unit\":\"mmol/L\",\"status\":\"0\",\"msgs\":\"正常\"}]";
        Readings.onServer(server, MOBILE, "BLOODFAT", bf, "2024-03-01 08:00");
        Readings.onServer(server, MOBILE, "BLOODFAT", bf, "2024-03-02 08:00");
        Readings.sync();
        Readings.recordMadeAgainShowsItsOwn(BloodFatListActivity.class, BloodFatDetailActivity.class);
    }

    @Test
    public void otherSignsFromDevicesOpenTheirTrendsAndLists() throws Exception {
        Readings.onServer(server, MOBILE, "SPO2", "[{\"itemId\":\"SPO2\",\"name\":\"血氧\",\"values\":\"97\",\"unit\":\"%\"}]", TODAY + " 08:00");
        Readings.onServer(server, MOBILE, "BT", "36.8|1", TODAY + " 08:01");
        Readings.onServer(server, MOBILE, "ECG", "75|http://127.0.0.1/img/ecg.png|窦性心律", TODAY + " 08:02");
        Readings.onServer(server, MOBILE, "HR", "[{\"itemId\":\"HR_LATEST\",\"values\":\"72\"}]", TODAY + " 08:03");
        Readings.onServer(server, MOBILE, "SLEEP", "[{\"itemId\":\"SLEEP_TOTALTIME\",\"values\":\"420\"}]", TODAY + " 08:04");
        Readings.sync();
        MyRecordActivity records = Readings.open(MyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        assertEquals("36.8", text(list.getAdapter().getView(Readings.row(list, "体温"), null, list), R.id.tv_record_value));
        assertEquals("97", text(list.getAdapter().getView(Readings.row(list, "血氧"), null, list), R.id.tv_record_value));
        assertEquals("72", text(list.getAdapter().getView(Readings.row(list, "心率"), null, list), R.id.tv_record_value));
        assertEquals("7", text(list.getAdapter().getView(Readings.row(list, "睡眠"), null, list), R.id.tv_record_value));
        Class<?>[][] screens = {
                {BloodOxygenTrendAndStaticsActivity.class, BloodOxygenListActivity.class},
                {BodyTemperatureTrendAndStaticsActivity.class, BodyTemperratureListActivity.class},
                {ECGTrendAndStaticsActivity.class, ECGListActivity.class},
                {HeartJumpTrendAndStaticsActivity.class, HeartJumpListActivity.class},
                {SleepTrendAndStaticsActivity.class, SleepListActivity.class}};
        String[] names = {"血氧", "体温", "心电", "心率", "睡眠"};
        for (int i = 0; i < names.length; i++) {
            list.performItemClick(null, Readings.row(list, names[i]), 0);
            Activity trend = Readings.next(screens[i][0].asSubclass(Activity.class));
            if (i == 3) {
                assertEquals("72 beats, after the temperature's words", "心率正常", AppHost.text(trend, R.id.tv_summary));
            }
            Activity history = Readings.open(screens[i][1].asSubclass(Activity.class));
            View rows = history.findViewById(R.id.list_detaillist);
            int count = rows instanceof ExpandableListView ? ((ExpandableListView) rows).getExpandableListAdapter().getGroupCount()
                    : ((ListView) history.findViewById(R.id.lv_ecg)).getAdapter().getCount();
            assertEquals(names[i], 1, count);
        }
    }

    @Test
    public void aSportIsRecordedAndItsHistoryListed() throws Exception {
        SportRecordActivity record = Readings.open(SportRecordActivity.class);
        record.findViewById(R.id.btn_ok).performClick();
        Readings.next(SportResultActivity.class);
        final List<JsonObject> records = server.store().user(MOBILE).list("records");
        AppHost.await(() -> !records.isEmpty());
        assertEquals("SP", records.get(0).get("type").getAsString());
        assertTrue(records.get(0).get("value").getAsString().contains("\"itemValue\":\"30\""));

        ListView list = Readings.open(MyRecordActivity.class).findViewById(R.id.record_list);
        list.performItemClick(null, Readings.row(list, "运动"), 0);
        SportTrendAndStaticsActivity trend = Readings.next(SportTrendAndStaticsActivity.class);
        trend.findViewById(R.id.btn_title_right2).performClick();
        SportListActivity sports = Readings.next(SportListActivity.class);
        assertEquals(1, ((ExpandableListView) sports.findViewById(R.id.list_detaillist)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aWaistHipRatioWithoutItsHipIsShownInMyRecords() throws Exception {
        Readings.onServer(server, MOBILE, "WHR", "85|80", TODAY + " 08:00");
        Readings.sync();
        ListView list = Readings.open(MyRecordActivity.class).findViewById(R.id.record_list);
        assertEquals("今天 08:00", text(list.getAdapter().getView(Readings.row(list, "腰臀比"), null, list), R.id.tv_record_time));
    }
}
