/*
 * Wraps a list of SportRecordResultData as the data of a BaseEntity response and renders the whole
 * result, inherited fields first, as one string.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 运动记录结果
 */

public class SportRecordResultEntity extends BaseEntity {

    private ArrayList<SportRecordResultData> data;

    public ArrayList<SportRecordResultData> getData() {
        return data;
    }

    public void setData(ArrayList<SportRecordResultData> data) {
        this.data = data;
    }

    @Override
    public String toString() {

        StringBuffer stringBuffer = new StringBuffer();

        // Appends nothing when data is null, for example when a response has no data
        // array.
        for(SportRecordResultData sportRecordResultData : data != null ? data : new ArrayList<SportRecordResultData>()){
            stringBuffer.append(sportRecordResultData.toString());
        }

        // super.toString() sits right before data= with no separator, and the items are joined end
        // to end.
        return "SportRecordResultEntity{" +
                super.toString() +
                "data=" + stringBuffer.toString() +
                '}';
    }
}
