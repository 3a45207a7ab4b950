package com.vellator.lovehealth.healthTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestListActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineUploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.backend.BackendServer;

/**
 * Urine routine by photo. The analysis is the partner's server, which can't be had: the photo goes as far as the
 * upload screen, which offers to retake it; results that reached the user's record are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class UrineRoutineJobsTest {
    private static final String MOBILE = "13900000035";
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

    @Test
    public void aPhotoIsTakenAndTheUploadOffersARetakeWithoutThePartner() throws Exception {
        // signing in fetches the server's parameters, among them the partner's address
        ParameterLogic30.getInstance().getParameterEntity30();
        AppHost.await(() -> ParameterUtil.getNdfServerUrl() != null);

        UrineRoutineTestActivity test = Readings.open(UrineRoutineTestActivity.class);
        test.findViewById(R.id.iv_choose_miage).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = picker.getContentView().findViewById(R.id.listviewpicker_list);
        choices.performItemClick(null, 0, 0);
        Intent camera = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(test).receiveResult(camera, Activity.RESULT_OK, null);

        Readings.next(UrineRoutineUploadActivity.class);
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retake = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("图片识别失败，请重新拍摄", ((TextView) retake.findViewById(R.id.content)).getText().toString());
        assertEquals(0, DbOperator.getInstance().getAllByType("URINE").size());
        assertFalse(server.received().contains("UrineResultNotif"));
    }

    @Test
    public void aResultInTheRecordIsShownItemByItem() throws Exception {
        Readings.onServer(server, MOBILE, "URINE", "{\"items\":[{\"itemId\":\"URINE_PROTEIN\",\"itemName\":\"蛋白质\",\"itemValue\":\"-\"},"
                + "{\"itemId\":\"URINE_LEUKOCYTE\",\"itemName\":\"白细胞\",\"itemValue\":\"+1\"}]}", DateUtils.getCurrentDate() + " 07:00");
        Readings.sync();
        ListView records = Readings.open(MyRecordActivity.class).findViewById(R.id.record_list);
        int urine = Readings.row(records, "尿常规");
        records.performItemClick(null, urine, 0);
        RoutineUrineTestDetailActivity detail = Readings.next(RoutineUrineTestDetailActivity.class);
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    /** a result's screen made again, as after the phone is turned, shows its own result, though another was chosen since */
    @Test
    public void aResultMadeAgainShowsItsOwnRecord() throws Exception {
        String urine = "{\"items\":[{\"itemId\":\"URINE_PROTEIN\",\"itemName\":\"蛋白质\",\"itemValue\":\"-\"}]}";
        Readings.onServer(server, MOBILE, "URINE", urine, DateUtils.getCurrentDate() + " 07:00");
        Readings.onServer(server, MOBILE, "URINE", urine, DateUtils.getCurrentDate() + " 08:00");
        Readings.sync();
        Readings.recordMadeAgainShowsItsOwn(RoutineUrineTestListActivity.class, RoutineUrineTestDetailActivity.class);
    }
}
