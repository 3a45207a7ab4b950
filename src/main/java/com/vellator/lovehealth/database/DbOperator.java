package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.SynchronousItem;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 体征记录：每个用户一张表 "<userId>_user_health_table"。
 * isUpload 为 1 表示记录只在本地、待上传；同步后写入 serverId 并置 0。
 * 取单条记录的方法查不到时返回空的 DownItem（ID 为 0），不返回 null。
 */
public class DbOperator extends DbHelper {

    private static final String TAG = "DbOperator";

    private static final String COLUMNS = "type,serverId,time,value,isUpload,source,deviceName,isPedometer,companyName,sn,companyId";

    //计步数据的来源：手机计步器、手环、华为运动健康
    private static final String PEDOMETER_SOURCES = "('4','5','6','12','14','16','23')";

    private SQLiteDatabase database;

    public static DbOperator getInstance() {
        return Singlton.getInstance(DbOperator.class);
    }

    private String getTableName() {
        return HealthApplication.mUserCache.getUserId() + TABLENAME_SUFFIX;
    }

    /**
     * 保存或更新一条记录：带 serverId 且本地已有该 serverId 时更新，否则插入。成功返回 1，失败返回 0
     */
    public int insertUpData(DownItem item) {
        if (item == null) {
            return 0;
        }
        return save(item.getID(), item.getType(), item.getServerId(), item.getTime(), item.getValue(), item.getIsUpload(), item.getSource(),
                item.getDeviceName(), item.getIsPedometer(), item.getCompanyName(), item.getSn(), item.getCompanyId());
    }

    /**
     * 保存服务器同步下来的记录，已在服务器上，isUpload 为 0
     */
    public int insertSyncData(SynchronousItem.UpdataItem item) {
        return save(0, item.getType(), item.getServerId(), item.getTime(), item.getValue(), 0, item.getSource(),
                item.getDeviceName(), 0, null, item.getSn(), null);
    }

    /**
     * id 为 0 时由数据库分配主键
     */
    private int save(long id, String type, String serverId, String time, String value, int isUpload, String source,
                     String deviceName, int isPedometer, String companyName, String sn, String companyId) {
        database = getWritableDatabase();
        String tableName = getTableName();
        Object[] bindArgs = {type, serverId, time, value, isUpload, source, deviceName, isPedometer, companyName, sn, companyId};
        try {
            if (!TextUtils.isEmpty(serverId) && getByServerId(serverId).getID() != 0) {
                Object[] updateArgs = new Object[bindArgs.length + 1];
                System.arraycopy(bindArgs, 0, updateArgs, 0, bindArgs.length);
                updateArgs[bindArgs.length] = serverId;
                database.execSQL("update " + tableName + " set type=?,serverId=?,time=?,value=?,isUpload=?,source=?,deviceName=?,isPedometer=?,"
                        + "companyName=?,sn=?,companyId=? where serverId=?", updateArgs);
            } else {
                Object[] insertArgs = new Object[bindArgs.length + 1];
                insertArgs[0] = id == 0 ? null : id;
                System.arraycopy(bindArgs, 0, insertArgs, 1, bindArgs.length);
                database.execSQL("insert into " + tableName + " (ID," + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?)", insertArgs);
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 恢复备份文件中的记录，均已在服务器上
     */
    public void recoveryFromFile(ArrayList<DownItem> items) {
        database = getWritableDatabase();
        String tableName = getTableName();
        try {
            database.beginTransaction();
            for (DownItem item : items) {
                Object[] bindArgs = {item.getType(), item.getServerId(), item.getTime(), item.getValue(), 0, item.getSource(),
                        item.getDeviceName(), item.getIsPedometer(), item.getCompanyName(), item.getSn(), item.getCompanyId()};
                database.execSQL("insert into " + tableName + " (" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 备份文件中脂肪秤、体重的记录拆成各项存入身体成分表（同 RecordSyncLogic 的同步下载）
     */
    public void recoveryFromFileBodyComposition(ArrayList<DownItem> items) {
        BodyCompositionDbHelper.getInstance().clearData();
        for (DownItem item : items) {
            if (!HealthToolUtil.SIGN_TYPE_BF.equals(item.getType()) && !HealthToolUtil.SIGN_TYPE_BW.equals(item.getType())
                    || TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            try {
                List<SpecificValueItem> specificValueItems = new GsonBuilder().disableHtmlEscaping().create()
                        .fromJson(item.getValue(), new TypeToken<List<SpecificValueItem>>() {
                        }.getType());
                if (specificValueItems == null) {
                    continue;
                }
                for (SpecificValueItem valueItem : specificValueItems) {
                    valueItem.setServerId(item.getServerId());
                    valueItem.setTime(item.getTime());
                    valueItem.setSource(item.getSource());
                    valueItem.setDeviceName(item.getDeviceName());
                }
                BodyCompositionDbHelper.getInstance().insert(specificValueItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearData() {
        execute(" delete from " + getTableName(), new Object[0]);
    }

    public void deleteById(long id) {
        execute(" delete from " + getTableName() + " where ID = ?", new Object[]{id});
    }

    public void deleteByServerId(String serverId) {
        execute(" delete from " + getTableName() + " where serverId = ?", new Object[]{serverId});
    }

    /**
     * 上传成功后记下服务器 id，记录不再待上传
     */
    public void updateById(String id, String serverId) {
        execute("update " + getTableName() + " set serverId = ?, isUpload = 0 where ID = ?", new Object[]{serverId, id});
    }

    /**
     * 标记该条记录需要上传
     */
    public void setNeedUploadById(String id) {
        execute("update " + getTableName() + " set isUpload = 1 where ID = ?", new Object[]{id});
    }

    public void updateNotesByServerId(String serverId, String value) {
        execute("update " + getTableName() + " set value = ? where serverId = ?", new Object[]{value, serverId});
    }

    public void updatePedometerValue(long id, String value, String source, int isPedometer, String deviceName, String time) {
        execute("update " + getTableName() + " set value = ?, source = ?, isPedometer = ?, deviceName = ?, time = ? where ID = ?",
                new Object[]{value, source, isPedometer, deviceName, time, id});
    }

    private void execute(String sql, Object[] bindArgs) {
        database = getWritableDatabase();
        try {
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 某类型的全部记录，新的在前
     */
    public ArrayList<DownItem> getAllByType(String type) {
        return query(" where type = ? order by time desc", type);
    }

    /**
     * 某类型最近 days 天（含今天）的记录，新的在前
     */
    public ArrayList<DownItem> getAllByType(String type, int days) {
        return query(" where type = ? and time >= ? order by time desc", type, getBeginTime(days));
    }

    /**
     * 某类型最近 days 天（含今天）的记录，旧的在前
     */
    public ArrayList<DownItem> getAllByTypeAsc(String type, int days) {
        return query(" where type = ? and time >= ? order by time", type, getBeginTime(days));
    }

    /**
     * 身高体重（HW）及身体成分（BC）记录，新的在前
     */
    public ArrayList<DownItem> getAllByHWorBC() {
        return query(" where type in ('HW','BC') order by time desc");
    }

    public ArrayList<DownItem> getAllByHWorBC(int days) {
        return query(" where type in ('HW','BC') and time >= ? order by time desc", getBeginTime(days));
    }

    public DownItem getByHWorBC() {
        return first(query(" where type in ('HW','BC') order by time desc limit 1"));
    }

    public ArrayList<DownItem> getLastTwoByType(String type) {
        return query(" where type = ? order by time desc limit 2", type);
    }

    /**
     * 有该类型记录的日期（yyyy-MM-dd），新的在前
     */
    public ArrayList<String> getAllDateByTypeDesc(String type) {
        database = getWritableDatabase();
        ArrayList<String> dates = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select distinct substr(time, 1, 10) as date from " + getTableName()
                    + " where type = ? order by date desc", new String[]{type});
            while (cursor.moveToNext()) {
                dates.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dates;
    }

    /**
     * 某类型在某天（yyyy-MM-dd）的记录，新的在前
     */
    public ArrayList<DownItem> getAllGroupByDateDesc(String type, String date) {
        return query(" where type = ? and substr(time, 1, 10) = ? order by time desc", type, date);
    }

    /**
     * 待上传的记录
     */
    public ArrayList<DownItem> getUploadData() {
        return query(" where isUpload = 1");
    }

    /**
     * 某类型最新的一条记录
     */
    public DownItem getByType(String type) {
        return first(query(" where type = ? order by time desc limit 1", type));
    }

    /**
     * 所有类型中最新的一条记录
     */
    public DownItem getByTime() {
        return first(query(" order by time desc limit 1"));
    }

    public DownItem getById(long id) {
        return first(query(" where ID = ?", String.valueOf(id)));
    }

    public DownItem getByServerId(String serverId) {
        return first(query(" where serverId = ? limit 1", serverId));
    }

    /**
     * 今天最新的一条计步数据
     */
    public DownItem getPedometerData() {
        return getPedometerDataByDate(DateUtils.getCurrentDate());
    }

    /**
     * 某天（yyyy-MM-dd）最新的一条计步数据，没有时为 null
     */
    public DownItem getPedometerDataByDate(String date) {
        ArrayList<DownItem> items = query(" where type = 'SP' and source in " + PEDOMETER_SOURCES
                + " and substr(time, 1, 10) = ? order by time desc limit 1", date);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * 某天某来源某类型最新的一条记录
     */
    public DownItem getDateDataSourceAndType(String date, String source, String type) {
        return first(query(" where type = ? and source = ? and substr(time, 1, 10) = ? order by time desc limit 1", type, source, date));
    }

    private static String getBeginTime(int days) {
        return DateUtils.nextDay(-(days - 1), "yyyy-MM-dd") + " 00:00";
    }

    private static DownItem first(ArrayList<DownItem> items) {
        return items.isEmpty() ? new DownItem() : items.get(0);
    }

    private ArrayList<DownItem> query(String where, String... args) {
        database = getWritableDatabase();
        ArrayList<DownItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + getTableName() + where, args);
            while (cursor.moveToNext()) {
                items.add(GetInfo(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    private static DownItem GetInfo(Cursor cursor) {
        DownItem item = new DownItem();
        item.setID(cursor.getInt(cursor.getColumnIndex("ID")));
        item.setType(cursor.getString(cursor.getColumnIndex("type")));
        item.setServerId(cursor.getString(cursor.getColumnIndex("serverId")));
        item.setTime(cursor.getString(cursor.getColumnIndex("time")));
        item.setValue(cursor.getString(cursor.getColumnIndex("value")));
        item.setIsUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
        item.setSource(cursor.getString(cursor.getColumnIndex("source")));
        item.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        item.setIsPedometer(cursor.getInt(cursor.getColumnIndex("isPedometer")));
        item.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
        item.setSn(cursor.getString(cursor.getColumnIndex("sn")));
        item.setCompanyId(cursor.getString(cursor.getColumnIndex("companyId")));
        return item;
    }
}
