/*
 * Records push ids in a per-user SQLite table so that a repeated push can be detected. checkExist
 * queries for an id and insertId stores one. Both build the table name by putting the cached user
 * id in front of "user_push_table". A lookup therefore only sees ids inserted while the same user
 * id was cached.
 */
package com.vellator.lovehealth.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;

public class PushIdHelper extends DbHelper {


    /**
     * Reassigned from getWritableDatabase on every call, so it holds only the most recent handle.
     */
    private SQLiteDatabase sqLiteDatabase;

    public static PushIdHelper getInstance() {

        return Singlton.getInstance(PushIdHelper.class);
    }


    public boolean checkExist(String pushId) {

        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "user_push_table";
        Cursor cursor = null;

        try {
            String sql = "select * from " + table + " where pushid = ?";
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{pushId});
            // Returns true only when at least one row matches. A missing table or any other query
            // error is caught and also gives false.
            if (cursor.getCount() != 0) {
                if (cursor.moveToNext()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public void insertId(String pushId){

        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "user_push_table";


        try {
            sqLiteDatabase.beginTransaction();
            // There is no column list, so the table must have exactly two columns: null goes into
            // the first and the push id into the second. Any failure is swallowed, and without
            // setTransactionSuccessful, endTransaction rolls the insert back.
            sqLiteDatabase.execSQL("insert into  " + table + "  values (null,?)", new Object[]{pushId});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
