/*
 * Reads and writes region rows in address_table, turning each into a JDAddress so an address
 * selector can list the children of a region. Each method gets the database from
 * getWritableDatabase and stores it in the database field. SQL exceptions are swallowed, so
 * callers see an empty or partial list, or an unchanged table, rather than an error.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import chihane.jdaddressselector.ISelectAble;
import chihane.jdaddressselector.entity.JDAddress;

import com.sydevex.baseframework.database.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressDbHelper extends DbHelper {

    private static final String TAG = "AddressDbHelper";

    private SQLiteDatabase database;

    public static AddressDbHelper getInstance() {
        return Singlton.getInstance(AddressDbHelper.class);
    }

    /**
     * Returns the rows whose parentCode equals the argument, in the order the query yields them; a
     * failure midway returns the rows read so far.
     */
    public List<ISelectAble> getAddressListByCode(int parentCode) {
        database = getWritableDatabase();
        List<ISelectAble> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + "address_table" + " where parentCode = " + parentCode, null);
            while (cursor.moveToNext()) {
                list.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Removes every region row; errors are ignored.
     */
    public void clearData() {
        database = getWritableDatabase();
        try {
            database.execSQL(" delete from   " + "address_table");
        } catch (Exception e) {
        }
    }

    /**
     * The id is set to the region code, so a row with code 42 yields a JDAddress whose id is also
     * 42.
     */
    private static JDAddress GetInfo(Cursor cursor) {
        JDAddress address = new JDAddress();
        address.setCode(cursor.getInt(cursor.getColumnIndex("code")));
        address.setParentCode(cursor.getInt(cursor.getColumnIndex("parentCode")));
        address.setName(cursor.getString(cursor.getColumnIndex("name")));
        address.setId(address.getCode());
        return address;
    }

    /**
     * Every row goes in one transaction: if any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every row from this call. An empty list commits nothing.
     */
    public void insert(List<JDAddress> addressList) {
        database = getWritableDatabase();
        try {
            database.beginTransaction();
            for (int i = 0; i < addressList.size(); i++) {
                JDAddress resItem = addressList.get(i);
                Object[] bindArgs = {resItem.getCode(), resItem.getParentCode(), resItem.getName()};
                database.execSQL("insert into  " + "address_table" + "  (code,parentCode,name) values (?,?,?)", bindArgs);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
    }

}
