package com.sydevex.baseframework.entity;

import java.util.Map;

/**
 * 用户各项目标值，以指标编码为键
 */
public class UserPurposeAllEntity extends BaseEntity {
    /**
     * Keyed by indicator code; each value is that indicator's PurposeItem with its low and hight
     * bounds.
     */
    private Map<String, UserPurposeEntity.PurposeItem> data;

    public Map<String, UserPurposeEntity.PurposeItem> getData() {
        return data;
    }

    public void setData(Map<String, UserPurposeEntity.PurposeItem> data) {
        this.data = data;
    }
}
