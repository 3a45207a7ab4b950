/*
 * Stores body composition readings as SpecificValueItem rows in a table named after the current
 * user, the user id followed by "_body_composition", so each user's data stays separate. The table
 * name is rebuilt from HealthApplication.mUserCache on every call, so each method acts on
 * whichever user is current at that moment. Reads map rows through GetInfo and either list one
 * item newest first or list a date window oldest first. Writes insert batches in a transaction,
 * delete by server id or empty the table. SQL exceptions are swallowed, and only insert prints a
 * stack trace.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;

import java.util.ArrayList;
import java.util.List;

public class BodyCompositionDbHelper extends DbHelper {

    private static final String TAG = "BodyCompositionDbHelper";

    private SQLiteDatabase database;

    public static BodyCompositionDbHelper getInstance() {
        return Singlton.getInstance(BodyCompositionDbHelper.class);
    }

    /**
     * The query sorts by time ascending and each row is added at index 0, so the list ends up
     * newest first: times 08:00, 09:00, 10:00 come back as 10:00, 09:00, 08:00.
     */
    public List<SpecificValueItem> getAllByType(String itemId) {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        List<SpecificValueItem> set = new ArrayList<>();

        Cursor cursor = null;
        try {
            // time is compared as text, so the order is chronological only while stored times
            // share one zero-padded layout such as yyyy-MM-dd HH:mm.
            cursor = database.rawQuery("select * from " + tableName + " where itemId = ? order by time ", new String[]{itemId});
            while (cursor.moveToNext()) {
                set.add(0, GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * Empties only the current user's table.
     */
    public void clearData() {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        try {
            database.execSQL(" delete from   " + tableName);
        } catch (Exception e) {
        }
    }

    /**
     * Reads columns by name, so column order in the table does not matter; companyName is written
     * by insert but not read back here.
     */
    private static SpecificValueItem GetInfo(Cursor cursor) {

        SpecificValueItem specificValueItem = new SpecificValueItem();
        specificValueItem.setID(cursor.getInt(cursor.getColumnIndex("ID")));
        specificValueItem.setServerId(cursor.getString(cursor.getColumnIndex("serverId")));
        specificValueItem.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
        specificValueItem.setName(cursor.getString(cursor.getColumnIndex("name")));
        specificValueItem.setValues(cursor.getString(cursor.getColumnIndex("value")));
        specificValueItem.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        specificValueItem.setHight(cursor.getString(cursor.getColumnIndex("hight")));
        specificValueItem.setLow(cursor.getString(cursor.getColumnIndex("low")));
        specificValueItem.setMsgs(cursor.getString(cursor.getColumnIndex("msgs")));
        specificValueItem.setSuggests(cursor.getString(cursor.getColumnIndex("suggests")));
        specificValueItem.setType(cursor.getString(cursor.getColumnIndex("type")));
        specificValueItem.setOrder(cursor.getInt(cursor.getColumnIndex("orderIndex")));
        specificValueItem.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        specificValueItem.setTime(cursor.getString(cursor.getColumnIndex("time")));
        specificValueItem.setSource(cursor.getString(cursor.getColumnIndex("source")));
        specificValueItem.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));

        return specificValueItem;
    }

    /**
     * Unlike getAllByType, rows stay in ascending time order.
     */
    public List<SpecificValueItem> getAllByTypeAsc(String itemId, int days) {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        List<SpecificValueItem> set = new ArrayList<>();

        String endTime = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        // The window spans day offsets -(days-1) through 0 passed to DateUtils.nextDay. days = 7
        // gives offsets -6 and 0, with the start at 00:00 and the end at 23:59, and days = 1 gives
        // offset 0 for both. The bounds are strings compared with the stored time text.
        String beginTime = DateUtils.nextDay(-(days - 1), "yyyy-MM-dd") + " 00:00";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + tableName + " where itemId = ? and time >=  ? and time <= ? order by time ", new String[]{itemId, beginTime, endTime});
            while (cursor.moveToNext()) {
                set.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * Binds 16 values in the same order as the column list, so adding or moving a column means
     * changing both together; ID is not written. If any insert throws, the stack trace is printed
     * and endTransaction rolls back the whole batch.
     */
    public void insert(List<SpecificValueItem> _set) {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        try {
            database.beginTransaction();
            for (int i = 0; i < _set.size(); i++) {
                SpecificValueItem resItem = _set.get(i);
                Object[] bindArgs = {resItem.getServerId(), resItem.getItemId(), resItem.getName(), resItem.getValues(), resItem.getStatus(), resItem.getHight(),
                        resItem.getLow(), resItem.getMsgs(), resItem.getSuggests(), resItem.getType(), resItem.getOrder(),
                        resItem.getUnit(), resItem.getTime(), resItem.getSource(), resItem.getDeviceName(), resItem.getCompanyName()};
                database.execSQL("insert into  " + tableName + "  (serverId,itemId,name,value,status,hight,low,msgs,suggests,type,orderIndex,unit,time,source,deviceName,companyName) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row with this serverId, duplicates included; the id is bound as an argument
     * rather than joined into the SQL.
     */
    public void deleteByServerId(String serverId) {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        try {
            database.execSQL(" delete from   " + tableName + " where serverId= ?", new Object[]{serverId});
        } catch (Exception e) {
        }
    }
}
