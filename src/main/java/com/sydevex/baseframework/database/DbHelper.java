/*
 * Opens the SQLite file vellator.db and makes sure the app's tables exist every time a writable
 * handle is requested. Tables with per-user data take the current user id from
 * HealthApplication.mUserCache as a name prefix. The pedometer, pedometer sync, address and
 * health-notes tables have no prefix and are shared by all users. onCreate does nothing; every
 * CREATE TABLE IF NOT EXISTS runs in getWritableDatabase, so a user id seen later still gets its
 * tables.
 */
package com.sydevex.baseframework.database;

import android.database.sqlite.SQLiteDatabase;
import android.xutil.SQLiteHelper;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;

import java.util.concurrent.ConcurrentHashMap;

public class DbHelper extends SQLiteHelper {

    protected static final String DATABASENAME = "vellator.db";
    protected static final int VERSION = 15;

    protected static final String TABLENAME_SUFFIX = "_user_health_table";//表名前加userId

    protected static final String TABLENAME_ADDRESS = "address_table";//地址数据表

    protected static final String TABLENAME_REPORT = "_picture_report_table";

    protected static final String TABLENAME_BODY_COMPOSITION = "_body_composition";

    /**
     * Used without a user prefix, so the table is literally named _health_notes and shared by all
     * users.
     */
    protected static final String TABLENAME_HEALTH_NOTES = "_health_notes";

    protected static final String TABLENAME_DEVICE_BIND = "_device_bind";

    protected static final String TABLENAME_PICTURE = "_user_picture_table";//图片数据表

    protected static final String TABLENAME_PEDOMETER = "pedometer_table";//计步数据

    /**
     * Unlike the other prefixed names, this suffix has no leading underscore, so user id 42 gives
     * the table 42user_push_table.
     */
    protected static final String TABLENAME_PUSH_ID = "user_push_table";//用户推送ID

    protected static final String TABLENAME_PEDOMETER_SYNC = "pedometer_sync_table";//计步同步数据表

    private static Object dblock = new Object();

    /**
     * Replaced on every getWritableDatabase call with the handle for the current user id; dbMap is
     * static, so cached handles outlive any single DbHelper.
     */
    private SQLiteDatabase db;
    private final static ConcurrentHashMap<String, SQLiteDatabase> dbMap = new ConcurrentHashMap<>();

    public DbHelper() {
        super(HealthApplication.getContext(), DATABASENAME, null, VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The open handle is cached per user id, but every id maps to the same file, vellator.db.
        db = dbMap.get(HealthApplication.mUserCache.getUserId());
        // When no handle is cached, such as the first call for a new user id, one is opened from
        // the superclass and cached. ConcurrentHashMap rejects null keys, so a null user id makes
        // the get above throw NullPointerException.
        if (db == null) {
            db = super.getWritableDatabase();
            dbMap.put(HealthApplication.mUserCache.getUserId(), db);
        }
        // Example with user id 42: tables 42_user_health_table, 42_body_composition,
        // 42_picture_report_table, 42_device_bind and 42_user_picture_table.
        String healthSql = "create table if not exists " + HealthApplication.mUserCache.getUserId() + TABLENAME_SUFFIX + " (ID integer ," +
                "type text,serverId text,time text,value text, isUpload integer," +
                " source text,deviceName text, isPedometer integer ,companyName text,sn text,companyId text,primary key('ID') )";

        String bodySql = "create table if not exists " + HealthApplication.mUserCache.getUserId() + TABLENAME_BODY_COMPOSITION
                + " (ID integer ,serverId text,itemId text,name text, value text, status text,"
                + " hight text,low text, msgs text , suggests text, type text, orderIndex integer, unit text,"
                + "time text,source text,deviceName text,companyName text,primary key('ID') )";

        String reportSql = "create table if not exists " + HealthApplication.mUserCache.getUserId() + TABLENAME_REPORT + " (id INTEGER PRIMARY KEY AUTOINCREMENT,reportid integer,status integer,picnum integer)";

        String TABLENAME_HEALTH_NOTESSql = "create table if not exists " + TABLENAME_HEALTH_NOTES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,notesId text,notesType text,notesName text)";

        String TABLENAME_DEVICE_BINDSql = "create table if not exists " + HealthApplication.mUserCache.getUserId() + TABLENAME_DEVICE_BIND + " (id INTEGER PRIMARY KEY AUTOINCREMENT,isBind integer,qrCode text,companyCode text,deviceLogo text,deviceName text,deviceType text,isSetDataSource integer) ";

        String pictureSql = "create table if not exists " + HealthApplication.mUserCache.getUserId() + TABLENAME_PICTURE + " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "reportid integer,ordernum integer,picurl text,name text,fileType integer,fileSize long )";

        String pushIdSql = "create table if not exists " + HealthApplication.mUserCache.getUserId() + TABLENAME_PUSH_ID + " (id INTEGER PRIMARY KEY AUTOINCREMENT,pushid text )";

        String TABLENAME_PEDOMETERSql = "create table if not exists " + TABLENAME_PEDOMETER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,steps integer,date text,status integer ,stepcounts integer,currenttime long,timestamp long, closeFlag integer)";

        String pedometerSyncSql = "create table if not exists " + TABLENAME_PEDOMETER_SYNC + " (id INTEGER PRIMARY KEY AUTOINCREMENT,offset integer,date text,userid text)";

        String addressSql = "create table if not exists " + TABLENAME_ADDRESS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,code integer,parentCode integer,name text)";
        // Every statement uses IF NOT EXISTS, so running all ten on each call leaves existing
        // tables and rows as they are and only creates missing ones.
        db.execSQL(healthSql);
        db.execSQL(bodySql);
        db.execSQL(TABLENAME_HEALTH_NOTESSql);
        db.execSQL(TABLENAME_DEVICE_BINDSql);
        db.execSQL(reportSql);
        db.execSQL(pictureSql);
        db.execSQL(pushIdSql);
        db.execSQL(TABLENAME_PEDOMETERSql);
        db.execSQL(pedometerSyncSql);
        db.execSQL(addressSql);
        return db;
    }



    /**
     * Left empty because table creation happens in getWritableDatabase, which also covers user ids
     * that appear after the file was created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only tables prefixed with the current user id are dropped; other user ids' tables in the
        // same file stay.
        String sql1 = "DROP TABLE IF EXISTS " + HealthApplication.mUserCache.getUserId() + TABLENAME_SUFFIX;
        String sql2 = "DROP TABLE IF EXISTS " + HealthApplication.mUserCache.getUserId() + TABLENAME_BODY_COMPOSITION;

        db.execSQL(sql1);
        db.execSQL(sql2);

        // The sync table is dropped here but not in onDowngrade; the CREATE statements in
        // getWritableDatabase recreate all dropped tables empty.
        sql2 = "DROP TABLE IF EXISTS " + TABLENAME_PEDOMETER_SYNC;
        db.execSQL(sql2);

        // Resets APPCache's stored last time to 0 along with the drops.
        APPCache.getInstance().setLastTime(0);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Same drops as onUpgrade, except that the pedometer sync table is kept.
        String sql1 = "DROP TABLE IF EXISTS " + HealthApplication.mUserCache.getUserId() + TABLENAME_SUFFIX;
        String sql2 = "DROP TABLE IF EXISTS " + HealthApplication.mUserCache.getUserId() + TABLENAME_BODY_COMPOSITION;

        db.execSQL(sql1);
        db.execSQL(sql2);

        APPCache.getInstance().setLastTime(0);
    }

}
