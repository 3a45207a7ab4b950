package com.vellator.lovehealth.healthTool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import stub.backend.BackendServer;

/** For the health-tool tests: readings that reach the server from elsewhere, the app's record sync, and screens run frame by frame. */
final class Readings {
    private Readings() {
    }

    /**
     * Signs the user in. The app's database handles live as long as the process, like the test JVM; the user
     * before logged out, which clears the local records.
     */
    static BackendServer signIn(String mobile) throws Exception {
        BackendServer server = AppHost.startSignedIn(mobile);
        DbOperator.getInstance().clearData();
        BodyCompositionDbHelper.getInstance().clearData();
        return server;
    }

    /** a reading the server got from another device or phone of the user */
    static JsonObject onServer(BackendServer server, String mobile, String type, String value, String time) {
        List<JsonObject> records = server.store().user(mobile).list("records");
        JsonObject r = new JsonObject();
        r.addProperty("serverId", "s" + (records.size() + 1));
        r.addProperty("type", type);
        r.addProperty("value", value);
        r.addProperty("time", time);
        r.addProperty("source", "6");
        r.addProperty("deviceName", "设备");
        r.addProperty("updated", System.currentTimeMillis());
        records.add(r);
        return r;
    }

    /** the app's incremental sync, as My service runs it */
    static void sync() throws Exception {
        final boolean[] done = new boolean[1];
        RecordSyncObserver observer = new RecordSyncObserver() {
            @Override
            public void onSyncSuccess(String token, String msg) {
                done[0] = true;
            }

            @Override
            public void onSyncFailed(int code, String msg) {
                throw new AssertionError("sync failed " + code + " " + msg);
            }
        };
        RecordSyncLogic.getInstance(RuntimeEnvironment.getApplication()).addObserver(observer);
        RecordSyncLogic.getInstance(RuntimeEnvironment.getApplication()).startRecordSync();
        AppHost.await(() -> done[0]);
        RecordSyncLogic.getInstance(RuntimeEnvironment.getApplication()).removeObserver(observer);
    }

    /**
     * Starts a screen with its intent. The tool screens size their rulers before every frame, which asks for the
     * next frame, so frames run only as the clock moves on.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T screen = AppHost.open(type, intent);
        idle(50);
        return screen;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** waits for the app to start a screen of the type, passing over others started before it, and opens it */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        AppHost.await(() -> {
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(type, started[0]);
    }

    /**
     * Opens the first row's record from the list, chooses the second, then makes the first record's screen again
     * from its own intent, as after the phone is turned: it shows the time of its own record.
     */
    static void recordMadeAgainShowsItsOwn(Class<? extends Activity> list, Class<? extends Activity> detail) throws Exception {
        ListView rows = open(list).findViewById(R.id.lv_ecg);
        rows.performItemClick(null, 0, 0);
        Activity chosen = next(detail);
        rows.performItemClick(null, 1, 1);
        Activity again = open(detail, chosen.getIntent());
        assertEquals(AppHost.text(chosen, R.id.tv_time), AppHost.text(again, R.id.tv_time));
    }

    /** the row of My records whose name is given */
    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_record_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Lets the number animations end and closes the screens, as a user leaving them does. The animation library
     * keeps its running animations in static lists and the app's logics keep their observers; both outlive a test.
     */
    static void settle() {
        idle(2000);
        AppHost.closeOpened();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
