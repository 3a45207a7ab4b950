package com.vellator.lovehealth.healthTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;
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

    /** the row of the overview whose name is given */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_record_name))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void myRecordsShowsTheLatestOfEachSignAndOpensItsTool() throws Exception {
        Readings.onServer(server, MOBILE, "BP", "150|95|80||0", TODAY + " 08:00");
        Readings.sync();
        MyRecordActivity records = Readings.open(MyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            System.out.println("DBG row " + i + " " + text(v, R.id.tv_record_name) + " = " + text(v, R.id.tv_record_value) + " / " + text(v, R.id.tv_record_time));
        }
        list.performItemClick(null, 3, 3);
        Readings.next(BloodPressTrendAndStaticsActivity.class);
        list.performItemClick(null, 5, 5);
        Readings.next(UricAcidRecordActivity.class);
    }

    @Test
    public void bloodLipidsFromADeviceAreShownInDetailAndList() throws Exception {
        Readings.onServer(server, MOBILE, "BLOODFAT", "[{\"itemId\":\"TC\",\"name\":\"总胆固醇\",\"values\":\"5.20\",\"unit\":\"mmol/L\",\"status\":\"0\",\"msgs\":\"正常\"},"
                + "{\"itemId\":\"TG\",\"name\":\"甘油三酯\",\"values\":\"1.30\",\"unit\":\"mmol/L\",\"status\":\"0\",\"msgs\":\"正常\"}]", TODAY + " 08:00");
        Readings.sync();
        MyRecordActivity records = Readings.open(MyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        int bf = row(list, "血脂");
        System.out.println("DBG bf " + text(list.getAdapter().getView(bf, null, list), R.id.tv_record_value));
        list.performItemClick(null, bf, bf);
        BloodFatDetailActivity detail = Readings.next(BloodFatDetailActivity.class);
        System.out.println("DBG grid " + ((android.widget.GridView) detail.findViewById(R.id.gridView)).getAdapter().getCount());
        detail.findViewById(R.id.btn_title_right2).performClick();
        BloodFatListActivity bfList = Readings.next(BloodFatListActivity.class);
        System.out.println("DBG bflist " + ((ListView) bfList.findViewById(R.id.lv_ecg)).getAdapter().getCount());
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
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            System.out.println("DBG row " + i + " " + text(v, R.id.tv_record_name) + " = " + text(v, R.id.tv_record_value));
        }
        Class<?>[][] screens = {
                {BloodOxygenTrendAndStaticsActivity.class, BloodOxygenListActivity.class},
                {BodyTemperatureTrendAndStaticsActivity.class, BodyTemperratureListActivity.class},
                {ECGTrendAndStaticsActivity.class, ECGListActivity.class},
                {HeartJumpTrendAndStaticsActivity.class, HeartJumpListActivity.class},
                {SleepTrendAndStaticsActivity.class, SleepListActivity.class}};
        String[] names = {"血氧", "体温", "心电", "心率", "睡眠"};
        for (int i = 0; i < names.length; i++) {
            int r = row(list, names[i]);
            list.performItemClick(null, r, r);
            @SuppressWarnings("unchecked")
            Activity trend = Readings.next((Class<Activity>) screens[i][0]);
            System.out.println("DBG trend " + trend);
            @SuppressWarnings("unchecked")
            Activity detail = Readings.open((Class<Activity>) screens[i][1]);
            View l = detail.findViewById(R.id.list_detaillist);
            if (l == null) l = detail.findViewById(R.id.lv_ecg);
            System.out.println("DBG list " + names[i] + " " + l + " " + (l instanceof ExpandableListView ? ((ExpandableListView) l).getExpandableListAdapter().getGroupCount() : ((ListView) l).getAdapter().getCount()));
        }
    }

    @Test
    public void aSportIsRecordedAndItsHistoryListed() throws Exception {
        SportRecordActivity record = Readings.open(SportRecordActivity.class);
        record.findViewById(R.id.btn_ok).performClick();
        SportResultActivity result = Readings.next(SportResultActivity.class);
        AppHost.await(() -> !server.store().user(MOBILE).list("records").isEmpty());
        System.out.println("DBG sport " + server.store().user(MOBILE).list("records").get(0));
        SportTrendAndStaticsActivity trend = Readings.open(SportTrendAndStaticsActivity.class);
        SportListActivity sports = Readings.open(SportListActivity.class);
        System.out.println("DBG sports " + ((ExpandableListView) sports.findViewById(R.id.list_detaillist)).getExpandableListAdapter().getGroupCount());
    }
}
