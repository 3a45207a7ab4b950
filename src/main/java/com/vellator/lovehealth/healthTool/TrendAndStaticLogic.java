/*
 * Serves the trend and statistics screens with lookups and note updates passed straight to
 * DbOperator, and computes high, low and average values into a StaticEntity. Empty or null input
 * yields all zeros.
 */
package com.vellator.lovehealth.healthTool;

import android.xutil.Singlton;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.database.DbOperator;

import java.util.Arrays;

public class TrendAndStaticLogic {

    public static TrendAndStaticLogic getInstance() {
        return Singlton.getInstance(TrendAndStaticLogic.class);
    }

    public DownItem getLastByType(String type) {
        return DbOperator.getInstance().getByType(type);
    }

    public DownItem getByServerId(String sid) {
        return DbOperator.getInstance().getByServerId(sid);
    }

    public void updateNotesByServerId(String sid, String notes) {
        DbOperator.getInstance().updateNotesByServerId(sid, notes);
    }

    /**
     * 根据数据源获取最大值、最小值及平均值
     *
     * @param dataSource 数据
     */
    public StaticEntity getStaticInfoByData(float[] dataSource) {
        double maxValue = 0;
        double minValue = 0;
        double averageValue = 0;
        if (dataSource != null) {
            double sumValue = 0;
            for (int i = 0; i < dataSource.length; i++) {
                sumValue = sumValue + dataSource[i];
            }
            // The average includes zero entries. Example: {5, 0, 3} sums to 8, so the average is
            // about 2.67; after sorting to {0, 3, 5} the low skips the zero and becomes 3, and the
            // high is 5.
            averageValue = dataSource.length > 0 ? sumValue / dataSource.length : 0;
            // Sorting happens in place, so the caller's array comes back in ascending order.
            Arrays.sort(dataSource);
            if (dataSource.length > 0) {
                minValue = dataSource[0];
                // If every entry is 0, the low stays at the first element, 0.
                for (int i = 0; i < dataSource.length; i++) {
                    if (dataSource[i] != 0) {
                        minValue = dataSource[i];
                        break;
                    }
                }
                maxValue = dataSource[dataSource.length - 1];
            }
        }
        StaticEntity entity = new StaticEntity();
        entity.setHighValue(maxValue);
        entity.setLowValue(minValue);
        entity.setAverageValue(averageValue);
        return entity;
    }

    /**
     * 根据数据源获取最大值、最小值及平均值
     *
     * @param dataSource 数据
     */
    public StaticEntity getStaticIntData(int[] dataSource) {
        double maxValue = 0;
        double minValue = 0;
        double averageValue = 0;
        if (dataSource != null) {
            double sumValue = 0;
            for (int i = 0; i < dataSource.length; i++) {
                sumValue = sumValue + dataSource[i];
            }
            // Unlike the float version, zeros are not skipped: {4, 0, 2} gives low 0, high 4 and
            // average 2.
            averageValue = dataSource.length > 0 ? sumValue / dataSource.length : 0;
            Arrays.sort(dataSource);
            if (dataSource.length > 0) {
                minValue = dataSource[0];
                maxValue = dataSource[dataSource.length - 1];
            }
        }
        StaticEntity entity = new StaticEntity();
        entity.setHighValue(maxValue);
        entity.setLowValue(minValue);
        entity.setAverageValue(averageValue);
        return entity;
    }

    public DownItem getLastByHWorBC() {
        return DbOperator.getInstance().getByHWorBC();
    }
}
