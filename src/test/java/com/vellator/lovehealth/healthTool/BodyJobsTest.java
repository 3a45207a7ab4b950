package com.vellator.lovehealth.healthTool;

import static com.vellator.lovehealth.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightResultActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultRecommendDeviceActivity;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyComositonDetailActivity;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyCompositionListActivity;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyCompositionLogic;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyCompositionTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidListActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidResultActivity;
import com.vellator.lovehealth.healthTool.whr.WHRRecordActivity;
import com.vellator.lovehealth.healthTool.whr.WhrListActivity;
import com.vellator.lovehealth.healthTool.whr.WhrResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.backend.BackendServer;

/** Weight and body composition, waist-hip ratio and uric acid, each from the screen the app opens. */
@RunWith(RobolectricTestRunner.class)
public class BodyJobsTest {
    private static final String MOBILE = "13900000030";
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

    private JsonObject saved() throws Exception {
        final List<JsonObject> records = server.store().user(MOBILE).list("records");
        AppHost.await(() -> !records.isEmpty());
        return records.get(0);
    }

    @Test
    public void weightIsRecordedByHandAndAScalesBodyCompositionIsListed() throws Exception {
        DefaultRecommendDeviceActivity devices = Readings.open(DefaultRecommendDeviceActivity.class);
        devices.findViewById(R.id.record).performClick();
        BodyWeightRecordActivity record = Readings.next(BodyWeightRecordActivity.class);
        assertEquals("65.0kg", text(record, R.id.sugar_value));
        record.findViewById(R.id.add_ua).performClick();
        Readings.idle(20);
        assertEquals("65.1kg", text(record, R.id.sugar_value));
        record.findViewById(R.id.record_btn).performClick();
        AppHost.await(() -> server.received().contains("UpdateMe"));
        BodyWeightResultActivity result = Readings.next(BodyWeightResultActivity.class);
        JsonObject bc = saved();
        assertEquals("BC", bc.get("type").getAsString());
        assertTrue(bc.get("value").getAsString(), bc.get("value").getAsString().contains("\"itemValue\":\"65.1\""));
        AppHost.await(() -> text(result, R.id.tv_value).equals("65.1"));
        ListView records = Readings.open(MyRecordActivity.class).findViewById(R.id.record_list);
        int weight = Readings.row(records, "体重");
        records.performItemClick(null, weight, weight);
        BodyWeightTrendAndStaticsActivity trend = Readings.next(BodyWeightTrendAndStaticsActivity.class);
        AppHost.await(() -> text(trend, R.id.tv_value).equals("65.1"));

        Readings.onServer(server, MOBILE, "BW", "[{\"itemId\":\"BA\",\"name\":\"身体年龄\",\"values\":\"35\",\"unit\":\"岁\",\"status\":\"0\"},"
                + "{\"itemId\":\"BC_WEIGHT\",\"name\":\"体重\",\"values\":\"66.2\",\"unit\":\"kg\",\"status\":\"0\"}]", DateUtils.getCurrentDate() + " 07:30");
        Readings.sync();
        BodyCompositionListActivity list = Readings.open(BodyCompositionListActivity.class);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_ecg)).getAdapter().getCount());
    }

    /** a body composition's screen made again, as after the phone is turned, shows its own record, though another was chosen since */
    @Test
    public void aBodyCompositionMadeAgainShowsItsOwnRecord() throws Exception {
        String bc = "[{\"itemId\":\"BC_WEIGHT\",\"name\":\"体重\",\"values\":\"66.2\",\"unit\":\"kg\",\"status\":\"0\"}]";
        Readings.onServer(server, MOBILE, "BW", bc, DateUtils.getCurrentDate() + " 07:30");
        Readings.onServer(server, MOBILE, "BW", bc, DateUtils.getCurrentDate() + " 08:30");
        Readings.sync();
        Readings.recordMadeAgainShowsItsOwn(BodyCompositionListActivity.class, BodyComositonDetailActivity.class);
    }

    /** a scale's weight of 66.2 kg, normal for the user's 170 cm, lies on the trend's normal band */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScalesWeightTrendMarksTheNormalWeightsForTheUsersHeight() throws Exception {
        String bc = "[{\"itemId\":\"WT\",\"name\":\"体重\",\"values\":\"66.2\",\"unit\":\"kg\",\"status\":\"0\"},"
                + "{\"itemId\":\"000001010200\",\"name\":\"BMI\",\"values\":\"22.9\",\"unit\":\"\",\"status\":\"0\"}]";
        Readings.onServer(server, MOBILE, "BW", bc, DateUtils.nextDay(-1, "yyyy-MM-dd") + " 07:30");
        Readings.onServer(server, MOBILE, "BW", bc, DateUtils.getCurrentDate() + " 07:30");
        Readings.sync();
        SpecificValueItem weight = BodyCompositionLogic.getInstance().getListData("WT").get(0);
        SpecificValueItem bmi = BodyCompositionLogic.getInstance().getListData("000001010200").get(0);
        BodyCompositionTrendAndStaticsActivity.actionToBodyCompositionTrendAndStaticsActivityWT(Readings.open(BodyCompositionListActivity.class), "10", weight, weight.getTime(), bmi);
        BodyCompositionTrendAndStaticsActivity trend = Readings.next(BodyCompositionTrendAndStaticsActivity.class);
        View chart = ((ViewGroup) trend.findViewById(R.id.trend_layout)).getChildAt(0);
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        Bitmap drawn = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        int line = 0;
        while (Color.red(drawn.getPixel(200, line)) > 0x80) {
            line++;
        }
        assertEquals(Color.parseColor("#e7fbe0"), drawn.getPixel(200, line + 15));
    }

    @Test
    @Config(qualifiers = "de")
    public void weightIsRecordedWhereNumbersTakeADecimalComma() throws Exception {
        BodyWeightRecordActivity record = Readings.open(BodyWeightRecordActivity.class);
        assertEquals("65.0kg", text(record, R.id.sugar_value));
        record.findViewById(R.id.record_btn).performClick();
        Readings.next(BodyWeightResultActivity.class);
    }

    @Test
    public void waistHipRatioIsRecorded() throws Exception {
        WHRRecordActivity record = Readings.open(WHRRecordActivity.class);
        assertEquals("WHR:0.67", text(record, R.id.whr_value));
        record.findViewById(R.id.add_waist).performClick();
        Readings.idle(20);
        assertEquals("WHR:0.68", text(record, R.id.whr_value));
        record.findViewById(R.id.record_btn).performClick();
        WhrResultActivity result = Readings.next(WhrResultActivity.class);
        JsonObject whr = saved();
        assertEquals("WHR", whr.get("type").getAsString());
        assertTrue(whr.get("value").getAsString(), whr.get("value").getAsString().startsWith("67.5|81|120|"));
        AppHost.await(() -> text(result, R.id.tv_value).equals("0.68"));
    }

    /** on a phone set to German, which writes 0,68: a long press on the row under an opened record deletes that row's reading */
    @Test
    @Config(qualifiers = "de")
    public void waistHipRatiosAreListedAndTheRowPressedIsDeleted() throws Exception {
        JsonObject later = Readings.onServer(server, MOBILE, "WHR", "80|88|110|", DateUtils.getCurrentDate() + " 08:00");
        JsonObject earlier = Readings.onServer(server, MOBILE, "WHR", "67.5|81|120|", DateUtils.getCurrentDate() + " 07:00");
        Readings.sync();
        ExpandableListView rows = Readings.open(WhrListActivity.class).findViewById(R.id.list_detaillist);
        rows.expandGroup(0);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> rows.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(earlier.has("deleted"));
        assertFalse(later.has("deleted"));
    }

    @Test
    public void uricAcidIsRecorded() throws Exception {
        UricAcidRecordActivity record = Readings.open(UricAcidRecordActivity.class);
        assertEquals("542μmol/L", text(record, R.id.sugar_value));
        record.findViewById(R.id.add_ua).performClick();
        Readings.idle(20);
        assertEquals("543μmol/L", text(record, R.id.sugar_value));
        record.findViewById(R.id.record_btn).performClick();
        UricAcidResultActivity result = Readings.next(UricAcidResultActivity.class);
        JsonObject au = saved();
        assertEquals("AU", au.get("type").getAsString());
        assertTrue(au.get("value").getAsString(), au.get("value").getAsString().startsWith("543|"));
        AppHost.await(() -> text(result, R.id.tv_value).equals("543"));
        assertEquals("偏高", text(result, R.id.tv_buble));
    }

    @Test
    public void aUricAcidReadingDeletedJustBeforeLeavingTheListIsGoneFromThePhone() throws Exception {
        Readings.onServer(server, MOBILE, "AU", "430||1", DateUtils.getCurrentDate() + " 07:00");
        Readings.sync();
        ActivityController<UricAcidListActivity> screen = Robolectric.buildActivity(UricAcidListActivity.class).setup();
        ExpandableListView rows = screen.get().findViewById(R.id.list_detaillist);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        screen.pause();
        AppHost.await(() -> DbOperator.getInstance().getAllByType("AU").isEmpty());
        screen.resume();
        assertEquals(0, rows.getExpandableListAdapter().getGroupCount());
        screen.pause().stop().destroy();
    }
}
