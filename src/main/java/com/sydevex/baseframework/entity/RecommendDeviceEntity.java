/*
 * Extends BaseEntity with a public list of RecommendDeviceItem records, each giving a device's id,
 * name, info, logo and goods id plus int companyCode and deviceType.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class RecommendDeviceEntity extends BaseEntity {

    public ArrayList<RecommendDeviceItem> data;

    public class RecommendDeviceItem {
        public String deviceId;
        public String deviceName;
        public String deviceInfo;
        public String deviceLogo;
        public String goodsId;
        public String params1; //备用，颜色数组
        public String params2; //备用，尺寸数组
        public int companyCode;
        public int deviceType;
    }
}
