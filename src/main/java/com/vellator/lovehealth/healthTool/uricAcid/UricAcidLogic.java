/*
 * Loads, saves and deletes uric acid records for the list, trend and statistics screens through
 * one shared singleton instance. Records are DownItem rows of type AU whose value packs the
 * reading, a memo and a measure type separated by '|'. setListData and getTrendData parse the
 * first field and store their results in fields that callers read through the getters right after,
 * so each getter reflects only the last call. Server deletes run as a BackForeTask and report to
 * every registered SignLogicObserver.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UricAcidLogic extends BaseLogic<SignLogicObserver> {
    /**
     * Records from the last setListData call. They are null before the first call and an empty
     * list when none exist.
     */
    private List<DownItem> mItems = null;

    public List<DownItem> getmItems() {
        return mItems;
    }

    private int[] uaValue = null;

    public int[] getUaValue() {
        return uaValue;
    }

    /**
     * Times matching the array from the last getTrendData call, index for index and in the same
     * reversed order. They are null when that call found no data.
     */
    private String[] timeArray = null;

    public String[] getTimeArray() {
        return timeArray;
    }

    public static UricAcidLogic getInstance() {
        return Singlton.getInstance(UricAcidLogic.class);
    }

    /**
     * Returns the readings of the given type in reverse database order, or null when there are
     * none or no user is logged in. It also fills timeArray as a side effect.
     */
    public float[] getTrendData(int type) {
        ArrayList<DownItem> datas = null;
        if (HealthApplication.mUserCache.isLogined()) {
            datas = DbOperator.getInstance().getAllByType("AU", type);
            if (datas == null) {
                datas = new ArrayList<DownItem>();
            }
        } else {
            datas = new ArrayList<DownItem>();
        }
        float[] datasTemp = null;
        if (datas.size() > 0) {
            datasTemp = new float[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                String str = datas.get(i).getValue();
                // String.split takes a regular expression, in which a bare "|" matches the empty
                // string, so the separators are first swapped for "&".
                str = str.replace("|", "&");

                String[] temp = str.split("&");

                datasTemp[i] = (Float.valueOf(temp[0]));
            }
        }

        // 倒序排列数值和时间
        if (datasTemp != null && datasTemp.length > 0) {
            // The loop reverses values and times together. For example, database order [a, b, c]
            // becomes [c, b, a], with each time still beside its value.
            timeArray = new String[datasTemp.length];
            float[] temp = new float[datasTemp.length];
            for (int j = 0; j < datasTemp.length; j++) {
                temp[j] = datasTemp[datasTemp.length - 1 - j];
                timeArray[j] = datas.get(datasTemp.length - 1 - j).getTime();
            }
            datasTemp = temp;
        } else {
            timeArray = null;
        }
        return datasTemp;
    }

    /**
     * Builds a value such as "356.0||2" when the caller's format gives "356.0", source is empty
     * and type is 2. It marks the record as upload state 1 and caches the reading in memory before
     * inserting it.
     */
    public void savaUpData(String date, String time, double UAContent, DecimalFormat fomat,
                           Context context, int type, String source) {
        String timeStr = date + " " + time;
        String uaValue = fomat.format(UAContent) + "|" + (TextUtils.isEmpty(source) ? "" : source) +
                "|" + type;
        DownItem item = new DownItem();
        item.setType("AU");
        item.setSource("3");
        item.setTime(timeStr);
        item.setValue(uaValue);
        item.setIsUpload(1);
        item.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        HealthApplication.mAPPCache.setMemoryAUValue(UAContent);
        DbOperator.getInstance().insertUpData(item);
    }

    public void setListData() {
        mItems = DbOperator.getInstance().getAllByType("AU");
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        if (mItems.size() > 0) {
            uaValue = new int[mItems.size()];
            for (int i = 0; i < mItems.size(); i++) {
                String str = mItems.get(i).getValue();
                str = str.replace("|", "&");
                String[] temp = str.split("&");
                // The reading is truncated, not rounded, so "356.7|memo|0" becomes 356.
                uaValue[i] = ((int) Float.valueOf(temp[0]).floatValue());
            }
        } else {
            uaValue = null;
        }
    }

    /**
     * Returns the second field of the value, for example "memo" for "356.7|memo|0" and "" for
     * "356.0||2". A value without any separator also gives "".
     */
    public String getMemo(DownItem item) {
        String str = item.getValue();
        CLog.e("str===", str);
        str = str.replace("|", "&");
        String[] temp = str.split("&");

        if (temp.length > 1) {

            return temp[1];
        } else {
            return "";
        }

    }

    public void deleteByIdFromLocal(final long id) {
        DbOperator.getInstance().deleteById(id);
    }

    public void deleteSignRecordFromServer(final String type, final long id, final String serverId) {
        // onBack runs the delete request and keeps its result. onFore then turns a null result
        // into failure code -1 with no message, a nonzero return code into a failure with the
        // server message, and zero into success with the new token.
        new BackForeTask(true) {
            private DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSignRecord(type, id, serverId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireDeleteSignRecordFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        fireDeleteSignRecordFail(result.getRetcode(), result.getMessage());
                    } else {
                        String token = result.getToken();
                        fireDeleteSignRecordSucc(token, result.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Notifies every registered observer, so each screen listening at that moment gets the same
     * result.
     */
    private void fireDeleteSignRecordFail(int resultCode, String message) {
        for (SignLogicObserver observer : getObservers()) {
            observer.onFailed(resultCode, message);
        }
    }

    private void fireDeleteSignRecordSucc(String token, String message) {
        for (SignLogicObserver observer : getObservers()) {
            observer.onSuccess(token, message);
        }
    }

    /**
     * Wraps the statistics for the given type in a one-element list labeled with the display name.
     */
    public ArrayList<StaticEntity> getRecentAU(int type) {


        StaticEntity auStaticEntity = getRecentAUByType(type);
        auStaticEntity.setName("尿酸");

        ArrayList<StaticEntity> staticEntities = new ArrayList<>();
        staticEntities.add(auStaticEntity);

        return staticEntities;

    }

    /**
     * Runs getTrendData, which also refreshes timeArray, and passes its array, null when there is
     * no data, to TrendAndStaticLogic.
     */
    private StaticEntity getRecentAUByType(int type) {
        float[] datasTemp = getTrendData(type);

        StaticEntity staticDateEntity = TrendAndStaticLogic.getInstance().getStaticInfoByData(datasTemp);

        return staticDateEntity;
    }
}
