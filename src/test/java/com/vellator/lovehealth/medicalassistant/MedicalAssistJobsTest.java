package com.vellator.lovehealth.medicalassistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.view.common.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MedicalAssistJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // WorkManager arms the reminders: started as its provider starts it in a new process
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Add a reminder from the list with its first time set, move that time, delete it with a long press */
    @Test
    public void addModifyDeleteReminder() throws Exception {
        MedicalAssistantActivity first = Robolectric.buildActivity(MedicalAssistantActivity.class).setup().get();
        first.findViewById(R.id.btn_add).performClick();
        final AddMedicalAssistActivity add = Robolectric.buildActivity(AddMedicalAssistActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.ed_add_medical_name)).setText("阿司匹林");
        add.findViewById(R.id.rl_add_assist_dose).performClick();
        pick(R.id.wheelview_year, 2);
        add.findViewById(R.id.rl_add_assist_time1).performClick();
        pick(R.id.wheelview_hour, 7);
        ((EditText) add.findViewById(R.id.et_add_assist_days)).setText("7");
        add.findViewById(R.id.btn_add_assist_add).performClick();
        AppHost.await(() -> add.isFinishing());
        assertEquals("07:00", server.store().user(AppHost.MOBILE).list("medicines").get(0).get("time1").getAsString());

        final MedicalAssistantActivity list = Robolectric.buildActivity(MedicalAssistantActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        final ListView lv = list.findViewById(R.id.lv_assist);
        AppHost.await(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        final ModifyMedicalAssistActivity modify = Robolectric.buildActivity(ModifyMedicalAssistActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        modify.findViewById(R.id.rl_add_assist_time1).performClick();
        pick(R.id.wheelview_hour, 9);
        modify.findViewById(R.id.btn_add_assist_save).performClick();
        AppHost.await(() -> modify.isFinishing());
        JsonObject saved = server.store().user(AppHost.MOBILE).list("medicines").get(0);
        assertEquals("阿司匹林 2.0片 09:00", saved.get("name").getAsString() + " " + saved.get("size").getAsString()
                + saved.get("unit").getAsString() + " " + saved.get("time1").getAsString());

        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.await(() -> server.store().user(AppHost.MOBILE).list("medicines").isEmpty());
    }

    /** The modify screen's add entry opens an empty add form, which adds the reminder */
    @Test
    public void addEntryOpensTheAddForm() throws Exception {
        MedicalAssistantActivity list = Robolectric.buildActivity(MedicalAssistantActivity.class).setup().get();
        ModifyMedicalAssistActivity.action2AddAssist(list);
        Intent opened = shadowOf(list).getNextStartedActivity();
        final Activity add = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(Activity.class), opened).setup().get();
        ((EditText) add.findViewById(R.id.ed_add_medical_name)).setText("布洛芬");
        addWithDoseFor(add, 1, "3");
        assertEquals("布洛芬", server.store().user(AppHost.MOBILE).list("medicines").get(0).get("name").getAsString());
    }

    /** A scanned drug's name edited by the user stays after the repeat screen and a rotation, and its code is saved */
    @Test
    public void scannedDrugKeepsEditedName() throws Exception {
        DrugData drug = new DrugData();
        drug.setDrugCode("6901234567892");
        drug.setName("阿司匹林");
        ActivityController<AddMedicalAssistActivity> screen = Robolectric.buildActivity(AddMedicalAssistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMedicalAssistActivity.class).putExtra("data", drug)).setup();
        ((EditText) screen.get().findViewById(R.id.ed_add_medical_name)).setText("阿司匹林肠溶片");
        // back from the repeat screen, then turned
        screen.pause().stop().restart().start().resume();
        final AddMedicalAssistActivity add = screen.recreate().get();
        assertEquals("阿司匹林肠溶片", AppHost.text(add, R.id.ed_add_medical_name));
        addWithDoseFor(add, 1, "3");
        assertEquals("6901234567892", server.store().user(AppHost.MOBILE).list("medicines").get(0).get("drug_code").getAsString());
    }

    /** A two-day course rings at its time today and tomorrow, not after */
    @Test
    public void twoDayCourseRingsForTwoDays() throws Exception {
        final AddMedicalAssistActivity add = Robolectric.buildActivity(AddMedicalAssistActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.ed_add_medical_name)).setText("阿莫西林");
        addWithDoseFor(add, 2, "2");
        ShadowAlarmManager.ScheduledAlarm armed = armedReminder();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 8);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() < System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(next.getTimeInMillis(), armed.getTriggerAtMs());
        // the alarm screen opens for it up to its last day, tomorrow
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, 1);
        AlarmClockEntity.Data item = new Gson().fromJson(shadowOf(armed.operation).getSavedIntent().getStringExtra("item"),
                AlarmClockEntity.Data.class);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()), item.endTime);
    }

    /** A three-day course set on the repeat screen to every other day by typing 1 rings on its first and third days */
    @Test
    public void everyOtherDayCourseTypedOnTheRepeatScreen() throws Exception {
        final AddMedicalAssistActivity add = Robolectric.buildActivity(AddMedicalAssistActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.ed_add_medical_name)).setText("维生素D");
        add.findViewById(R.id.rl_add_assist_dose).performClick();
        pick(R.id.wheelview_year, 1);
        add.findViewById(R.id.rl_add_assist_time1).performClick();
        pick(R.id.wheelview_hour, 0);
        ((EditText) add.findViewById(R.id.et_add_assist_days)).setText("3");
        add.findViewById(R.id.rl_add_assist_repeat).performClick();
        Intent asked = shadowOf(add).getNextStartedActivity();
        RepeatTypeActivity repeat = Robolectric.buildActivity(RepeatTypeActivity.class, asked).setup().get();
        repeat.findViewById(R.id.btn_repeat_everyotherday).performClick();
        ((EditText) repeat.findViewById(R.id.et_repeat_other)).setText("1");
        assertEquals("每隔1天", AppHost.text(repeat, R.id.tv_repeat_every) + AppHost.text(repeat, R.id.et_repeat_other) + AppHost.text(repeat, R.id.tv_repeat_day));
        repeat.findViewById(R.id.btn_repeat_sure).performClick();
        shadowOf(add).receiveResult(asked, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        assertEquals("每隔1天", AppHost.text(add, R.id.tv_add_assist_repeat));
        add.findViewById(R.id.btn_add_assist_add).performClick();
        AppHost.await(() -> add.isFinishing());
        // today's 00:00 has passed: the next is the day after tomorrow's, not tomorrow's
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 2);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        assertEquals(next.getTimeInMillis(), armedReminder().getTriggerAtMs());
    }

    /** the job scheduler runs the reminders' work, which arms the next one */
    private static ShadowAlarmManager.ScheduledAlarm armedReminder() throws Exception {
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        AppHost.await(() -> !jobs.getAllPendingJobs().isEmpty());
        WorkManagerImpl.getInstance().startWork(jobs.getAllPendingJobs().get(0).getExtras().getString("EXTRA_WORK_SPEC_ID"));
        AppHost.await(() -> reminder() != null);
        return reminder();
    }

    private static ShadowAlarmManager.ScheduledAlarm reminder() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (a.operation != null && "vellatorAlarmReceiver".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    /** picks the dose wheel's item, enters the days and adds, then the add form closes */
    private static void addWithDoseFor(final Activity add, int dose, String days) throws Exception {
        add.findViewById(R.id.rl_add_assist_dose).performClick();
        pick(R.id.wheelview_year, dose);
        ((EditText) add.findViewById(R.id.et_add_assist_days)).setText(days);
        add.findViewById(R.id.btn_add_assist_add).performClick();
        AppHost.await(() -> add.isFinishing());
    }

    /** turns a wheel of the picker that shows and confirms it */
    private static void pick(int wheel, int item) {
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(wheel)).setCurrentItem(item);
        picker.findViewById(R.id.numberpicker_done).performClick();
    }
}
