/*
 * Turns stored measurement records into value arrays, summary statistics and list rows for
 * display. getTrendData reads rows of one type from BodyCompositionDbHelper and fills a value
 * array plus a parallel time array. It keeps the time array in timeArray, so getTimeArray reflects
 * whichever getTrendData call ran last, including calls made through getRecentBW. getLastRecordBW
 * and getBWListData parse a DownItem's value string as a JSON array of SpecificValueItem with
 * Gson. getBWListData also groups rows by date, taken from DbOperator.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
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

public class BodyCompositionLogic extends BaseLogic<SignLogicObserver> {
    private float[] bodyCompositionValueForTypeArray = null;
    private ArrayList<DownItem> mItems = null;
    private String[] timeArray = null;
    private List<SpecificValueItem> specificValueEntityLst;

    public static BodyCompositionLogic getInstance() {
        return Singlton.getInstance(BodyCompositionLogic.class);
    }

    public ArrayList<DownItem> getmItems() {
        return mItems;
    }

    public float[] getBodyCompositionValueForTypeArray() {
        return bodyCompositionValueForTypeArray;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    public List<SpecificValueItem> getSpecificValueEntityLst() {
        return specificValueEntityLst;
    }

    /**
     * Returns an empty list when downItem is null or its value is empty; otherwise the value is
     * parsed as a JSON array of SpecificValueItem.
     */
    public List<SpecificValueItem> getLastRecordBW(DownItem downItem){
        String result = "";
        List<SpecificValueItem> specificValueEntityLst = new ArrayList<>();
        if(downItem != null){
            result = downItem.getValue();
        }else{
            return specificValueEntityLst;
        }
        if(TextUtils.isEmpty(result)){
            return specificValueEntityLst;
        }else {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.disableHtmlEscaping().create();
            Type listType = new TypeToken<List<SpecificValueItem>>() {}.getType();
            // The parsed list is returned to the caller but is not stored on the instance, so
            // getSpecificValueEntityLst does not see it.
            specificValueEntityLst = gson.fromJson(result, listType);
            return specificValueEntityLst;
        }
    }

    /**
     * Passes bwType and count to getAllByTypeAsc and copies each row's value and time into two
     * arrays that share an index. For example, rows with values "60.5" and "61.0" give [60.5,
     * 61.0], and timeArray holds the two times in the same order.
     */
    public float[] getTrendData(String bwType, int count) {
        float[] bodyCompositionValueForTypeArray = null;

        CLog.e("bwType===", bwType);
        List<SpecificValueItem> bodyCompositionValueLst = BodyCompositionDbHelper.getInstance().getAllByTypeAsc(bwType,count);

        if(bodyCompositionValueLst != null && bodyCompositionValueLst.size() > 0){
            bodyCompositionValueForTypeArray = new float[bodyCompositionValueLst.size()];
            timeArray = new String[bodyCompositionValueLst.size()];
            for(int i = 0; i < bodyCompositionValueLst.size(); i++){
                // Float.valueOf throws NumberFormatException when a stored value string is not a
                // number, so every row of this type must hold a numeric value.
                bodyCompositionValueForTypeArray[i] = Float.valueOf(bodyCompositionValueLst.get(i).getValues());
                timeArray[i] = bodyCompositionValueLst.get(i).getTime();
            }
        }else{
            // A null or empty query result gives null here, not a zero-length array, so callers
            // and getTimeArray users must check for null.
            timeArray = null;
            bodyCompositionValueForTypeArray = null;
        }

        return bodyCompositionValueForTypeArray;
    }

    public List<SpecificValueItem> getListData(String bwType){
        return BodyCompositionDbHelper.getInstance().getAllByType(bwType);
    }

    /**
     * Wraps the statistics for one type in a single-element list and sets name and type on it
     * afterwards. This also overwrites timeArray as a side effect of getTrendData.
     */
    public ArrayList<StaticEntity> getRecentBW(String name, String bwType,int count) {
        StaticEntity item = getRecentBWbyType(bwType,count);
        // The statistics call must return a non-null entity even when the data array is null,
        // because it is dereferenced here without a check.
        item.setName(name);
        item.setType(bwType);

        ArrayList<StaticEntity> staticsLst = new ArrayList<StaticEntity>();
        staticsLst.add(item);
        return staticsLst;
    }

    private StaticEntity getRecentBWbyType(String bwType,int count) {
        float[] bodyCompositionValueForTypeArray = null;
        bodyCompositionValueForTypeArray = getTrendData(bwType,count);
        // Receives null when no rows of bwType exist.
        return TrendAndStaticLogic.getInstance().getStaticInfoByData(bodyCompositionValueForTypeArray);
    }

    /**
     * Builds one ECGListItemEntity per stored group of type "BW", walking the dates in the order
     * getAllDateByTypeDesc returns them. Within each date it walks that date's groups in order.
     */
    public ArrayList<ECGListItemEntity> getBWListData(Context context){
        ArrayList<String> dateLst = DbOperator.getInstance().getAllDateByTypeDesc("BW");
        ArrayList<ECGListItemEntity> bwEntityLst = new ArrayList<>();
        String strValue = "";
        if(dateLst != null){
            for(int i = 0 ; i < dateLst.size(); i++){
                ArrayList<ECGListItemEntity> groupBwItemLst = new ArrayList<>();
                List<SpecificValueItem> bwItemlist = null;
                ArrayList<DownItem> groupLst = DbOperator.getInstance().getAllGroupByDateDesc("BW", dateLst.get(i));
                if(groupLst != null){
                    for(int j = 0; j < groupLst.size(); j++){
                        ECGListItemEntity groupItem = new ECGListItemEntity();
                        strValue = groupLst.get(j).getValue();
                        // A row with an empty value is still added at the end of the loop, but
                        // only with its default fields: no id, name, time or result.
                        if(!TextUtils.isEmpty(strValue)){
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.disableHtmlEscaping().create();
                            Type listType = new TypeToken<List<SpecificValueItem>>() {}.getType();
                            bwItemlist  = gson.fromJson(strValue, listType);
                            // -1 marks "no age item found". The first item whose itemId is "BA"
                            // supplies the age, and Integer.valueOf throws if that value is not a
                            // plain integer such as "35".
                            int age=-1;
                            for(int k=0;k<bwItemlist.size();k++){
                                SpecificValueItem item=bwItemlist.get(k);
                                if("BA".equals(item.getItemId())){
                                    age=Integer.valueOf(item.getValues());
                                    break;
                                }
                            }
                            if(age!=-1){
                                groupItem.setId(groupLst.get(j).getID());
                                // With age 35, the name is R.string.body_composition_age formatted
                                // with 35, and the other items are not named.
                                groupItem.setName(context.getString(R.string.body_composition_age,age));
                                groupItem.setTime(groupLst.get(j).getTime());
                            }else if(bwItemlist!=null){
                                // The loop breaks after the first item, so only that item forms
                                // the name. An item named "A" with value "60.5" and unit "kg"
                                // gives "A:60.5kg", and an empty unit adds nothing.
                                for(SpecificValueItem item:bwItemlist){
                                    groupItem.setId(groupLst.get(j).getID());
                                    groupItem.setName(item.getName() + ":" + item.getValues() + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit()));
                                    groupItem.setTime(groupLst.get(j).getTime());
                                    break;
                                }
                            }
                            int exceptionCnt=MyRecordLogic.getInstance().getExceptionCnt(bwItemlist);
                            // A positive count selects the exception text, formatted with the
                            // count, and the exception color. Zero or less selects the normal text
                            // and color.
                            if(exceptionCnt > 0){
                                groupItem.setResult(context.getString(R.string.body_composition_excception,exceptionCnt));
                                groupItem.setColorResId(R.color.str_bw_exception);
                            }else{
                                groupItem.setResult(context.getString(R.string.body_composition_normal));
                                groupItem.setColorResId(R.color.str_bw_normal);
                            }
                        }
                        groupBwItemLst.add(groupItem);
                    }
                    // Only the first row of each date carries the date, marking where that date's
                    // rows begin. This get(0) needs at least one group for each listed date.
                    groupBwItemLst.get(0).setDateYear(dateLst.get(i));
                    bwEntityLst.addAll(groupBwItemLst);
                }
            }
        }
        return bwEntityLst;
    }
}
