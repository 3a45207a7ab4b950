/*
 * Reads blood-fat records from the app databases and turns them into what the screens need: parsed
 * value lists, float series for charts, period statistics and list rows. Each record stores its
 * measurements as a JSON array of SpecificValueItem, which is parsed with Gson wherever a record
 * is read. getTrendData also stores the matching timestamps in timeArray, so callers that need the
 * times must read getTimeArray right after it. Screens share one instance obtained through
 * getInstance.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BloodFatLogic extends BaseLogic {

    private List<SpecificValueItem> specificValueEntityLst;

    private ArrayList<DownItem> mItems;

    private float[] bloodFatValueArray = null;
    /**
     * Times of the series last returned by getTrendData, index for index, or null when that series
     * was empty. Every later call replaces it.
     */
    private String[] timeArray;

    public List<SpecificValueItem> getSpecificValueEntityLst() {
        return specificValueEntityLst;
    }

    public ArrayList<DownItem> getmItems() {
        return mItems;
    }

    public float[] getBloodFatValueArray() {
        return bloodFatValueArray;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    public static BloodFatLogic getInstance() {
        return Singlton.getInstance(BloodFatLogic.class);
    }

    /**
     * Returns an empty list for a null record or an empty stored value; otherwise it returns the
     * stored JSON parsed into items.
     */
    public List<SpecificValueItem> getLastRecordBF(DownItem downItem) {
        List<SpecificValueItem> specificValueEntityLst;
        if (downItem != null) {
            String jsonString = downItem.getValue();
            if (TextUtils.isEmpty(jsonString)) {
                specificValueEntityLst = new ArrayList<SpecificValueItem>();
            } else {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Type listSpecificValueType = new TypeToken<List<SpecificValueItem>>() {
                }.getType();
                specificValueEntityLst = gson.fromJson(jsonString,
                        listSpecificValueType);
            }
        } else {
            specificValueEntityLst = new ArrayList<SpecificValueItem>();
        }

        return specificValueEntityLst;
    }

    public DownItem getLastRecord() {
        new ArrayList<DownItem>();
        // Returns the latest record stored under the "BLOODFAT" type, as found by
        // TrendAndStaticLogic.
        return TrendAndStaticLogic.getInstance().getLastByType("BLOODFAT");
    }

    /**
     * Wraps the statistics for one item type and period in a single-element list, tagged with the
     * display title and the type.
     */
    public ArrayList<StaticEntity> getRecentBF(String title, String recentBWType,
                                               int recentType) {
        StaticEntity staticEntity = getRecentBFbyType(recentBWType, recentType);
        staticEntity.setName(title);
        staticEntity.setType(recentBWType);
        ArrayList<StaticEntity> lst = new ArrayList<StaticEntity>();
        lst.add(staticEntity);
        return lst;
    }

    private StaticEntity getRecentBFbyType(String type, int t) {
        // The getTrendData call also rewrites timeArray.
        float[] items = getTrendData(type, t);
        StaticEntity se = null;

        se = TrendAndStaticLogic.getInstance().getStaticInfoByData(items);
        return se;

    }

    /**
     * Builds the chart series for one item type and period t (30, 90 or 365 from the trend
     * screen), keeping the order the helper returns. Each value text must parse as a float, or
     * Float.valueOf throws NumberFormatException. Example: three items with values "4.2", "5.1"
     * and "3.8" give items {4.2, 5.1, 3.8}, and timeArray holds their three times in the same
     * order. A null or empty result returns null.
     */
    public float[] getTrendData(String type, int t) {
        float[] items = null;
        List<SpecificValueItem> valueItemArrayList = BodyCompositionDbHelper.getInstance()
                .getAllByTypeAsc(type, t);
        if (valueItemArrayList != null && valueItemArrayList.size() > 0) {
            items = new float[valueItemArrayList.size()];
            timeArray = new String[valueItemArrayList.size()];
            for (int i = 0, len = valueItemArrayList.size(); i < len; i++) {
                items[i] = Float.valueOf(valueItemArrayList.get(i).getValues());
                timeArray[i] = valueItemArrayList.get(i).getTime();
            }
        } else {
            // Cleared so that times from an earlier call are not paired with this empty result.
            timeArray = null;
        }
        return items;
    }

    public List<SpecificValueItem> getListData(String bwType) {
        return BodyCompositionDbHelper.getInstance().getAllByType(bwType);
    }

    public void clearAll() {
        BodyCompositionDbHelper.getInstance().clearData();
    }

    /**
     * Builds list rows grouped by date, with the dates and each date's records in the order
     * DbOperator returns them. The first row of each date group gets the date. Each record with a
     * non-empty value becomes a row with its id, name, time and a result line. getExceptionCnt
     * counts the abnormal items: for example, 2 gives the exception text containing 2 in the
     * exception colour, while 0 gives the normal text and colour. A record with an empty value is
     * still added as a row, but with none of these fields set.
     */
    public ArrayList<ECGListItemEntity> getBLoodFatListData(Context context) {
        ArrayList<String> dates = DbOperator.getInstance().getAllDateByTypeDesc("BLOODFAT");
        ArrayList<ECGListItemEntity> result = new ArrayList<ECGListItemEntity>();
        if (dates != null) {
            for (int i = 0; i < dates.size(); i++) {
                ArrayList<ECGListItemEntity> list = new ArrayList<ECGListItemEntity>();
                ArrayList<DownItem> items = DbOperator.getInstance().getAllGroupByDateDesc("BLOODFAT", dates.get(i));
                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        ECGListItemEntity item = new ECGListItemEntity();
                        //从数据库json字符串转化为对象List
                        String jsonString = items.get(j).getValue();
                        if (!TextUtils.isEmpty(jsonString)) {
                            item.setId(items.get(j).getID());
                            item.setName(context.getString(R.string.bloodfat_check));
                            item.setTime(items.get(j).getTime());
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            Type listSpecificValueType = new TypeToken<List<SpecificValueItem>>() {
                            }.getType();
                            List<SpecificValueItem> specificValueEntityLst = gson.fromJson(jsonString,
                                    listSpecificValueType);

                            int count = MyRecordLogic.getInstance().getExceptionCnt(specificValueEntityLst);
                            if (count > 0) {
                                item.setResult(context.getString(R.string.body_composition_excception, count));
                                item.setColorResId(R.color.str_bw_exception);
                            } else {
                                item.setResult(context.getString(R.string.body_composition_normal));
                                item.setColorResId(R.color.str_bw_normal);
                            }
                        }
                        list.add(item);
                    }
                    list.get(0).setDateYear(dates.get(i));
                    result.addAll(list);
                }
            }
        }
        return result;
    }

}
