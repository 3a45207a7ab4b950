/*
 * Builds the list of step data sources from the server's entries. getDataAdapter marks every
 * server entry bound, adds an unbound placeholder with the weixin code when the server sent none,
 * and always puts a phone pedometer entry first, making it the current source only when no server
 * entry is one and the sensor check passes.
 */
package com.sydevex.baseframework.entity;

import android.content.Context;

import com.sydevex.baseframework.util.PedometerUtil;

import java.util.ArrayList;

public class StepDataSourceEntity extends BaseEntity {
    private ArrayList<StepDataSourceItem> data;

    public class StepDataSourceItem {
        private String deviceName;
        private String companyCode;

        private String sn;
        private boolean isBind;
        private int isDataSource;

        private String specificDeviceName;

        public boolean isBind() {
            return isBind;
        }

        public void setBind(boolean isBind) {
            this.isBind = isBind;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getIsDataSource() {
            return isDataSource;
        }

        public void setIsDataSource(int isDataSource) {
            this.isDataSource = isDataSource;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSpecificDeviceName() {
            return specificDeviceName;
        }

        public void setSpecificDeviceName(String specificDeviceName) {
            this.specificDeviceName = specificDeviceName;
        }

    }

    public ArrayList<StepDataSourceItem> getData() {
        return data;
    }

    /**
     * Result order is the phone entry, then the weixin placeholder if one was added, then server
     * entries in their order; for example data [bong at 1] gives [vellator at 9, unbound weixin at
     * 9, bong at 1]. Server items are the same objects held in data, so their bind flag and
     * renamed device name persist there.
     */
    public ArrayList<StepDataSourceItem> getDataAdapter(Context context) {
        ArrayList<StepDataSourceItem> sourceList = new ArrayList<>();

        // A null list becomes an empty field here, so after this call getData returns an empty
        // list instead of null.
        if (null == data) {
            data = new ArrayList<>();
        }

        boolean hasWeixin = false;
        boolean hasData = false;
        for (StepDataSourceItem item : data) {
            item.setBind(true);

            if ("weixin".equals(item.getCompanyCode())) {
                hasWeixin = true;
            }

            // 1: 当前数据源, 9: 不可作为数据源
            if (1 == item.getIsDataSource()) {
                hasData = true;
            }

            // For this code the shown name comes from specificDeviceName, overwriting deviceName
            // on the shared item.
            if("bong".equals(item.getCompanyCode())){
                item.setDeviceName(item.getSpecificDeviceName());
            }

            sourceList.add(item);
        }

        if (!hasWeixin) {
            StepDataSourceItem item = new StepDataSourceItem();
            item.setDeviceName("微信运动");
            item.setCompanyCode("weixin");
            item.setIsDataSource(9);
            item.setBind(false);
            sourceList.add(0, item);
        }

        StepDataSourceItem item = new StepDataSourceItem();
        item.setDeviceName("手机计步");
        item.setCompanyCode("vellator");
        item.setBind(true);
        // With an empty server list and a true sensor check this entry becomes source 1; any
        // server entry already at 1 keeps it at 9.
        if (!hasData && PedometerUtil.isKitkatWithStepSensor(context)) {
            item.setIsDataSource(1);
        } else {
            item.setIsDataSource(9);
        }
        sourceList.add(0, item);


        return sourceList;
    }

    public void setData(ArrayList<StepDataSourceItem> data) {
        this.data = data;
    }

}
