package android.xutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，子类建表与升级
 */
public abstract class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Subclasses must implement onCreate and onUpgrade. SQLiteOpenHelper rejects a version below
     * 1.
     */
    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
