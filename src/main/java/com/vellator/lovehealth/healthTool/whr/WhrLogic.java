/*
 * Stores waist-to-hip ratio records in the local database and reads them back as chart arrays and
 * summary statistics. savaUpData saves each record as one pipe-joined value string. setListData
 * and setRecentData parse those strings into parallel arrays held in fields, which the getters
 * expose and getRecentWHR hands to TrendAndStaticLogic. The arrays live on the shared instance
 * from getInstance, so each load replaces what the last one left. Server deletes report to
 * registered observers through onFailed or onSuccess.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WhrLogic extends BaseLogic<SignLogicObserver> {
    private List<DownItem> mItems = null;
    /**
     * Locale.US keeps the decimal separator a dot whatever the device locale, so the formatted
     * text parses back with Float.valueOf.
     */
    private DecimalFormat df1 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    /**
     * Parallel arrays: index i in each describes the same record; all become null after a load
     * that finds no records.
     */
    private float[] waistValue = null;
    private float[] hiplineValue = null;
    private float[] whrValue = null;
    private int[] levelValue = null;
    /**
     * Only setRecentData fills this; setListData leaves it as it was.
     */
    private String[] timeArray = null;

    public List<DownItem> getmItems() {
        return mItems;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    public int[] getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int[] levelValue) {
        this.levelValue = levelValue;
    }

    public float[] getWhrValue() {
        return whrValue;
    }

    public void setWhrValue(float[] whrValue) {
        this.whrValue = whrValue;
    }

    public float[] getWaistValue() {
        return waistValue;
    }

    public void setWaistValue(float[] waistValue) {
        this.waistValue = waistValue;
    }

    public float[] getHiplineValue() {
        return hiplineValue;
    }

    public void setHiplineValue(float[] hiplineValue) {
        this.hiplineValue = hiplineValue;
    }

    public static WhrLogic getInstance() {
        return Singlton.getInstance(WhrLogic.class);
    }

    /**
     * Packs the measurements in the order whr|waist|hipline|level|memo, e.g. whr 85, waist 80,
     * hipline 94, level 1 and no memo give "85.0|80|94|1|"; the readers below split in that same
     * order.
     */
    public void savaUpData(String date, String time, int waist, int hipline, double whr, Context context, int level, String memo) {
        String t = date + " " + time;
        String value = whr + "|" + waist + "|" + hipline + "|" + level + "|"
                + (TextUtils.isEmpty(memo) ? "" : memo);
        DownItem upData = new DownItem();
        upData.setType("WHR");
        upData.setSource("3");
        upData.setTime(t);
        upData.setValue(value);
        upData.setIsUpload(1);
        upData.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        // The latest waist and hip values are also kept in the app cache before the row is
        // inserted.
        HealthApplication.mAPPCache.setMemoryWaistValue(waist);
        HealthApplication.mAPPCache.setMemoryHiplineValue(hipline);
        DbOperator.getInstance().insertUpData(upData);
    }

    /**
     * Returns the fifth field or an empty string. split drops trailing empty strings, so
     * "85.0|80|94|1|" gives four parts and an empty memo; memo text after a further '|' or '&' is
     * not returned.
     */
    public String getMemo(DownItem item) {
        String str = item.getValue();
        CLog.e("str===", str);
        // String.split takes a regular expression, where a bare '|' is not a literal, so pipes are
        // turned into '&' before splitting.
        str = str.replace("|", "&");
        String[] values = str.split("&");
        if (values.length > 4) {
            return values[4];
        } else {
            return "";
        }
    }

    /**
     * Loads every WHR record in database order into the value arrays.
     */
    public void setListData() {
        mItems = DbOperator.getInstance().getAllByType("WHR");
        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        if (mItems.size() > 0) {
            waistValue = new float[mItems.size()];
            hiplineValue = new float[mItems.size()];
            levelValue = new int[mItems.size()];
            whrValue = new float[mItems.size()];

            for (int i = 0; i < mItems.size(); ++i) {
                String str = mItems.get(i).getValue();
                str = str.replace("|", "&");
                String[] values = str.split("&");
                // Divides the stored ratio by 100 and keeps two decimals, e.g. "85.0" gives 0.85
                // and "87.456" gives 0.87.
                if (values.length >= 1 && !TextUtils.isEmpty(values[0])) {
                    double value = Double.parseDouble(values[0]);
                    whrValue[i] = Float.valueOf(df1.format(value / 100.00));
                } else {
                    whrValue[i] = 0;
                }

                // Missing or empty fields fall back to 0, so shorter value strings still load.
                if (values.length >= 2 && !TextUtils.isEmpty(values[1])) {
                    waistValue[i] = Float.valueOf(values[1]);
                } else {
                    waistValue[i] = 0;
                }

                if (values.length >= 3 && !TextUtils.isEmpty(values[2])) {
                    hiplineValue[i] = Float.valueOf(values[2]);
                } else {
                    hiplineValue[i] = 0;
                }

                if (values.length >= 4 && !TextUtils.isEmpty(values[3])) {
                    levelValue[i] = Integer.valueOf(values[3]);
                } else {
                    levelValue[i] = 0;
                }
            }
        } else {
            // With no records the arrays become null rather than empty, so callers must check for
            // null.
            waistValue = null;
            whrValue = null;
            hiplineValue = null;
            levelValue = null;
        }
    }

    /**
     * Parses like setListData, but reads at most count records, also fills timeArray, and loads
     * nothing when no user is logged in.
     */
    public void setRecentData(int count) {
        // This local list shadows the field, so getmItems still returns what setListData last
        // loaded.
        ArrayList<DownItem> mItems;
        if (!HealthApplication.mUserCache.isLogined()) {
            mItems = new ArrayList<>();
        } else {
            mItems = DbOperator.getInstance().getAllByType("WHR", count);
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
        }

        if (mItems.size() > 0) {
            waistValue = new float[mItems.size()];
            hiplineValue = new float[mItems.size()];
            levelValue = new int[mItems.size()];
            whrValue = new float[mItems.size()];
            timeArray = new String[mItems.size()];
            for (int i = 0; i < mItems.size(); ++i) {
                // Reads from the end of the list, so the arrays come out in reverse of database
                // order; timeArray is reversed the same way and stays aligned.
                String str = mItems.get(mItems.size() - 1 - i).getValue();
                str = str.replace("|", "&");
                String[] values = str.split("&");
                // A '%' in the ratio field is stripped first, e.g. "85%" becomes 85 and then 0.85.
                values[0] = values[0].replace("%", "");
                if (values.length >= 1 && !TextUtils.isEmpty(values[0])) {
                    double value = Double.parseDouble(values[0]);
                    whrValue[i] = Float.valueOf(df1.format(value / 100.00));
                } else {
                    whrValue[i] = 0;
                }

                if (values.length >= 2 && !TextUtils.isEmpty(values[1])) {
                    waistValue[i] = Float.valueOf(values[1]);
                } else {
                    waistValue[i] = 0;
                }

                if (values.length >= 3 && !TextUtils.isEmpty(values[2])) {
                    hiplineValue[i] = Float.valueOf(values[2]);
                } else {
                    hiplineValue[i] = 0;
                }

                if (values.length >= 4 && !TextUtils.isEmpty(values[3])) {
                    levelValue[i] = Integer.valueOf(values[3]);
                } else {
                    levelValue[i] = 0;
                }

                timeArray[i] = mItems.get(mItems.size() - 1 - i).getTime();
            }
        } else {
            waistValue = null;
            whrValue = null;
            hiplineValue = null;
            levelValue = null;
            timeArray = null;
        }
    }

    public void deleteByIdFromLocal(long id) {
        DbOperator.getInstance().deleteById(id);
    }

    /**
     * onBack stores the server reply in result and onFore reads it, so onFore relies on onBack
     * having run first.
     */
    public void deleteSignRecordFromServer(final String type, final long t, final String serverStartTime) {
        new BackForeTask(true) {
            DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSignRecord(type, t, serverStartTime);
            }

            @Override
            public void onFore() {
                // A null reply fails with code -1 and no message; a nonzero retcode fails with
                // that code and the server message; only retcode 0 reports success with the token.
                if (result == null) {
                    fireDeleteSignRecordFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireDeleteSignRecordFail(result.getRetcode(), result.getMessage());
                } else {
                    fireDeleteSignRecordSucc(result.getToken(), result.getMessage());
                }
            }
        };
    }

    private void fireDeleteSignRecordFail(int code, String msg) {
        for (SignLogicObserver observer : getObservers()) {
            observer.onFailed(code, msg);
        }
    }

    private void fireDeleteSignRecordSucc(String token, String msg) {
        for (SignLogicObserver observer : getObservers()) {
            observer.onSuccess(token, msg);
        }
    }

    /**
     * Reloads the recent arrays, then builds one statistics entry each for waist, hip and ratio,
     * in that order. The type "3" marks the ratio entry, which WhrStaticsListAdapter formats and
     * colours differently.
     */
    public ArrayList<StaticEntity> getRecentWHR(int count) {
        setRecentData(count);

        // When no records were found these arrays are null and are passed on as they are.
        StaticEntity waist_data = getRecentWhrStatics(getWaistValue());
        waist_data.setName("腰围");
        waist_data.setType("1");
        StaticEntity hipline_data = getRecentWhrStatics(getHiplineValue());
        hipline_data.setName("臀围");
        hipline_data.setType("2");
        StaticEntity whr_data = getRecentWhrStatics(getWhrValue());
        whr_data.setName("腰臀比");
        whr_data.setType("3");

        ArrayList<StaticEntity> datas = new ArrayList<StaticEntity>();
        datas.add(waist_data);
        datas.add(hipline_data);
        datas.add(whr_data);

        return datas;
    }

    private StaticEntity getRecentIntValue(int[] array) {
        return TrendAndStaticLogic.getInstance().getStaticIntData(array);
    }

    private StaticEntity getRecentWhrStatics(float[] array) {
        return TrendAndStaticLogic.getInstance().getStaticInfoByData(array);
    }
}
