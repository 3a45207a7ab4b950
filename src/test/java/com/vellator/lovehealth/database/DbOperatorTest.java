package com.vellator.lovehealth.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The vital-sign table: each signed-in user has their own rows; values go in as SQL parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class DbOperatorTest {

    /** user ids name the user's tables, so they start with a letter */
    static void signIn(String userId) {
        LoginEntity login = JsonUtil.parse("{\"data\":{\"polltime\":\"60\",\"user\":{\"userId\":\"" + userId
                + "\",\"personId\":\"p" + userId + "\",\"sex\":1,\"height\":170}}}", LoginEntity.class);
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.update(login.getData());
    }

    private static DownItem reading(String type, String time, String value, String serverId, int isUpload) {
        DownItem item = new DownItem();
        item.setType(type);
        item.setTime(time);
        item.setValue(value);
        item.setServerId(serverId);
        item.setSource("3");
        item.setIsUpload(isUpload);
        return item;
    }

    @Test
    public void storesQueriesAndDeletesReadingsPerUserAndType() {
        DbOperator db = DbOperator.getInstance();
        String today = DateUtils.getCurrentDate();
        String longAgo = DateUtils.nextDay(-40, "yyyy-MM-dd");
        signIn("u1001");
        assertEquals(1, db.insertUpData(reading("BP", today + " 08:00", "120|80|72|it's a 'memo'|0", null, 1)));
        db.insertUpData(reading("BP", longAgo + " 09:00", "150|95|80||0", "s1", 0));
        db.insertUpData(reading("GLU", today + " 07:00", "5.6|1", "s2", 0));

        ArrayList<DownItem> bp = db.getAllByType("BP");
        assertEquals(2, bp.size());
        assertEquals("newest first", today + " 08:00", bp.get(0).getTime());
        assertEquals("quotes are stored as given", "120|80|72|it's a 'memo'|0", bp.get(0).getValue());
        assertEquals("only the last 30 days", 1, db.getAllByType("BP", 30).size());
        assertEquals("5.6|1", db.getByType("GLU").getValue());
        assertEquals("a type is a value, not SQL", 0, db.getAllByType("BP' or '1'='1").size());
        assertEquals("the latest of all types", "BP", db.getByTime().getType());

        signIn("u1002");
        assertEquals("another user's table is empty", 0, db.getAllByType("BP").size());
        assertEquals("no reading gives an empty item", 0, db.getByType("BP").getID());
        db.insertUpData(reading("BP", today + " 10:00", "110|70|60||0", null, 1));

        signIn("u1001");
        db.deleteById(bp.get(0).getID());
        db.deleteByServerId("s1");
        assertEquals(0, db.getAllByType("BP").size());
        assertEquals(1, db.getAllByType("GLU").size());
        signIn("u1002");
        assertEquals(1, db.getAllByType("BP").size());
    }

    /** new readings keyed one right after another (as the Huawei import saves its days) each keep their row */
    @Test
    public void readingsKeyedInARowAreAllStored() {
        DbOperator db = DbOperator.getInstance();
        String today = DateUtils.getCurrentDate();
        signIn("u3001");
        DownItem heart = reading("HR", today + " 23:59", "{}", "", 1);
        DownItem sleep = reading("SLEEP", today + " 23:59", "{}", "", 1);
        heart.checkPrimaryKey();
        sleep.checkPrimaryKey();
        assertEquals(1, db.insertUpData(heart));
        assertEquals(1, db.insertUpData(sleep));
    }

    @Test
    public void uploadStateAndServerIdsFollowTheSync() {
        DbOperator db = DbOperator.getInstance();
        String today = DateUtils.getCurrentDate();
        signIn("u2001");
        db.insertUpData(reading("WHR", today + " 08:00", "0.8|70|88||0", null, 1));
        db.insertUpData(reading("AU", today + " 09:00", "300|", "s9", 0));

        ArrayList<DownItem> pending = db.getUploadData();
        assertEquals("only local rows wait for upload", 1, pending.size());
        db.updateById(String.valueOf(pending.get(0).getID()), "s10");
        assertEquals(0, db.getUploadData().size());
        assertEquals("WHR", db.getByServerId("s10").getType());

        // a record the server already has is updated, not added again
        db.insertUpData(reading("AU", today + " 09:00", "310|", "s9", 0));
        assertEquals(1, db.getAllByType("AU").size());
        assertEquals("310|", db.getByServerId("s9").getValue());
        db.setNeedUploadById(String.valueOf(db.getByServerId("s9").getID()));
        assertEquals(1, db.getUploadData().size());

        // step data of a day is a step-counter record, never a manually entered sport
        DownItem manual = reading("SP", today + " 11:00", "{}", null, 1);
        db.insertUpData(manual);
        assertNull(db.getPedometerDataByDate(today));
        DownItem steps = reading("SP", today + " 10:00", "{}", null, 1);
        steps.setSource("4");
        db.insertUpData(steps);
        assertTrue(db.getPedometerDataByDate(today).getID() != 0);
        assertEquals("4", db.getPedometerData().getSource());
    }
}
