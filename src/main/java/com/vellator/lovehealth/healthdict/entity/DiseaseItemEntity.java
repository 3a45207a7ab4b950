package com.vellator.lovehealth.healthdict.entity;

/**
 * 疾病库的一种疾病，type 为所属分类的 id
 */
public class DiseaseItemEntity {
    private int id;
    private String name;
    /**
     * Matches the id of the DiseaseTypeEntity this disease belongs to.
     */
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
