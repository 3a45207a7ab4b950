package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 绑定设备结果
 */
public class BindDeviceResult extends BaseEntity {
    /**
     * Null until set; check before iterating.
     */
    private List<BindDeviceEntity> data;

    public List<BindDeviceEntity> getData() {
        return data;
    }

    public void setData(List<BindDeviceEntity> data) {
        this.data = data;
    }
}
