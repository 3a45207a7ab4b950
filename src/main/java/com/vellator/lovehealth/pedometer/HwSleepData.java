/*
 * Holds one day's sleep record: the date is fixed at construction, callers fill the public string
 * fields and the stage map, and checkEmpty() reports whether value is null or empty.
 */
package com.vellator.lovehealth.pedometer;

import android.text.TextUtils;

import java.util.Map;

public class HwSleepData {
    public String startTime;
    public String endTime;
    public String totalTime;
    public String deepTime;
    public String lightTime;
    public String wakeTime;
    public String date;
    public String value;
    Map<Integer, Float> map;

    public HwSleepData(String date){
      this.date = date;
    }
    public void setMap(Map<Integer, Float> map) {
        this.map = map;
    }
    public boolean checkEmpty(){
        return TextUtils.isEmpty(value);
    }
}
