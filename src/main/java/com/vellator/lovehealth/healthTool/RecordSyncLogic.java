/*
 * Runs a two-way incremental sync of health records: pending local rows and the last sync time go
 * up in one request, and the reply's new, deleted and acknowledged records are applied to the
 * local record table and the body composition table. The work happens in onBack of a BackForeTask
 * under syncLock, and the response it stores in result is what onFore reads to notify
 * RecordSyncObserver listeners. The last sync time lives in the application cache, is read by
 * getJsonData and is moved forward only after a successful reply has been applied.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.entity.SynchronousItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordSyncLogic extends BaseLogic<RecordSyncObserver> {

    /**
     * Held for the whole request and database update, so two startRecordSync calls on this
     * instance never interleave their writes or their last-time updates.
     */
    private Object syncLock = new Object();

    /**
     * The context argument is not used; the instance comes from Singlton.getInstance for this
     * class, and mContext is taken from HealthApplication instead.
     */
    public static RecordSyncLogic getInstance(Context context){
        return Singlton.getInstance(RecordSyncLogic.class);
    }

    private Context mContext = HealthApplication.getContext();

    @SuppressWarnings("static-access")
    public void startRecordSync() {
        new BackForeTask(true) {

            // Shared between onBack and onFore; it stays null when the protocol call returns
            // nothing, which onFore reports as error code -1 with a null message.
            SynchronousDataEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    fireSignRecordSyncFail(-1, null);
                } else {
                    // A non-zero retcode passes the server's code and message to observers; only
                    // retcode 0 also records today's date as the current user's last pedometer
                    // sync date.
                    if (result.getRetcode() != 0) {
                        fireSignRecordSyncFail(result.getRetcode(), result.getMessage());
                        CLog.e("startRecordSync", "fireSignRecordSyncFail");
                    } else {
                        fireSignRecordSyncSucc(result.getToken(), result.getMessage());
                        CLog.e("startRecordSync", "fireSignRecordSyncSucc");
                        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), DateUtils.getCurrentDate());
                    }
                }
            }

            @Override
            public void onBack() {
                synchronized (syncLock) {
                    CLog.e("开始同步体征数据========startRecordSync","startRecordSync");
                    result = ProtocolImpl.getInstance().recodSync(getJsonData());
                    if (result!=null && result.getRetcode() == 0) {
                        long startTime = System.currentTimeMillis();
                        SynchronousItem data = result.getData();
                        long lasttime = data.getLasttime();
                        ArrayList<SynchronousItem.UpdataItem> datas = data.getDatas();
                        // The counts are list sizes, not confirmed writes. The save list pairs
                        // local ids with server ids for rows that were uploaded, so its count is
                        // shown under the upload label, while datas are counted as downloads.
                        int curAddCount = add(datas);
                        ArrayList<SynchronousItem.DeleteItem> deletes = data.getDeletes();
                        int curDeleteCount = delete(deletes);
                        ArrayList<SynchronousItem.DeleteItem> save = data.getSave();
                        int curUpdateCount = update(save);
                        // The new last-sync time is stored only after local rows are written, so if a
                        // write above throws, those changes are requested again next time.
                        setLastTime(lasttime);
                        // Each part is an empty string when its count is 0. Example: 3 downloaded,
                        // 0 deleted and 2 saved gives the success text, then the upload label with
                        // 2, then the download label with 3, each followed by the item label. The
                        // result is only logged.
                        String uploadStr = "";
                        if(curUpdateCount!=0){
                            uploadStr = mContext.getResources().getString(R.string.str_upload)+curUpdateCount + mContext.getResources().getString(R.string.str_item);
                        }
                        String deleteStr = "";
                        if(curDeleteCount!=0){
                            deleteStr = mContext.getResources().getString(R.string.str_delete_item)+curDeleteCount + mContext.getResources().getString(R.string.str_item);
                        }
                        String downloadStr = "";
                        if(curAddCount!=0){
                            downloadStr = mContext.getResources().getString(R.string.str_download_item)+curAddCount + mContext.getResources().getString(R.string.str_item);
                        }
                        String dataInfo = mContext.getResources().getString(R.string.cloud_synchroniz_success)+uploadStr+deleteStr+downloadStr;
                        // The row returned by getByTime decides which latest-data code setType
                        // stores in the cache after the reply has been applied.
                        DownItem item = DbOperator.getInstance().getByTime();
                        HealthToolUtil.setType(item.getType());
                        long endTime = System.currentTimeMillis();
                        CLog.e("增量数据同步成功，处理数据耗时==",(endTime-startTime)/1000+"秒===" +dataInfo);
                    }
                }
            }
        };
    }

    /**
     * Every item is inserted into the main table. For BLOODFAT and BW items the value is also
     * parsed as a JSON list of SpecificValueItem, each stamped with the parent's server id, time,
     * source and device name, so delete can later remove them by server id. Returns the list size,
     * or 0 for null.
     */
    private int add(ArrayList<SynchronousItem.UpdataItem> items) {
        int resultnum = 0;
        if (items != null) {
            int size = items.size();
            resultnum += size;
            for (int i = 0; i < size; i++) {
                DbOperator.getInstance().insertSyncData(items.get(i));
                //保存脂肪秤体征数据
                if(HealthToolUtil.SIGN_TYPE_BF.equals(items.get(i).getType()) || HealthToolUtil.SIGN_TYPE_BW.equals(items.get(i).getType())){
                    String value = items.get(i).getValue();
                    if (!TextUtils.isEmpty(value)) {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        List<SpecificValueItem> specificValueItems = gson.fromJson(value, new TypeToken<List<SpecificValueItem>>() {
                        }.getType());
                        if(specificValueItems != null){
                            for (int j = 0; j < specificValueItems.size(); j++){
                                specificValueItems.get(j).setServerId(items.get(i).getServerId());
                                specificValueItems.get(j).setTime(items.get(i).getTime());
                                specificValueItems.get(j).setSource(items.get(i).getSource());
                                specificValueItems.get(j).setDeviceName(items.get(i).getDeviceName());
                            }
                            BodyCompositionDbHelper.getInstance().insert(specificValueItems);
                        }
                    }
                }
            }
        }
        return resultnum;
    }


    /**
     * Removes each server id from both tables, matching the body composition rows that add
     * created; returns the list size, or 0 for a null list.
     */
    private int delete(ArrayList<SynchronousItem.DeleteItem> items) {
        int resultnum = 0;
        if (items != null) {
            int size = items.size();
            resultnum += size;
            for (int i = 0; i < size; i++) {
                DbOperator.getInstance().deleteByServerId(items.get(i).getServerId());
                BodyCompositionDbHelper.getInstance().deleteByServerId(items.get(i).getServerId());
            }
        }
        return resultnum;
    }

    /**
     * Writes the server id onto the local row with the given id; the numeric id is turned into a
     * string by concatenation.
     */
    private int update(ArrayList<SynchronousItem.DeleteItem> items) {
        int resultnum = 0;
        if (items != null) {
            int size = items.size();
            resultnum += size;
            for (int i = 0; i < size; i++) {
                DbOperator.getInstance().updateById(items.get(i).getId() + "", items.get(i).getServerId());
            }
        }
        return resultnum;
    }

    /**
     * Builds the request body: one object per row from getUploadData with type, id, time, value,
     * source, sn and deviceName, plus lasttime as a string and a fixed device_flag. A null upload
     * list is treated as empty, so the request still carries the last time. JSONException is
     * rethrown unchecked.
     */
    @SuppressWarnings("unused")
    private JSONObject getJsonData() {
        JSONObject data = new JSONObject();
        ArrayList<DownItem> list = new ArrayList<DownItem>();
        list = DbOperator.getInstance().getUploadData();

        if (list == null) {
            list = new ArrayList<DownItem>();
        }
        JSONArray datas = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", list.get(i).getType());
                json.put("id", list.get(i).getID());
                json.put("time", list.get(i).getTime());
                json.put("value", list.get(i).getValue());
                json.put("source", list.get(i).getSource());
                json.put("sn", list.get(i).getSn());
                json.put("deviceName", list.get(i).getDeviceName());
                datas.put(json);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            data.put("lasttime", getLastTime() + "");
            //设备标志
            data.put("device_flag", "1|1");
            data.put("datas", datas);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return data;
    }

    /**
     * Kept in the application cache held by HealthApplication rather than in this object.
     */
    private long getLastTime() {
        return HealthApplication.mAPPCache.getLastTime();
    }

    private void setLastTime(long time) {
        HealthApplication.mAPPCache.setLastTime(time);
    }

    /**
     * 同步失败
     */
    private void fireSignRecordSyncFail(int errorCode, String message) {
        // Calls each observer from BaseLogic in turn; the -1 code from onFore reaches onSyncFailed
        // here.
        for (RecordSyncObserver ob : getObservers()) {
            ob.onSyncFailed(errorCode, message);
        }
    }

    /**
     * 同步成功
     */
    private void fireSignRecordSyncSucc(String times, String message) {
        for (RecordSyncObserver ob : getObservers()) {
            ob.onSyncSuccess(times, message);
        }
    }
}
