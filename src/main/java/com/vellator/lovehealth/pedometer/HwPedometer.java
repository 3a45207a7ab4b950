/*
 * Holds one date's step, distance and calories as strings. checkEmpty is true if any of those
 * three is null or empty. toString prints them together with the date.
 */
package com.vellator.lovehealth.pedometer;

import android.text.TextUtils;

public class HwPedometer {
    public String date;
    public String step;
    public String distance;
    public String calories;

    public HwPedometer(String date){
        this.date = date;
    }

    public boolean checkEmpty(){
        return TextUtils.isEmpty(step) || TextUtils.isEmpty(distance) || TextUtils.isEmpty(calories);
    }

    @Override
    public String toString() {
        return "HwPedometer{" +
                "date='" + date + '\'' +
                ", step='" + step + '\'' +
                ", distance='" + distance + '\'' +
                ", calories='" + calories + '\'' +
                '}';
    }
}
