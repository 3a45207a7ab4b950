/*
 * Turns stored SPO2 records into arrays and summary rows for the blood-oxygen screens. Each
 * record's value is a JSON array of SpecificValueItem: single readings use the first element's
 * values, while continuous recordings keep comma-separated SpO2 samples in the first element's
 * list and pulse-rate samples in the second. setListData fills mItems and bloodOxgenValueArray as
 * parallel data for the list screen, and getTrendData fills timeArray, so the getters return
 * whatever the last such call left. getRecentSP02 and getContinuousSP02 build StaticEntity rows in
 * which type "1" marks SpO2 and "2" marks pulse rate.
 */
package com.vellator.lovehealth.healthTool.bloodoxygen;

import android.text.TextUtils;
import android.xutil.DateUtil;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodOxgenLogic extends BaseLogic<SignLogicObserver> {

    /**
     * Records from the last setListData call; index i here matches bloodOxgenValueArray[i].
     */
    private ArrayList<DownItem> mItems = null;
    private int[] bloodOxgenValueArray = null;
    /**
     * Times from the last getTrendData call, in the same order as the float array it returned;
     * null after a call that found no records.
     */
    private String[] timeArray = null;

    public ArrayList<DownItem> getmItems() {
        return mItems;
    }

    public int[] getBloodOxgenValueArray() {
        return bloodOxgenValueArray;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    /**
     * The instance comes from Singlton keyed by this class, and callers read the cached arrays
     * above through it.
     */
    public static BloodOxgenLogic getInstance() {
        return Singlton.getInstance(BloodOxgenLogic.class);
    }

    public float[] getTrendData(int days) {
        // getAllByTypeAsc is given the day count, and its list order sets the order of both
        // trendData and timeArray.
        ArrayList<DownItem> items = DbOperator.getInstance().getAllByTypeAsc("SPO2", days);
        float[] trendData = null;
        if (items != null && items.size() > 0) {
            trendData = new float[items.size()];
            timeArray = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                String value = items.get(i).getValue();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type listType = new TypeToken<List<SpecificValueItem>>() {
                }.getType();
                List<SpecificValueItem> menuList = gson.fromJson(value, listType);
                // Only the first element is read: a first element whose values is "97.5" gives
                // 97.5f. Non-numeric text throws NumberFormatException, and an empty JSON array
                // fails on get(0).
                trendData[i] = Float.valueOf(menuList.get(0).getValues());
                timeArray[i] = items.get(i).getTime();
            }
        } else {
            // Clears timeArray so getTimeArray does not return times from an earlier non-empty
            // query; trendData stays null.
            timeArray = null;
        }
        return trendData;
    }

    public void setListData() {
        // getAllByType has no day limit here, and the returned list object itself is kept and
        // later handed to the list adapter.
        mItems = DbOperator.getInstance().getAllByType("SPO2");
        if (mItems != null && mItems.size() > 0) {
            bloodOxgenValueArray = new int[mItems.size()];
            for (int i = 0; i < mItems.size(); i++) {
                String value = mItems.get(i).getValue();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type listType = new TypeToken<List<SpecificValueItem>>() {
                }.getType();
                List<SpecificValueItem> menuList = gson.fromJson(value, listType);
                // intValue truncates toward zero, so "97.9" becomes 97.
                bloodOxgenValueArray[i] = Float.valueOf(menuList.get(0).getValues()).intValue();
            }
        } else {
            bloodOxgenValueArray = null;
        }

    }

    /**
     * Builds HH:mm:ss labels for a continuous recording from the first element's end time; the
     * local timeArray shadows the field, so the cached trend times are left untouched.
     */
    public String[] getTimeArrayForContinuousSP02(List<SpecificValueItem> menuList, int len) {
        String[] timeArray = null;
        if (menuList == null || menuList.size() <= 0) {
            return timeArray;
        }
        // Slashes become dashes so that slash-separated dates fit the yyyy-MM-dd pattern parsed
        // below.
        String time = menuList.get(0).getEndTime().replace("/", "-");
        CLog.e("tttt====", "" + menuList.get(0).getEndTime());

        Date date = DateUtils.stringForDate(time,
                "yyyy-MM-dd HH:mm:ss");//将String型的时间转成Date


        // getDateArrays receives len and Calendar.SECOND, and one label is made per returned Date,
        // so dates.length sizes the result.
        Date[] dates = DateUtils.getDateArrays(date, len, Calendar.SECOND);
        timeArray = new String[dates.length];
        for (int i = 0; i < dates.length; i++) {
            timeArray[i] = DateUtil.dateToString(dates[i], "HH:mm:ss");
            CLog.e("timeArray==", timeArray[i]);
        }

        return timeArray;
    }

    public float[] getTrendDataForContinuousSP02(List<SpecificValueItem> menuList) {
        float[] trendData = null;
        if (menuList != null && menuList.size() > 0) {
            // Null is returned when the list is missing or empty, which marks a single reading.
            // "97,98,96" gives {97,98,96}; split drops trailing empty parts, so "97,98," gives two
            // values, while an empty middle part throws NumberFormatException.
            if (!TextUtils.isEmpty(menuList.get(0).getList())) {
                String result = menuList.get(0).getList();
                String[] items = result.split(",");

                trendData = new float[items.length];
                for (int i = 0; i < items.length; i++) {
                    trendData[i] = Float.valueOf(items[i]);
                }
            }
        }
        return trendData;
    }

    public float[] getTrendDataForContinuousSP02Heart(List<SpecificValueItem> menuList) {
        float[] trendData = null;
        // Pulse-rate samples sit in the second element, so at least two elements are needed;
        // otherwise null.
        if (menuList != null && menuList.size() >= 2) {
            if (!TextUtils.isEmpty(menuList.get(1).getList())) {
                String result = menuList.get(1).getList();
                String[] items = result.split(",");

                trendData = new float[items.length];
                for (int i = 0; i < items.length; i++) {
                    trendData[i] = Float.valueOf(items[i]);
                }
            }
        }
        return trendData;
    }

    public ArrayList<StaticEntity> getContinuousSP02(List<SpecificValueItem> menuList) {
        ArrayList<StaticEntity> items = new ArrayList<StaticEntity>();
        // Both rows need two elements, and with fewer the list comes back empty. The max, min and
        // mean strings go through Double.valueOf and throw on non-numeric text. The names read
        // blood oxygen and pulse rate.
        if (menuList != null && menuList.size() >= 2) {
            StaticEntity item = new StaticEntity();
            item.setHighValue(Double.valueOf(menuList.get(0).getMax()));
            item.setLowValue(Double.valueOf(menuList.get(0).getMin()));
            item.setAverageValue(Double.valueOf(menuList.get(0).getMean()));
            item.setType("1");
            item.setName("血氧");
            items.add(item);

            item = new StaticEntity();
            item.setHighValue(Double.valueOf(menuList.get(1).getMax()));
            item.setLowValue(Double.valueOf(menuList.get(1).getMin()));
            item.setAverageValue(Double.valueOf(menuList.get(1).getMean()));
            item.setType("2");
            item.setName("脉率");
            items.add(item);
        }
        return items;
    }

    public ArrayList<StaticEntity> getRecentSP02(int len) {
        // This reuses getTrendData, so it also overwrites the cached timeArray. The single row is
        // typed "1", which makes BloodOxygenStaticsListAdapter color it by SpO2 rank.
        StaticEntity sp02 = getRecentSP02ByType(len);
        sp02.setType("1");
        sp02.setName("血氧");
        ArrayList<StaticEntity> datas = new ArrayList<StaticEntity>();
        datas.add(sp02);
        return datas;
    }

    private StaticEntity getRecentSP02ByType(int len) {
        float[] trendDatas = getTrendData(len);
        return TrendAndStaticLogic.getInstance().getStaticInfoByData(trendDatas);
    }
}
