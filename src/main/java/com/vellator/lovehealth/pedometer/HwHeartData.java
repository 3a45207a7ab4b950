/*
 * Holds one date's heart-rate strings and an Integer-to-Float map set through setMap. checkEmpty
 * is true when value is null or empty and ignores every other field.
 */
package com.vellator.lovehealth.pedometer;

import android.text.TextUtils;

import java.util.Map;

public class HwHeartData {
    public String date;
    public String value;
    public String startTime;
    public String endTime;
    Map<Integer, Float> map;
    public String maxHeart;
    public String avgHeart;
    public String minHeart;

    public HwHeartData(String date){
        this.date = date;
    }

    public void setMap(Map<Integer, Float> map) {
        this.map = map;
    }

    public boolean checkEmpty(){
        return TextUtils.isEmpty(value);
    }
}
