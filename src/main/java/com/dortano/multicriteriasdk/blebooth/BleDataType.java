/*
 * Wraps an int delivery mode, either continuous or single-shot, and gives its text description;
 * the IntDef annotation lets lint flag other values passed to the constructor.
 */
package com.dortano.multicriteriasdk.blebooth;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BleDataType {

    private int type;

    private String desc;

    /**
     * 连续传值
     */
    public static final int CONTINUOUS = 1;
    /**
     * 单次传值
     */
    public static final int SINGLE = 2;


    @IntDef({CONTINUOUS, SINGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BleDataTypeEnum {
    }

    public BleDataType(@BleDataTypeEnum int type) {
        this.type = type;
    }

    public String getDesc() {
        switch (type) {
            case CONTINUOUS:
                desc = "连续传值";
                break;
            case SINGLE:
                desc = "单次传值";
                break;
            // Any unknown type reports the continuous description.
            default:
                desc = "连续传值";

        }
        return desc;
    }

    @Override
    public String toString() {
        return "BleDataType{" +
                "type=" + type +
                ", desc='" + getDesc() + '\'' +
                '}';
    }
}
