package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.Launch;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.live.HealthLiveActivity;
import com.vellator.lovehealth.live.HealthLiveDetailActivity;
import com.vellator.lovehealth.main.myapps.HealthToolsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.backend.BackendServer;

/** The main screen's tabs, each opened as the user opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {
    private BackendServer server;
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        Launch.installProviders();
        server = AppHost.startSignedIn(AppHost.MOBILE);
        ProtocolImpl.getInstance().getHmoEntity("H102");
        ProtocolImpl.getInstance().getHmoEntity("H101");
        HealthApplication.mUserCache.setAttentionHmoId("101");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    @After
    public void stop() {
        AppHost.closeOpened();
        server.stop();
    }

    /** The service hall is the default tab and shows the user's hospital */
    @Test
    public void serviceHallShowsTheHospital() throws Exception {
        final TextView title = main.findViewById(R.id.tv_title_center);
        AppHost.await(() -> "城东健康管理中心".contentEquals(title.getText()));
        assertTrue(server.received().contains("HomePage50"));
    }

    /** Logged out, the hall has no hospital loaded: its distance and phone rows open nothing */
    @Test
    public void loggedOutHallDistanceAndPhoneRowsOpenNothing() throws Exception {
        HealthApplication.mUserCache.setLogined(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity out = AppHost.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(out).clearNextStartedActivities();
        out.findViewById(R.id.tv_hmo_address_distance).performClick();
        out.findViewById(R.id.ll_hmo_tel).performClick();
        assertNull(shadowOf(out).getNextStartedActivity());
    }

    /** The hall's record and evaluation tiles each open the main tool drawn on them */
    @Test
    public void mainToolTilesOpenTheirTools() throws Exception {
        AppHost.await(() -> "健康档案".equals(AppHost.text(main, R.id.tv_main_record)));
        tap(R.id.rl_main_record);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/h5/record"));
        assertEquals("健康评估", AppHost.text(main, R.id.tv_eva));
        tap(R.id.rl_main_my_eva);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/h5/eval"));
    }

    /** The hall's last tool tile opens my apps; a tool added in edit mode is kept by the server */
    @Test
    public void editMyTools() throws Exception {
        final RecyclerView tiles = main.findViewById(R.id.common_service_recyclerview);
        AppHost.await(() -> tiles.getAdapter().getItemCount() > 0 && tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1) != null);
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        HealthToolsActivity tools = Robolectric.buildActivity(HealthToolsActivity.class, more).setup().get();
        final RecyclerView mine = tools.findViewById(R.id.rv_my_apps);
        final RecyclerView all = tools.findViewById(R.id.rv_all_tools);
        AppHost.await(() -> all.getAdapter().getItemCount() == 9 && all.findViewHolderForAdapterPosition(8) != null);
        int before = mine.getAdapter().getItemCount();
        tools.findViewById(R.id.btn_title_right).performClick();
        all.findViewHolderForAdapterPosition(8).itemView.performClick();
        tools.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        HealthToolsActivity again = Robolectric.buildActivity(HealthToolsActivity.class, more).setup().get();
        final RecyclerView saved = again.findViewById(R.id.rv_my_apps);
        AppHost.await(() -> saved.getAdapter().getItemCount() == before + 1);
    }

    /** The hall's title lists the followed hospitals; picking another switches the hall to it */
    @Test
    public void changeHospitalFromTheHallTitle() throws Exception {
        final TextView title = main.findViewById(R.id.tv_title_center);
        AppHost.await(() -> "城东健康管理中心".contentEquals(title.getText()));
        title.performClick();
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView hmos = list.getContentView().findViewById(R.id.lv_hmo);
        assertEquals(2, hmos.getAdapter().getCount());
        hmos.performItemClick(null, 0, 0);
        AppHost.await(() -> "浦江体检医院".contentEquals(title.getText()));
        assertEquals("102", HealthApplication.mUserCache.getAttentionHmoId());
    }

    /** the user executes the recommended plan from its detail page, which sends today as its start, and opens my service's two tasks */
    private ListView todaysTasks() throws Exception {
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("t1", 1).getData();
        plan.setStarttime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        ProtocolImpl.getInstance().onCreatePlan(plan);
        tap(R.id.ll_index0);
        final ListView tasks = main.getMyServiceFragment().getView().findViewById(R.id.lv_mine_plan);
        AppHost.await(() -> tasks.getAdapter().getCount() == 2);
        return tasks;
    }

    /** the content of today's task row as the list shows it */
    private static TextView task(ListView tasks, int row) {
        return tasks.getAdapter().getView(row, null, tasks).findViewById(R.id.tv_item_mine_plan_content);
    }

    /** the user comes back to my service from the screen a row opened, once the record has reached the server */
    private void comeBack() throws Exception {
        AppHost.await(() -> !server.store().user(AppHost.MOBILE).list("records").isEmpty());
        screen.pause().resume();
    }

    /** My service shows the user's name and signs, and today's tasks of the plan the user executed */
    @Test
    public void myServiceShowsTheUserAndTodaysPlan() throws Exception {
        ListView tasks = todaysTasks();
        final View tab = main.getMyServiceFragment().getView();
        AppHost.await(() -> "王小明".contentEquals(((TextView) tab.findViewById(R.id.tv_name)).getText()));
        assertTrue(server.received().contains("MyService50"));
        String sport = task(tasks, 0).getText().toString();
        assertTrue(sport, sport.startsWith("快走,30分钟,强度:中"));
    }

    /** Blood pressure recorded from today's measuring row checks that task off */
    @Test
    public void recordingFromTodaysMeasuringRowChecksItOff() throws Exception {
        ListView tasks = todaysTasks();
        assertEquals("测量血压", task(tasks, 1).getText().toString());
        task(tasks, 1).performClick();
        ShadowChoreographer.setPaused(true);
        BloodPressureRecordActivity record = AppHost.open(BloodPressureRecordActivity.class, shadowOf(main).getNextStartedActivity());
        AppHost.await(() -> "120/80".equals(AppHost.text(record, R.id.bloodpress_value)));
        record.findViewById(R.id.record_btn).performClick();
        comeBack();
        AppHost.await(() -> !task(tasks, 1).isEnabled());
    }

    /** A walk recorded from today's sport row counts in the week's minutes the row shows */
    @Test
    public void walkRecordedFromTodaysSportRowCountsInTheWeek() throws Exception {
        ListView tasks = todaysTasks();
        assertTrue(task(tasks, 0).getText().toString().endsWith("0分钟/周"));
        task(tasks, 0).performClick();
        ShadowChoreographer.setPaused(true);
        SportRecordActivity record = AppHost.open(SportRecordActivity.class, shadowOf(main).getNextStartedActivity());
        record.findViewById(R.id.btn_privious).performClick();
        ((EditText) record.findViewById(R.id.et_sport_minutes)).setText("40");
        record.findViewById(R.id.btn_ok).performClick();
        comeBack();
        AppHost.await(() -> task(tasks, 0).getText().toString().endsWith("40分钟/周"));
    }

    /** My service's report, tool and dictionary tiles show, each with its word, and a tap opens its screen */
    @Test
    public void myServiceTilesShowAndOpenTheirScreens() throws Exception {
        tap(R.id.ll_index0);
        final View tab = main.getMyServiceFragment().getView();
        final TextView mine = tab.findViewById(R.id.ll_main_util_8);
        AppHost.await(() -> mine.getHeight() > 0);
        for (int tile : new int[]{R.id.rl_report, R.id.rl_test, R.id.rl_analysis, R.id.ll_main_util_1, R.id.ll_main_util_2, R.id.ll_main_util_3,
                R.id.ll_main_util_4, R.id.ll_main_util_5, R.id.ll_main_util_6, R.id.ll_main_util_7, R.id.rl_my_task,
                R.id.rl_dict_search, R.id.ll_dict_phy, R.id.ll_dict_disease, R.id.ll_dict_medicine, R.id.ll_dict_common}) {
            assertTrue(tab.getResources().getResourceEntryName(tile), tab.findViewById(tile).isShown() && tab.findViewById(tile).getHeight() > 0);
        }
        assertEquals("我的指标", mine.getText().toString());
        tap(R.id.ll_main_util_8);
        assertEquals(MyRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The message centre lists the doctor groups of the user's hospital */
    @Test
    public void messageCentreListsDoctorGroups() throws Exception {
        tap(R.id.ll_index1);
        final ListView list = main.getMessageCenterFragment().getView().findViewById(R.id.listview);
        AppHost.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("城东家庭医生团队", ((MyDoctorEntity.DoctorGroup) list.getAdapter().getItem(0)).name);
    }

    /** The discover tab loads the news feed; an item opens the article */
    @Test
    public void newsFeedOpensAnArticle() throws Exception {
        tap(R.id.ll_index3);
        AppHost.await(() -> server.received().contains("VellatorNews") && main.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 4);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), article.getComponent().getClassName());
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, article).setup().get();
        WebView web = detail.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/news/2004"));
    }

    /** Mine shows the user's nickname, and the card-number entry while the user's card waits for activation */
    @Test
    public void mineShowsProfileAndCard() throws Exception {
        tap(R.id.ll_index4);
        final View tab = main.getPersonCenterFragment().getView();
        AppHost.await(() -> tab.findViewById(R.id.rl_activate_card).getVisibility() == View.VISIBLE);
        assertEquals("小明", ((TextView) tab.findViewById(R.id.tv_person_name)).getText().toString());
        assertTrue(server.received().contains("MyHealthCard"));
    }

    /** The health live list, which no screen opens; a session opens its page */
    @Test
    public void healthLiveListOpensASession() throws Exception {
        HealthLiveActivity live = Robolectric.buildActivity(HealthLiveActivity.class).setup().get();
        final ListView list = live.findViewById(R.id.live_list);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent session = shadowOf(live).getNextStartedActivity();
        assertEquals(HealthLiveDetailActivity.class.getName(), session.getComponent().getClassName());
        assertTrue(session.getStringExtra("url").endsWith("/h5/live/1"));
    }

    /** taps a view of the main screen (a bottom tab, a tile) and lets what it posts run */
    private void tap(int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
