/*
 * Holds a device listing split into two lists: display entries with an image and a redirect
 * target, and device records with identity, vendor, binding and input-source fields.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 血糖仪设备列表
 *
 */

public class BloodSugarDeviceListEntity extends BaseEntity{
    public Data data;

    /**
     * Both lists stay null until something fills them, so check them for null before iterating.
     */
    public class Data {
        public ArrayList<ShowParam> showParams;
        public ArrayList<DeviceList> deviceList;

        public class ShowParam {
            public String imageUrl;
            public String redirectUrl;
        }

        public class DeviceList {
            public String deviceName;
            public String companyCode;
            public int deviceType;
            public String deviceId;
            public String deviceLogo;
            public String deviceInfo;
            public String deviceBanner;
            public String params1;
            public String params2;
            public String sn;
            public int isBind;
            public String inputSource;
            public String goodsId;
        }
    }
}
