/*
 * Detects hardware step sensors and turns a step count into rough distance, calorie, fat and
 * duration figures using fixed factors. The conversions chain from steps to meters to calories,
 * and calories then feed both the fat and the minutes estimate.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.text.DecimalFormat;

public class PedometerUtil {
    /***
     * 判断是否有支持TYPE_STEP_COUNTER 计步器api（在Android 4.4版本以上）
     *
     * @param context
     * @return
     */
    public static boolean isKitkatWithStepSensor(Context context) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // 获取传感器管理器的实例
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor detectorSensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_STEP_DETECTOR);
        Sensor countSensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_STEP_COUNTER);
        //android4.4以后可以使用计步传感器
        return currentApiVersion >= Build.VERSION_CODES.KITKAT && (countSensor != null
                || detectorSensor != null);
    }

    /***
     * 通过步数来计算运动距离
     * 步数*平均步长（0.55米）
     * 结果单位米
     *
     * @param step 步数
     * @return
     */
    public static int getDistanceBySteps(int step) {
        // The cast truncates: 1000 steps give 550 m, and 3 steps give 1.
        return (int) ((double) step * 0.55);
    }

    /***
     * 通过运动距离计算消耗卡路里
     *
     * @param distance 运动距离
     * @return
     */
    public static double getCaloriByDistance(int distance) {
        // Forty calories per kilometre, so 550 m gives 22.0.
        return (double) distance * 40 / 1000;
    }

    /***
     * 通过卡路里计算消耗脂肪量
     *
     * @param calori 卡路里
     * @return
     */
    public static String getFatByCalorie(double calori) {
        DecimalFormat df = new DecimalFormat("######0.0");
        // Keeps one decimal place, so 22.0 calories give "2.2".
        return df.format(calori * 0.1);
    }

    /***
     * 通过消耗卡路里求取所需时间
     * 结果单位分钟
     *
     * @param calori 消耗卡路里
     * @return
     */
    public static int getTimeByCalorie(double calori) {
        // Assumes 172 calories per hour and truncates: 22.0 calories give 7 minutes, from 7.67
        // rounded down.
        return (int) (calori / 172 * 60);
    }
}
