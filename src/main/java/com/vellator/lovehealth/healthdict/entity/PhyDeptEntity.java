package com.vellator.lovehealth.healthdict.entity;

/**
 * 体检知识库的一个科室
 */
public class PhyDeptEntity {
    /**
     * This id is the value that PhyOrganEntity.deptid refers to.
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
