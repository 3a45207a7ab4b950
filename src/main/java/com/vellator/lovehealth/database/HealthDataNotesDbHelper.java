/*
 * Keeps a flat list of health record notes, each with an id, a type and a name, in the single
 * table _health_notes, which unlike the device table carries no user id prefix. Lists are written
 * in one transaction by insert, read back by type through GetInfo, and removed all at once by
 * clearData.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.entity.HealthDataNotesData;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案
 */
public class HealthDataNotesDbHelper extends DbHelper {

    private static final String TAG = "HealthDataNotesDbHelper";

    private SQLiteDatabase database;


    public static HealthDataNotesDbHelper getInstance() {

        return Singlton.getInstance(HealthDataNotesDbHelper.class);
    }



    /**
     * Returns notes whose notesType equals the bound argument; any error is dropped and whatever
     * was read before it is returned.
     */
    public List<HealthDataNotesData> getAllByType(String notesType) {
        database = this.getWritableDatabase();
        List<HealthDataNotesData> HealthDataNotesDatas = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from _health_notes where notesType = ?  ", new String[]{notesType});
            while (cursor.moveToNext()) {
                HealthDataNotesDatas.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return HealthDataNotesDatas;
    }




    /**
     * Deletes every row in _health_notes; errors are ignored.
     */
    public void clearData() {
        database = this.getWritableDatabase();
        try {
            database.execSQL(" delete from   " + "_health_notes");
        } catch (Exception e) {
        }
    }

    private static HealthDataNotesData GetInfo(Cursor cursor) {
        HealthDataNotesData healthDataNotesDatas = new HealthDataNotesData();
        healthDataNotesDatas.setNotesId(cursor.getString(cursor.getColumnIndex("notesId")));
        healthDataNotesDatas.setNotesType(cursor.getString(cursor.getColumnIndex("notesType")));
        healthDataNotesDatas.setNotesName(cursor.getString(cursor.getColumnIndex("notesName")));

        return healthDataNotesDatas;
    }


    /**
     * All notes go in through one transaction, so a failure on any row rolls back the whole batch,
     * and since the catch is empty the caller is not told.
     */
    public void insert(List<HealthDataNotesData> datas) {
        database = this.getWritableDatabase();
        try {
            database.beginTransaction();

            for (int i = 0; i < datas.size(); i++) {
                HealthDataNotesData data = datas.get(i);
                Object[] objs = new Object[]{data.getNotesId(),
                        data.getNotesType(),
                        data.getNotesName()};
                database.execSQL("insert into  " + "_health_notes" + "  (" +
                        "notesId,notesType,notesName) values (?,?,?)", objs);
            }
            database.setTransactionSuccessful();
        } catch (Exception f) {
        } finally {
            database.endTransaction();
        }
    }
}
