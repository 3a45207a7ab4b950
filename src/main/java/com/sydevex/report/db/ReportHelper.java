/*
 * Keeps one row per picture report, holding its report id, status and picture count, in a SQLite
 * table named after the current user's id. Each public method reopens the writable database into a
 * shared field, builds the table name from mUserCache, and either reads rows through GetInfo or
 * runs one write in a transaction that is committed only if the statement does not throw.
 * getFirstReport and getLastReport pick a row by the id column, while getReportById filters on
 * reportid. Exceptions are swallowed throughout, so reads return whatever they had collected and
 * writes fail silently.
 */
package com.sydevex.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.report.entity.ReportData;

import java.util.ArrayList;

/**
 * 与创建的user数据库进行交互，操作picture_report表
 */
public class ReportHelper extends DbHelper {

    private static final String TAG = "ReportHelper";
    /**
     * Reassigned by every public method before use.
     */
    private SQLiteDatabase database;

    public ReportHelper() {
        super();
    }

    public static ReportHelper getInstance() {
        return Singlton.getInstance(ReportHelper.class);
    }

    /**
     * 查询本用户所有的图片记录数据，并插入到一个arraylist中。
     *
     * @return datas
     */
    public ArrayList<ReportData> getAllReport() {

        database = getWritableDatabase();
        // For user id 7 this is 7_picture_report_table, a separate table from the one
        // PictureHelper uses.
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";

        Cursor cursor = null;
        ArrayList<ReportData> datas = new ArrayList<>();

        try {
            // There is no ORDER BY, so rows arrive in whatever order SQLite returns them.
            String sql = "select * from " + tableName;
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ReportData showInfo = GetInfo(cursor);
                // Inserting at index 0 reverses the cursor order: rows read as A, B, C end up as
                // the list [C, B, A].
                datas.add(0, showInfo);
            }
        } catch (Exception e) {
            // 查询失败时返回已读取的部分
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;

    }

    /**
     * 查询本用户所有的reportId
     *
     * @return datas 整数数组
     */
    public ArrayList<Integer> getAllReportId() {

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";

        Cursor cursor = null;
        ArrayList<Integer> datas = new ArrayList<>();
        try {
            String sql = "select * from " + tableName;
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // The column index is looked up again for every row, although it is the same each
                // time.
                int position = cursor.getColumnIndex("reportid");
                int reId = cursor.getInt(position);
                // Same reversal as getAllReport, so index 0 holds the reportid of the last row
                // read.
                datas.add(0, reId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;

    }

    /**
     * 返回第一个报告
     *
     * @return data
     */
    public ReportData getFirstReport() {

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";

        Cursor cursor = null;
        // Starts as an empty ReportData, which is what the caller gets back if the query throws.
        ReportData data = new ReportData();

        try {
            // Ascending id with limit 0, 1 selects only the row with the smallest id.
            String sql = "select * from " + tableName + "   order by id asc" + " limit 0, 1";
            cursor = database.rawQuery(sql, null);
            // Returning from inside try still runs finally, so the cursor is closed; an empty
            // table gives null, while an error gives a non-null empty object.
            if (cursor.getCount() == 0) {
                return null;
            } else {
                while (cursor.moveToNext()) {
                    // Because of the limit, this loop runs at most once.
                    data = GetInfo(cursor);
                }
            }
        } catch (Exception e) {
            // 查询失败时返回当前的data
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 返回reportid等于reportId的报告
     *
     * @return data
     */
    public ReportData getReportById(int reportId) {

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";

        Cursor cursor = null;
        ReportData data = new ReportData();

        try {
            // If several rows share this reportid, the one with the smallest id is returned.
            String sql = "select * from " + tableName + " where reportid = " + reportId + "  order by id asc" + " limit 0, 1";
            cursor = database.rawQuery(sql, null);
            if (cursor.getCount() == 0) {
                return null;
            } else {
                while (cursor.moveToNext()) {
                    data = GetInfo(cursor);
                }
            }
        } catch (Exception e) {
            // 查询失败时返回当前的data
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 根据reportId更新状态
     *
     * @param reportId 主键
     * @param status   要更新的状态
     */
    public void updateReport(int reportId, int status) {
        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
        try {
            database.beginTransaction();
            // Updates every row with this reportid, not just one.
            String sql = "update " + tableName + " set status = " + status + " where reportid=" + reportId;
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 返回最后一个报告
     *
     * @return data
     */
    public ReportData getLastReport() {

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";

        Cursor cursor = null;
        ReportData data = new ReportData();

        try {
            // Descending id picks the row with the largest id, the mirror of getFirstReport; an
            // empty table again returns null.
            String sql = "select * from " + tableName + "   order by id desc" + " limit 0, 1";
            cursor = database.rawQuery(sql, null);
            if (cursor.getCount() == 0) {
                return null;
            } else {
                while (cursor.moveToNext()) {
                    data = GetInfo(cursor);
                }
            }
        } catch (Exception e) {
            // 查询失败时返回当前的data
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 获取某一行的信息，存入到一个实例中ReportData
     *
     * @param cursor 某一行，注意此时还不能close cursor
     * @return ReportData data 实例
     */
    private static ReportData GetInfo(Cursor cursor) {

        ReportData data = new ReportData();
        // Columns are read by name; a missing column gives index -1, the getter throws, and the
        // calling method's catch absorbs it.
        int position = cursor.getColumnIndex("id");
        int id = cursor.getInt(position);
        data.setId(id);

        position = cursor.getColumnIndex("reportid");
        int reId = cursor.getInt(position);
        data.setReportId(reId);

        position = cursor.getColumnIndex("status");
        int state = cursor.getInt(position);
        data.setStatus(state);

        position = cursor.getColumnIndex("picnum");
        int picNum = cursor.getInt(position);
        data.setPicNum(picNum);

        return data;
    }

    /**
     * 根据reportId删除picture_report数据
     *
     * @param reportId 主键
     */
    public void deleteByReportId(int reportId) {
        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
        try {
            database.beginTransaction();
            // Only the report rows are removed; this report's pictures in PictureHelper's table
            // are left alone here, and PictureHelper.deleteByReportId removes those.
            String sql = "delete from " + tableName + " where reportid=" + reportId;
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 插入一条数据
     */
    public void insert(ReportData data) {

        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
        try {
            database.beginTransaction();

            // Positional insert: after the null id, values bind as reportid, status, picnum, which
            // must match the table's column order.
            String sql = "insert into  " + tableName + "  values (null,?,?,?)";
            Object[] bindArgs = {data.getReportId(), data.getStatus(), data.getPicNum()};
            database.execSQL(sql, bindArgs);

            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }
    }
}
