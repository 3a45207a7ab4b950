/*
 * Maps the record type tags used by sync and stored rows to numeric codes and display titles, and
 * turns a stored record's JSON value into sign entities. getNoteType and setType translate the
 * same tags into two different numbering schemes: "BP" gives note type 1 but is saved as
 * latest-data code 2. setType writes into the shared application cache, while the other methods
 * only convert or parse.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.TreeMap;

public class HealthToolUtil {
    /**
     * Type tags compared against the type strings carried by DownItem rows and sync items;
     * RecordSyncLogic checks BLOODFAT and BW against these to decide which records also go to the
     * body composition table.
     */
    public static final String SIGN_TYPE_AU = "AU";                         //尿酸
    public static final String SIGN_TYPE_BF = "BLOODFAT";                  //血脂
    public static final String SIGN_TYPE_BMI = "BMI";                      //BMI体质指数
    public static final String SIGN_TYPE_BP = "BP";                        //血压
    public static final String SIGN_TYPE_BT = "BT";                        //体温
    public static final String SIGN_TYPE_BW = "BW";                        //体重
    public static final String SIGN_TYPE_GLU = "GLU";                      //血糖
    public static final String SIGN_TYPE_HEARTJUMP = "HR";                 //心率
    public static final String SIGN_TYPE_SLEEP = "SLEEP";                  //睡眠
    public static final String SIGN_TYPE_SP = "SP";                        //运动
    public static final String SIGN_TYPE_SPO2 = "SPO2";                    //血氧
    public static final String SIGN_TYPE_URINE = "URINE";                  //尿常规
    public static final String SIGN_TYPE_ECG = "ECG";                      //心电
    public static final String SIGN_TYPE_WHR = "WHR";                      //腰臀比

    /**
     * Calls equals on the constant, so a null tag does not throw and falls through to 6, as does
     * any tag not tested here, such as "ECG"; no tested tag returns 6.
     */
    public static int getNoteType(String signTag) {
        if (SIGN_TYPE_BP.equals(signTag)) return 1;
        else if (SIGN_TYPE_GLU.equals(signTag)) return 2;
        else if (SIGN_TYPE_AU.equals(signTag)) return 3;
        else if (SIGN_TYPE_BMI.equals(signTag)) return 4;
        else if (SIGN_TYPE_SP.equals(signTag)) return 5;
        else if (SIGN_TYPE_SLEEP.equals(signTag)) return 7;
        else if (SIGN_TYPE_HEARTJUMP.equals(signTag)) return 8;
        else return 6;
    }

    /**
     * Stores only BP, GLU, BMI and AU in the application cache, as codes 2, 3, 1 and 4; an empty
     * or null tag returns at once, and any other tag leaves the cache unchanged.
     */
    public static void setType(String signTag){
        if(TextUtils.isEmpty(signTag)){
            return;
        }
        if(signTag.equals(HealthToolUtil.SIGN_TYPE_BP)){
            HealthApplication.mAPPCache.saveLatestData(2);
        }else if(signTag.equals(HealthToolUtil.SIGN_TYPE_GLU)){
            HealthApplication.mAPPCache.saveLatestData(3);
        }else if(signTag.equals(HealthToolUtil.SIGN_TYPE_BMI)){
            HealthApplication.mAPPCache.saveLatestData(1);
        }else if(signTag.equals(HealthToolUtil.SIGN_TYPE_AU)){
            HealthApplication.mAPPCache.saveLatestData(4);
        }
    }
    /**
     * TextUtils.equals accepts null, so null or any unmatched code falls to the random blood sugar
     * title; "1" to "3" select the fasting and after-meal titles.
     */
    public static String getTypeTitle(Context context, String signType){
        if(TextUtils.equals("1", signType)){
            return context.getString(R.string.fasting_blood_glucose);
        }else if(TextUtils.equals("2", signType)){
            return context.getString(R.string.one_hour_after_meal_blood_sugar);
        }else if(TextUtils.equals("3", signType)){
            return context.getString(R.string.two_hour_after_meal_blood_sugar);
        }else if(TextUtils.equals("000061616500", signType)){
            return context.getString(R.string.blood_sugar_lunch);
        }else if(TextUtils.equals("000061616600", signType)){
            return context.getString(R.string.blood_sugar_lunch1);
        }else if(TextUtils.equals("000061616700", signType)){
            return context.getString(R.string.blood_sugar_lunch2);
        }else if(TextUtils.equals("000061616800", signType)){
            return context.getString(R.string.blood_sugar_dinner);
        }else if(TextUtils.equals("000061616900", signType)){
            return context.getString(R.string.blood_sugar_dinner1);
        }else if(TextUtils.equals("000061617000", signType)){
            return context.getString(R.string.blood_sugar_dinner2);
        }else if(TextUtils.equals("000061617100", signType)){
            return context.getString(R.string.blood_sugar_night);
        }else{
            return context.getString(R.string.blood_sugar_random);
        }
    }
    /**
     * Returns null both for a missing item and for an empty value, so callers cannot tell the two
     * apart; otherwise parsing is handed to JsonUtil.
     */
    public static SignEntity getValueEntity(DownItem downItem) {
        if (downItem == null || TextUtils.isEmpty(downItem.getValue())) {
            return null;
        }
        return JsonUtil.parse(downItem.getValue(), SignEntity.class);
    }

    /**
     * Unlike getValueEntity, an empty value is not checked here and goes straight to Gson; the
     * anonymous TypeToken subclass carries the generic list type into deserialization.
     */
    public static ArrayList<SignItemEntity> getValueEntity1(DownItem downItem) {
        if (downItem == null) {
            return null;
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.fromJson(downItem.getValue(), new TypeToken<ArrayList<SignItemEntity>>() {
        }.getType());
    }

    /**
     * Keys items by itemId in a TreeMap, so iteration follows the ids' string order, e.g. "10"
     * before "9", and an item with a repeated id replaces the earlier one. A null entity throws
     * NullPointerException.
     */
    public static TreeMap<String, SignItemEntity> getMap(SignEntity signEntity) {
        TreeMap<String, SignItemEntity> map = new TreeMap<>();
        for (SignItemEntity item : signEntity.items) {
            map.put(item.getItemId(), item);
        }
        return map;
    }
}
