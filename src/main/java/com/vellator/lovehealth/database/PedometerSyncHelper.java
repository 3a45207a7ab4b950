/*
 * Stores and reads one row per sync in pedometer_sync_table, keyed by user id and date, through
 * the shared instance from getInstance. insert writes a row inside a transaction.
 * getDataByDateAndId returns the "offset" column of the matching row with the highest id, and
 * getDataByDate only checks that such a row exists. Each method reopens the writable database into
 * the shared field, so that field holds whatever connection the latest call obtained.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.DateUtils;

public class PedometerSyncHelper extends DbHelper {

    private SQLiteDatabase sqLiteDatabase;
    public static PedometerSyncHelper getInstance() {
        return Singlton.getInstance(PedometerSyncHelper.class);
    }

    /**
     * Parameters bind by position after a null id: alreadySync, then date, then userid, so the
     * table's column order must match. Any exception is printed and the transaction ends without
     * being marked successful, so nothing is committed.
     */
    public void insert(String date, int alreadySync, String userid) {
        sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();

            Object[] objs = new Object[3];
            objs[0] = alreadySync;
            objs[1] = date;
            objs[2] = userid;

            //执行sql语句，并传入参数数组
            String sql = "insert into  " + "pedometer_sync_table" + "  values (null,?,?,?)";
            sqLiteDatabase.execSQL(sql, objs);

            //设置事务标志为成功，当结束事务时就会提交事务
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    public int getCurrentData(String userid) {
       // Same lookup as getDataByDateAndId, with the date taken from DateUtils.getCurrentDate.
       return getDataByDateAndId(DateUtils.getCurrentDate(), userid);
    }

    /**
     * Returns 0 both when no row matches and when the query throws, so callers cannot tell a
     * stored 0 from a missing row.
     */
    public int getDataByDateAndId(String date, String userid) {
        Cursor cursor = null;
        sqLiteDatabase = getWritableDatabase();

        int offset = 0;
            try {
                cursor = sqLiteDatabase.rawQuery("select * from pedometer_sync_table where userid=?"
                        + " and date = ?  order by id desc limit 0, 1",
                        new String[]{String.valueOf(userid), String.valueOf(date)});

                if (cursor.getCount() == 0) {
                    return 0;
                }

                // Because of limit 0, 1 this loop runs at most once and reads the newest row's
                // offset.
                while (cursor.moveToNext()) {
                    offset = cursor.getInt(cursor.getColumnIndex("offset"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null) {
                    cursor.close();
                }

            }
            return offset;
        }

    public boolean getDataByDate(String userid, String date) {
        Cursor cursor = null;
        sqLiteDatabase = getWritableDatabase();
        try {
            cursor = sqLiteDatabase.rawQuery("select * from pedometer_sync_table where userid=?"
                    + " and date = ?  order by id desc limit 0, 1",
                    new String[]{String.valueOf(userid), String.valueOf(date)});

            // Returns false only when the query succeeds with no matching row.
            if (cursor.getCount() == 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return true;
    }

}
