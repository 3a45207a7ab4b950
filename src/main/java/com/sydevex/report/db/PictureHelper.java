/*
 * Reads and writes the picture rows of reports in a SQLite table whose name is built from the
 * current user's id, so each user has a separate table. Each public method fetches the writable
 * database through DbHelper into a shared field, builds the table name from mUserCache, and then
 * runs one query or one statement. Reads map each cursor row through GetInfo into a DocumentData.
 * Writes run inside a transaction that is marked successful only after the statement completes.
 * Exceptions are caught and not rethrown, so callers get no signal that a write failed.
 */
package com.sydevex.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.report.entity.DocumentData;

import java.util.ArrayList;

/**
 * 与创建的user数据库进行交互，操作user_picture表
 */
public class PictureHelper extends DbHelper {

    private static final String TAG = "PictureHelper";
    /**
     * Reassigned at the start of every public method; no method relies on a value left by an
     * earlier call.
     */
    private SQLiteDatabase database;

    public PictureHelper() {
        super();
    }

    public static PictureHelper getInstance() {
        return Singlton.getInstance(PictureHelper.class);
    }

    /**
     * 根据reportId,返回对应的所有Document数据
     */
    public ArrayList<DocumentData> getPicturesById(int reportId) {

        database = getWritableDatabase();
        // For a user id of 42 the table name is 42_user_picture_table.
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";

        Cursor cursor = null;
        ArrayList<DocumentData> datas = new ArrayList<>();

        try {
            // Rows come back in ascending ordernum, and the list keeps that order because each row
            // is appended.
            String sql = "select * from " + tableName + " where reportid = " + reportId + " order by ordernum asc";
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                DocumentData data = GetInfo(cursor);
                datas.add(data);
            }
        } catch (Exception e) {
            // 查询失败时返回已读取的部分
        } finally {
            // The cursor is null only if rawQuery threw, so this check keeps finally from raising
            // a second exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;

    }

    /**
     * 根据一个cursor,返回对应的Document数据实例
     *
     * @param cursor
     * @return DocumentData
     */
    private static DocumentData GetInfo(Cursor cursor) {

        // Columns are found by name, so column order does not matter here; a missing column gives
        // index -1, the getter throws, and the caller's catch ends the read with a partial list.
        DocumentData data = new DocumentData();
        int position = cursor.getColumnIndex("id");
        int id = cursor.getInt(position);
        data.setId(id);

        position = cursor.getColumnIndex("reportid");
        int imageId = cursor.getInt(position);
        data.setReportId(imageId);

        position = cursor.getColumnIndex("ordernum");
        int num = cursor.getInt(position);
        data.setOrdernum(num);

        position = cursor.getColumnIndex("picurl");
        String picUrl = cursor.getString(position);
        data.setImageUri(picUrl);

        position = cursor.getColumnIndex("name");
        String name = cursor.getString(position);
        data.setName(name);

        // 文件大小
        position = cursor.getColumnIndex("fileSize");
        int fileSize = cursor.getInt(position);
        data.setFileSize(fileSize);

        // 文件类型
        position = cursor.getColumnIndex("fileType");
        int fileType = cursor.getInt(position);
        data.setFileType(fileType);

        return data;
    }

    /**
     * 根据reportId删除对应的所有图片数据
     */
    public void deleteByReportId(int reportId) {
        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the delete back.
            database.beginTransaction();
            String sql = "delete from " + tableName + " where reportid=" + reportId;
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 根据id为主键删除picture一条数据
     */
    public void deleteById(int uId) {
        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
        try {
            database.beginTransaction();
            // Deletes by the row's own id, removing at most one picture, while deleteByReportId
            // removes all pictures of a report.
            String sql = "delete from " + tableName + " where id=" + uId;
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
    public void insert(DocumentData data) {

        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
        try {
            database.beginTransaction();

            // Positional insert: the null lets SQLite assign the id, and the values bind as
            // reportid, ordernum, image uri, name, fileType, fileSize, which must match the
            // table's column order.
            String sql = "insert into  " + tableName + "  values (null,?,?,?,?,?,?)";
            Object[] bindArgs = {data.getReportId(), data.getOrdernum(), data.getImageUri(), data.getName(), data.getFileType(), data.getFileSize()};
            database.execSQL(sql, bindArgs);

            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }

    }

    /**
     * Same insert as the DocumentData overload with the fields passed directly; note picUrl comes
     * before ordernum in the parameters but after it in the bind order.
     */
    public void insert(int reportId, String picUrl, int ordernum,String name, int fileType, long fileSize) {

        // 获得SQL 实例
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
        try {
            database.beginTransaction();

            String sql = "insert into  " + tableName + "  values (null,?,?,?,?,?,?)";
            Object[] bindArgs = {reportId, ordernum, picUrl,name, fileType, fileSize};
            database.execSQL(sql, bindArgs);

            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }

    }
}
