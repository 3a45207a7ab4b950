package com.vellator.lovehealth.healthdict.entity;

/**
 * 疾病库的一个分类
 */
public class DiseaseTypeEntity {
    /**
     * This id is the value that DiseaseItemEntity.type refers to.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
