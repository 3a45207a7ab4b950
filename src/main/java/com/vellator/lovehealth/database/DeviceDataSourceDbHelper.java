/*
 * Stores and queries the current user's bound devices in a SQLite table named from the cached user
 * id plus "_device_bind", so user id 42 gives 42_device_bind and each user's rows sit in their own
 * table. Each method first reassigns the shared database field from getWritableDatabase and
 * rebuilds the table name, so every call uses whichever user is cached at that moment. Rows are
 * written through insert and changed through the update methods, and every read turns rows into
 * BongEntity objects through GetInfo. Most methods catch their own failures, so callers get an
 * empty or partial list or an unchanged table instead of an exception; the two
 * updateDeviceStateByQrCode overloads are the exception.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataSourceDbHelper extends DbHelper {

    private static final String TAG = "DeviceDataSourceDbHelper";

    /**
     * Holds the handle fetched by the most recent call; every method reassigns it before use, so
     * no method depends on another having run first.
     */
    private SQLiteDatabase database;


    public static DeviceDataSourceDbHelper getInstance() {

        return Singlton.getInstance(DeviceDataSourceDbHelper.class);
    }


    /**
     * Returns every row whose companyCode and deviceType equal the arguments, which are bound as
     * query parameters; if the query or a row read throws, the exception is dropped and the rows
     * read so far are returned, possibly none.
     */
    public List<BongEntity> getAllByType(String companyCode, String deviceType) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        List<BongEntity> DeviceStateEntitys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + tableName + " where companyCode = ? and deviceType = ?", new String[]{companyCode, deviceType});
            while (cursor.moveToNext()) {
                DeviceStateEntitys.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DeviceStateEntitys;
    }


    /**
     * Inlines both ints as quoted literals, so isSetDataSource 1 and deviceType 5 give where
     * isSetDataSource = '1' and deviceType = '5'; on an error the rows gathered before the failure
     * are returned.
     */
    public List<BongEntity> getAllByType(int isSetDataSource, int deviceType) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        List<BongEntity> DeviceStateEntitys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + tableName + " where isSetDataSource = '" + isSetDataSource + "' and deviceType = '" + deviceType + "'", null);
            while (cursor.moveToNext()) {
                DeviceStateEntitys.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DeviceStateEntitys;
    }


    /**
     * Same pattern as the int overload of getAllByType, but filters on isBind instead of
     * isSetDataSource.
     */
    public List<BongEntity> getAllDeviceByType(int isBind, int deviceType) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        List<BongEntity> DeviceStateEntitys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + tableName + " where isBind = '" + isBind + "' and deviceType = '" + deviceType + "'", null);
            while (cursor.moveToNext()) {
                DeviceStateEntitys.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DeviceStateEntitys;
    }


    /**
     * Like getAllDeviceByType with the fixed extra condition isSetDataSource = '1', so only rows
     * flagged 1, for example by updateDeviceDS, can match.
     */
    public List<BongEntity> getDefaultDeviceSourceByType(int isBind, int deviceType) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        List<BongEntity> DeviceStateEntitys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + tableName + " where isBind = '" + isBind + "' and isSetDataSource = '1' " + "and deviceType = '" + deviceType + "'", null);
            while (cursor.moveToNext()) {
                DeviceStateEntitys.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DeviceStateEntitys;
    }


    /**
     * Removes every row with isSetDataSource 1 whatever its deviceType; a failure is printed and
     * the statement changes nothing.
     */
    public void deleteByDataSourceFor1() {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            database.execSQL(" delete from   " + tableName + " where isSetDataSource= 1 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrower than deleteByDataSourceFor1: only rows flagged '1' whose deviceType is '5' are
     * removed.
     */
    public void deleteByDataSourceForSport1() {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            database.execSQL(" delete from   " + tableName + " where isSetDataSource = '1' and deviceType = '5'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isBind on every row with the given qrCode, and no match means no change; unlike most
     * methods here, SQL errors are not caught and reach the caller.
     */
    public void updateDeviceStateByQrCode(String qrCode, int isBind) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        database.execSQL("update " + tableName + " set isBind=? where qrCode=? ",
                new String[]{String.valueOf(isBind), qrCode});
    }

    /**
     * Leaves rows whose companyCode equals the argument as the only ones flagged 1: first every
     * row is set to 9, then the matches are set to 1. With rows A and B and argument B, A ends at
     * 9 and B at 1; if nothing matches, every row ends at 9.
     */
    public void updateDeviceDS(String qrCode) {
        try {
            database = this.getWritableDatabase();
            // Both updates share one transaction, so if the second fails the first is rolled back
            // as well, because setTransactionSuccessful is never reached.
            database.beginTransaction();
            String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
            database.execSQL("update " + tableName + " set isSetDataSource=? ",
                    new String[]{String.valueOf(9)});
            database.execSQL("update " + tableName + " set isSetDataSource=? where companyCode=? ",
                    new String[]{String.valueOf(1), qrCode});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        Cursor cursor = null;
        try {
            String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
            cursor = database.rawQuery("select * from " + tableName, null);
            while (cursor.moveToNext()) {
                GetInfo(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Writes isBind and isSetDataSource together for the matching qrCode in a single statement; as
     * in the two-argument overload, errors propagate to the caller.
     */
    public void updateDeviceStateByQrCode(String qrCode, int isBind, int isSetDataSource) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        database.execSQL("update " + tableName + " set isBind=?  , isSetDataSource=? where qrCode=? ",
                new String[]{String.valueOf(isBind), String.valueOf(isSetDataSource), qrCode});
    }

    /**
     * Empties the current user's table without dropping it; errors are ignored.
     */
    public void clearData() {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            database.execSQL(" delete from   " + tableName);
        } catch (Exception e) {
        }
    }

    /**
     * Maps one row by column name, so the table's column order does not matter here; a missing
     * column makes getColumnIndex return -1, the read then throws, and the caller's catch cuts the
     * result short.
     */
    private static BongEntity GetInfo(Cursor cursor) {
        BongEntity DeviceStateEntitys = new BongEntity();
        DeviceStateEntitys.setIsBind(cursor.getInt(cursor.getColumnIndex("isBind")));
        DeviceStateEntitys.setQrCode(cursor.getString(cursor.getColumnIndex("qrCode")));
        DeviceStateEntitys.setCompanyCode(cursor.getString(cursor.getColumnIndex("companyCode")));
        DeviceStateEntitys.setDeviceLogo(cursor.getString(cursor.getColumnIndex("deviceLogo")));
        DeviceStateEntitys.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        DeviceStateEntitys.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
        DeviceStateEntitys.setIsSetDataSource(cursor.getInt(cursor.getColumnIndex("isSetDataSource")));
        return DeviceStateEntitys;
    }

    /**
     * Binds the seven values in the same order as the column list; the single statement runs in a
     * transaction and any failure is dropped, leaving the table unchanged.
     */
    public void insert(BongEntity data) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            database.beginTransaction();
            Object[] objs = new Object[]{data.getIsBind(),
                    data.getQrCode(),
                    data.getCompanyCode(),
                    data.getDeviceLogo(),
                    data.getDeviceName(),
                    data.getDeviceType(),
                    data.getIsSetDataSource()};
            database.execSQL("insert into  " + tableName + "  (isBind ,qrCode ,companyCode ,deviceLogo ," +
                    "deviceName ,deviceType," +
                    "isSetDataSource) values (?,?,?,?,?,?,?)", objs);
            database.setTransactionSuccessful();
        } catch (Exception f) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction: setTransactionSuccessful is reached only after
     * every row succeeds, so one failing row rolls back all earlier rows of the batch. An empty
     * list writes nothing.
     */
    public void insert(List<BongEntity> datas) {
        database = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            database.beginTransaction();

            for (int i = 0; i < datas.size(); i++) {
                BongEntity data = datas.get(i);
                Object[] objs = new Object[]{data.getIsBind(),
                        data.getQrCode(),
                        data.getCompanyCode(),
                        data.getDeviceLogo(),
                        data.getDeviceName(),
                        data.getDeviceType(),
                        data.getIsSetDataSource()};
                CLog.e("insert", data.toString());

                database.execSQL("insert into  " + tableName + "  (isBind ,qrCode ,companyCode ,deviceLogo ," +
                        "deviceName ,deviceType," +
                        "isSetDataSource) values (?,?,?,?,?,?,?)", objs);
            }
            database.setTransactionSuccessful();
        } catch (Exception f) {
            f.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
}
