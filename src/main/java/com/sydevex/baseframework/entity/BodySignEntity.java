package com.sydevex.baseframework.entity;

/**
 * 全量体征数据文件
 */
public class BodySignEntity extends BaseEntity {
    /**
     * Holds the file url and lasttime; null until set.
     */
    private DiseaseData data;

    public DiseaseData getData() {
        return data;
    }

    public void setData(DiseaseData data) {
        this.data = data;
    }
}
