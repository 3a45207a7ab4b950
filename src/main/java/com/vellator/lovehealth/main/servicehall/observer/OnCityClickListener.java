/*
 * Receives the chosen city name; ChangeCityActivity hands one of these to its city list adapter.
 */
package com.vellator.lovehealth.main.servicehall.observer;

public interface OnCityClickListener {

    void onCityClick(String cityName);//城市点击
}
