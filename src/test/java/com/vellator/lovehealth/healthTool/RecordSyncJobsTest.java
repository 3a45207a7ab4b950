package com.vellator.lovehealth.healthTool;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.database.DbOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecordSyncJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean stored(String serverId) {
        DownItem item = DbOperator.getInstance().getByServerId(serverId);
        return item != null && item.getID() != 0;
    }

    /** A reading taken here goes up, one synced from another phone comes down, and goes when deleted there */
    @Test
    public void syncsBothWays() throws Exception {
        String today = DateUtils.getCurrentDate();
        DownItem here = new DownItem();
        here.setType("BP");
        here.setTime(today + " 08:00");
        here.setValue("128|82|70||0");
        here.setSource("3");
        here.setIsUpload(1);
        here.checkPrimaryKey();
        DbOperator.getInstance().insertUpData(here);
        List<JsonObject> onServer = server.store().user(AppHost.MOBILE).list("records");
        JsonObject there = new JsonObject();
        there.addProperty("serverId", "9001");
        there.addProperty("type", "GLU");
        there.addProperty("value", "6.1|1");
        there.addProperty("time", today + " 07:00");
        there.addProperty("updated", System.currentTimeMillis());
        onServer.add(there);

        RecordSyncLogic sync = RecordSyncLogic.getInstance(RuntimeEnvironment.getApplication());
        sync.startRecordSync();
        AppHost.await(() -> stored("9001") && !android.text.TextUtils.isEmpty(DbOperator.getInstance().getByType("BP").getServerId()));
        JsonObject up = onServer.get(1);
        assertEquals("BP 128|82|70||0", up.get("type").getAsString() + " " + up.get("value").getAsString());
        assertEquals(up.get("serverId").getAsString(), DbOperator.getInstance().getByType("BP").getServerId());

        there.addProperty("deleted", System.currentTimeMillis() + 1000);
        sync.startRecordSync();
        AppHost.await(() -> !stored("9001"));
    }
}
