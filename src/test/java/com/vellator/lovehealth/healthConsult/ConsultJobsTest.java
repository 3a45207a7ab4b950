package com.vellator.lovehealth.healthConsult;

import static com.vellator.lovehealth.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.ui.NewPictureReportActivity;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.CourseActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity;
import com.vellator.lovehealth.healthConsult.ui.EvaluationActivity;
import com.vellator.lovehealth.healthConsult.ui.FindDoctorActivity2;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthConsult.ui.ServiceGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.SotaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/** The consultation jobs, each from the screen its user starts on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // the user has scanned the hospital's code, so its doctor team serves them
        ProtocolImpl.getInstance().onScannerResult(1, "H101", "");
        HealthApplication.mUserCache.setAttentionHmoId("101");
    }

    @After
    public void stop() {
        AppHost.closeOpened();
        server.stop();
    }

    private static Intent chat(String serviceId) {
        return new Intent(RuntimeEnvironment.getApplication(), NewHealthConsultActivity.class).putExtra("serviceId", serviceId);
    }

    private static Intent phoneApply() {
        return new Intent(RuntimeEnvironment.getApplication(), ConsultForPhoneApplyActivity.class)
                .putExtra("consultId", "").putExtra("relationId", "").putExtra("serviceId", "501").putExtra("recordId", "501");
    }

    private static void idleFor(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<JsonObject> stored(String area) {
        return server.store().user(AppHost.MOBILE).list(area);
    }

    private static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "case.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void chatShowsTheTeamsWelcomeAndSendsText() throws Exception {
        NewHealthConsultActivity activity = open(NewHealthConsultActivity.class, chat("501"));
        final ListView list = activity.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("最近总是头晕");
        activity.findViewById(R.id.btn_send).performClick();
        AppHost.await(() -> list.getAdapter().getCount() == 2
                && ((PersonalConversationEntity.Data.Consult) list.getAdapter().getItem(1)).replyId != 1);
        assertEquals("最近总是头晕", ((PersonalConversationEntity.Data.Consult) list.getAdapter().getItem(1)).content);
    }

    /** a message of a kind this version does not know, as a later server may send, shows as an empty row */
    @Test
    public void chatShowsAMessageOfAnUnknownKind() throws Exception {
        ProtocolImpl.getInstance().getPersonalConversation(0, 20, 1, "501", 0, "0");
        JsonObject later = stored("chat").get(0).deepCopy();
        later.addProperty("replyId", "9001");
        later.addProperty("classType", 30);
        later.addProperty("createTimeLong", later.get("createTimeLong").getAsLong() + 1);
        stored("chat").add(later);
        NewHealthConsultActivity activity = open(NewHealthConsultActivity.class, chat("501"));
        final ListView list = activity.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void chatWithATeamNotYetOpenedMarksTheMessageUnsent() throws Exception {
        // the user follows only the first hospital, so the second's team has not opened its service to them
        NewHealthConsultActivity activity = open(NewHealthConsultActivity.class, chat("502"));
        final ListView list = activity.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("体检报告看不懂");
        activity.findViewById(R.id.btn_send).performClick();
        AppHost.await(() -> "尚未开通该服务".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((PersonalConversationEntity.Data.Consult) list.getAdapter().getItem(1)).isSendFail);
    }

    @Test
    public void chatSendsAPickedPhoto() throws Exception {
        NewHealthConsultActivity activity = open(NewHealthConsultActivity.class, chat("501"));
        final ListView list = activity.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        activity.findViewById(R.id.btn_more).performClick();
        idleFor(100);
        GridView actions = activity.findViewById(R.id.serve_item);
        actions.performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        AppHost.await(() -> server.received().contains("ConsultChat30")
                && ((PersonalConversationEntity.Data.Consult) list.getAdapter().getItem(1)).replyId != 1);
        JsonObject sent = stored("chat").get(1);
        assertEquals(2, sent.get("classType").getAsInt());
        assertTrue(sent.get("imgUrl").getAsString().endsWith("case.jpg"));
    }

    /** the chat's more panel offers the team's remind-the-doctor service; the reminder shows in the chat */
    @Test
    public void chatRemindsTheDoctor() throws Exception {
        NewHealthConsultActivity activity = open(NewHealthConsultActivity.class, chat("501"));
        final ListView list = activity.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        activity.findViewById(R.id.btn_more).performClick();
        idleFor(100);
        // after the photo and camera cells, the team's services: consult, remind the doctor
        ((GridView) activity.findViewById(R.id.serve_item)).performItemClick(null, 3, 0);
        AppHost.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(4, stored("chat").get(1).get("classType").getAsInt());
    }

    @Test
    public void myDoctorsListsTheTeamAndOpensItsChat() throws Exception {
        AskDoctorActivity activity = open(AskDoctorActivity.class, new Intent());
        final ListView list = activity.findViewById(R.id.listview);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        ViewGroup drag = row(list, 0).findViewById(R.id.drag_View);
        assertEquals("城东家庭医生团队", ((TextView) drag.findViewById(R.id.team_name)).getText().toString());
        drag.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHealthConsultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("serviceId"));
    }

    @Test
    public void chatHeaderOpensTheDoctorTeamsIntroduction() throws Exception {
        NewHealthConsultActivity chat = open(NewHealthConsultActivity.class, chat("501"));
        final ListView list = chat.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        chat.findViewById(R.id.btn_title_right).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(DoctorGroupIntroduceActivity.class.getName(), next.getComponent().getClassName());
        DoctorGroupIntroduceActivity intro = open(DoctorGroupIntroduceActivity.class, next);
        final TextView name = intro.findViewById(R.id.tv_group_name);
        AppHost.await(() -> name.getText().length() > 0);
        assertEquals("城东家庭医生团队", name.getText().toString());
        assertEquals(intro.getString(R.string.group_team_nums, 1), ((TextView) intro.findViewById(R.id.tv_group_nums)).getText().toString());
    }

    @Test
    public void serviceTeamHeaderOpensTheServiceTeamsIntroduction() throws Exception {
        NewHealthConsultActivity chat = open(NewHealthConsultActivity.class, chat("502"));
        final ListView list = chat.findViewById(R.id.lv_record);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        chat.findViewById(R.id.btn_title_right).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ServiceGroupIntroduceActivity.class.getName(), next.getComponent().getClassName());
        ServiceGroupIntroduceActivity intro = open(ServiceGroupIntroduceActivity.class, next);
        final TextView organ = intro.findViewById(R.id.tv_organ_name);
        AppHost.await(() -> organ.getText().length() > 0);
        assertEquals("浦江体检医院", organ.getText().toString());
    }

    @Test
    public void serviceHistoryEvaluatesAConsultation() throws Exception {
        ProtocolImpl.getInstance().getPersonalConversation(0, 20, 1, "501", 0, "0");
        ProtocolImpl.getInstance().getPersonalConversationOnload(null, "血压有点高", "k1", 0, 0L, "501", "0", "0");
        DoctorServiceHistoryActivity history = open(DoctorServiceHistoryActivity.class, new Intent());
        final ListView list = history.findViewById(R.id.lv_doctor_service_history);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        View item = row(list, 0);
        assertEquals("未评价", ((TextView) item.findViewById(R.id.tv_service_state)).getText().toString());
        item.findViewById(R.id.tv_evaluate).performClick();
        Intent next = shadowOf(history).getNextStartedActivityForResult().intent;
        EvaluationActivity evaluation = open(EvaluationActivity.class, next);
        final FlexboxLayout tags = evaluation.findViewById(R.id.flex_box_layout);
        ((RatingBar) evaluation.findViewById(R.id.rating)).setRating(5);
        AppHost.await(() -> tags.getChildCount() == 2);
        tags.getChildAt(0).performClick();
        evaluation.findViewById(R.id.btn).performClick();
        AppHost.await(evaluation::isFinishing);
        assertEquals(20, shadowOf(evaluation).getResultCode());
        JsonObject e = stored("evaluations").get(0);
        assertEquals(5, e.get("evaluateRank").getAsInt());
        assertEquals("回复及时", e.get("label").getAsString());
    }

    @Test
    public void phoneConsultationIsBookedWithAPhoto() throws Exception {
        ConsultForPhoneApplyActivity activity = open(ConsultForPhoneApplyActivity.class, phoneApply());
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = picker.getContentView().findViewById(R.id.listviewpicker_list);
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PictureReportImageItem item = new PictureReportImageItem();
        item.setPath(photo().getPath());
        ArrayList<PictureReportImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("items", items));
        activity.findViewById(R.id.appointment_time).performClick();
        idleFor(100);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        ((EditText) activity.findViewById(R.id.consult_sickness)).setText("高血压");
        activity.findViewById(R.id.btn_commit).performClick();
        AppHost.await(activity::isFinishing);
        JsonObject booked = stored("telConsults").get(0);
        assertEquals("高血压", booked.get("disease").getAsString());
        assertEquals(1, booked.getAsJsonArray("pics").size());
        assertTrue(booked.get("datetime").getAsString().endsWith(",09:00-10:00"));
    }

    @Test
    public void phoneConsultationTimePickerOpenWhenTurnedIsPickedAgain() throws Exception {
        ActivityController<ConsultForPhoneApplyActivity> screen = Robolectric.buildActivity(ConsultForPhoneApplyActivity.class, phoneApply()).setup();
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.get().findViewById(R.id.appointment_time).performClick();
        idleFor(100);
        final ConsultForPhoneApplyActivity turned = screen.recreate().get();
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        turned.findViewById(R.id.appointment_time).performClick();
        idleFor(100);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(AppHost.text(turned, R.id.appointment_time).endsWith(" 09:00-10:00"));
        screen.pause().stop().destroy();
    }

    @Test
    public void findDoctorListsTeamsBySpecialty() throws Exception {
        FindDoctorActivity2 activity = open(FindDoctorActivity2.class, new Intent());
        final ListView list = activity.findViewById(R.id.lv_report);
        AppHost.await(() -> list.getAdapter().getCount() == 2);
        View item = row(list, 0);
        assertEquals("全科", ((TextView) item.findViewById(R.id.team_name)).getText().toString());
        GridView teams = item.findViewById(R.id.gridView);
        teams.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorGroupIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("id"));
    }

    @Test
    public void sotaWorksOutTheBmiFromHeightAndWeight() throws Exception {
        SotaActivity activity = sotaWithItsPickerOpen();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.confirm).performClick();
        final RecyclerView messages = activity.findViewById(R.id.recyclerview);
        AppHost.await(() -> {
            idleFor(1600);
            return messages.getAdapter().getItemCount() >= 4;
        });
        assertEquals("您的BMI为19.6，体重正常",
                ((com.vellator.lovehealth.healthConsult.adapter.SotaAdapter) messages.getAdapter()).getData().get(2).msg);
    }

    /** the talk kept from earlier today, opening with a picture-only message, is shown again */
    @Test
    public void sotaShowsAKeptPictureOnlyMessage() throws Exception {
        HealthApplication.mAPPCache.setSotaState(true);
        HealthApplication.mAPPCache.setSotaCacheTime(System.currentTimeMillis());
        HealthApplication.mAPPCache.setSotaCacheData("{\"data\":{\"msgs\":[{\"type\":3,\"msg\":\"\"}]}}");
        HealthApplication.mAPPCache.setSotaAnswerCacheData("{\"data\":{\"ans\":[]}}");
        final RecyclerView messages = open(SotaActivity.class, new Intent()).findViewById(R.id.recyclerview);
        AppHost.await(() -> messages.getChildCount() == 2);
    }

    /** the answer's bubble takes the footer's place, and once it has slid in, its row and the footer's can be used again */
    @Test
    public void sotaAddsTheAnswersBubbleAboveTheFooter() throws Exception {
        final RecyclerView messages = sotaWithItsPickerOpen().findViewById(R.id.recyclerview);
        for (int i = 0; i < messages.getChildCount(); i++) {
            RecyclerView.ViewHolder row = messages.getChildViewHolder(messages.getChildAt(i));
            assertEquals(messages.getAdapter().getItemViewType(row.getAdapterPosition()), row.getItemViewType());
        }
        idleFor(500);
        for (int i = 0; i < messages.getChildCount(); i++) {
            assertTrue(messages.getChildViewHolder(messages.getChildAt(i)).isRecyclable());
        }
    }

    /** a message that first shows while the list is dragged past it fills in its own row, not the row its view went to */
    @Test
    public void sotaFillsInAMessageOnlyInItsOwnRow() throws Exception {
        // the talk is kept as each message comes, so its last message is kept as not yet shown
        StringBuilder kept = new StringBuilder("{\"data\":{\"msgs\":[");
        for (int i = 1; i <= 12; i++) {
            kept.append(i > 1 ? "," : "").append("{\"type\":1,\"msg\":\"第").append(i).append("条\",\"flag\":").append(i < 12).append("}");
        }
        HealthApplication.mAPPCache.setSotaState(true);
        HealthApplication.mAPPCache.setSotaCacheTime(System.currentTimeMillis());
        HealthApplication.mAPPCache.setSotaCacheData(kept.append("]}}").toString());
        HealthApplication.mAPPCache.setSotaAnswerCacheData("{\"data\":{\"ans\":[]}}");
        ActivityController<SotaActivity> screen = Robolectric.buildActivity(SotaActivity.class, new Intent()).create().start().postCreate(null).resume();
        final RecyclerView messages = screen.get().findViewById(R.id.recyclerview);
        while (messages.getAdapter().getItemCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the user holds the list as the talk comes back, then drags it to the end and back within the second
        messages.stopScroll();
        screen.visible();
        for (int i = 0; i < 30; i++) {
            messages.scrollBy(0, 100);
        }
        for (int i = 0; i < 10; i++) {
            messages.scrollBy(0, -100);
        }
        Thread.sleep(200);
        idleFor(100);
        for (int i = 0; i < messages.getChildCount(); i++) {
            int position = messages.getChildAdapterPosition(messages.getChildAt(i));
            assertEquals("第" + (position + 1) + "条", ((TextView) messages.getChildAt(i).findViewById(R.id.text_content)).getText().toString());
        }
        screen.pause().stop().destroy();
    }

    /** the height and weight picker closed with Back leaves the screen undimmed */
    @Test
    public void sotaPickerClosedWithBackUndimsTheScreen() throws Exception {
        SotaActivity activity = sotaWithItsPickerOpen();
        idleFor(100);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    /** the self-test screen with the height and weight picker opened from its first answer */
    private SotaActivity sotaWithItsPickerOpen() throws Exception {
        SotaActivity activity = open(SotaActivity.class, new Intent());
        final FlexboxLayout answers = activity.findViewById(R.id.sota_view);
        AppHost.await(() -> {
            idleFor(100);
            return answers.getChildCount() == 2;
        });
        answers.getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void courseIsStoppedFromItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("title", "控压课程-第一讲")
                .putExtra("url", server.getUrl().replace("VellatorService", "h5/course/1")).putExtra("courseId", "31").putExtra("ending", 2);
        CourseActivity activity = open(CourseActivity.class, intent);
        TextView stop = activity.findViewById(R.id.btn_title_right);
        stop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> !stop.isEnabled());
        assertEquals(activity.getString(R.string.task_stoped), stop.getText().toString());
        assertEquals("31", stored("courses").get(0).get("courseId").getAsString());
    }

    @Test
    public void importReportPageAddsAPhotoReport() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportReportWebActivity.class)
                .putExtra("url", server.getUrl().replace("VellatorService", "h5/import-report"));
        ImportReportWebActivity activity = open(ImportReportWebActivity.class, intent);
        // what the page's script tells the app through the "report" bridge
        activity.getIsShowAllReport("0");
        activity.getIsShowAddReport("0");
        idleFor(100);
        View add = activity.findViewById(R.id.btn_title_right);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewPictureReportActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowAllList", false));
    }
}
