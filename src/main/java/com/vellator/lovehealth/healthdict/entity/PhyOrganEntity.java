package com.vellator.lovehealth.healthdict.entity;

/**
 * 体检知识库的一个器官，deptid 为所属科室的 id
 */
public class PhyOrganEntity {
    /**
     * This id is the value that PhyItemEntity.orgid refers to.
     */
    private int id;
    private String name;
    private int deptid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDeptid() {
        return deptid;
    }
}
