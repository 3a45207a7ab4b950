package com.vellator.lovehealth.healthTool;

import static com.vellator.lovehealth.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarResultActivity;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.BackendServer;

/** Annotating a measurement and sharing a trend, from the screens that offer them. */
@RunWith(RobolectricTestRunner.class)
public class NotesAndShareJobsTest {
    /**
     * Each test class signs in with its own number, so readings and uploads land in their own list
     * in the stub store.
     */
    private static final String MOBILE = "13900000037";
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

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null.
     * contentEquals compares characters, so styled text still matches. A missing label makes the
     * caller's click throw.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMeasuredResultIsAnnotatedWithATagAndWords() throws Exception {
        // the main screen loads the note tags when it opens
        HealthNotesLogic.getInstance().getHealthDataNotes();
        // The tag count checked on the memo screen depends on this request having reached the
        // server first.
        AppHost.await(() -> server.received().contains("HealthDataNotes"));
        // The five fields are split by '|'. The empty fourth one is where the note goes: after
        // saving, the stored value reads "132|86|75|1#散步后|0".
        JsonObject reading = Readings.onServer(server, MOBILE, "BP", "132|86|75||0", DateUtils.getCurrentDate() + " 07:00");
        JsonObject push = new JsonObject();
        push.addProperty("id", reading.get("serverId").getAsString());
        push.addProperty("type", 7);
        // Matches the companyCode the result screen is opened with below.
        push.addProperty("ccode", "aol");
        push.addProperty("content", "{\"value\":\"132|86|75\",\"time\":\"" + System.currentTimeMillis() + "\"}");
        // Delivered by the next sync, together with the reading it names through serverId.
        server.store().user(MOBILE).list("pushes").add(push);
        Readings.sync();

        BloodPressureResultActivity result = Readings.open(BloodPressureResultActivity.class,
                new Intent(app, BloodPressureResultActivity.class).putExtra("from", 1).putExtra("companyCode", "aol"));
        // The screen fills in after it opens, so wait for the value before clicking.
        AppHost.await(() -> text(result, R.id.tv_high_value).equals("132"));
        result.findViewById(R.id.tv_memo).performClick();
        HealthMemoActivity memo = Readings.next(HealthMemoActivity.class);
        ViewGroup tags = memo.findViewById(R.id.memo_label);
        assertEquals("the blood-pressure tags", 3, tags.getChildCount());
        // This tag is sent as 1 in notesType and as the "1#" prefix in notes.
        withText(tags, "饭后").performClick();
        ((EditText) memo.findViewById(R.id.et_memo)).setText("散步后");
        memo.findViewById(R.id.btn_save).performClick();

        // reading is the same object the stub store holds, so the server's update shows up on it.
        AppHost.await(() -> reading.has("notes"));
        assertEquals("1#散步后", reading.get("notes").getAsString());
        assertEquals(1, reading.get("notesType").getAsInt());
        // The local copy changes after the server does. Its fourth field becomes "1#" plus the
        // words.
        AppHost.await(() -> DbOperator.getInstance().getByServerId(reading.get("serverId").getAsString()).getValue().equals("132|86|75|1#散步后|0"));
        // On screen the tag and the words are joined with a full-width semicolon.
        assertEquals("备注: 饭后；散步后", text(result, R.id.tv_memo));
    }

    @Test
    public void aResultIsSharedAsAPictureOfItsContent() throws Exception {
        BloodSugarResultActivity result = Readings.open(BloodSugarResultActivity.class, new Intent(app, BloodSugarResultActivity.class)
                .putExtra("value", 6.4d).putExtra("type", "2").putExtra("time", DateUtils.getCurrentDate() + " 07:00"));
        result.findViewById(R.id.btn_title_right).performClick();
        List<JsonObject> uploads = server.store().user(MOBILE).list("uploads");
        // The list is live from the store, so the wait sees the upload when it arrives. This
        // screen's picture has type 7.
        AppHost.await(() -> uploads.size() == 1);
        assertEquals(7, uploads.get(0).get("type").getAsInt());
    }

    @Test
    public void aTrendIsSharedAsAPictureAndEarnsPoints() throws Exception {
        Readings.onServer(server, MOBILE, "BP", "128|82|70||0", DateUtils.getCurrentDate() + " 07:00");
        Readings.sync();
        // Registers the package with the shadow package manager, so the app finds it installed
        // when it builds the share board.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        BloodPressTrendAndStaticsActivity trend = Readings.open(BloodPressTrendAndStaticsActivity.class);
        // Frames run only as the clock moves, so the chart needs this time to draw before it is
        // captured.
        Readings.idle(1500);
        trend.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信") != null);
        List<JsonObject> uploads = server.store().user(MOBILE).list("uploads");
        // The screenshot is uploaded before the board shows; the trend picture has type 6.
        assertEquals("the screenshot", 1, uploads.size());
        assertEquals(6, uploads.get(0).get("type").getAsInt());
        Dialog board = ShadowDialog.getLatestDialog();
        withText(board.getWindow().getDecorView(), "微信").performClick();
        AppHost.await(() -> server.received().contains("PointsNotice"));
        // These are the points the stub backend holds once the notice has arrived.
        assertEquals(5, server.store().user(MOBILE).info().get("points").getAsInt());
    }
}
