package com.vellator.lovehealth.healthdict.entity;

import java.io.Serializable;

/**
 * 体检知识库的一个检查项，orgid 为所属器官的 id
 */
public class PhyItemEntity implements Serializable {
    /**
     * Serializable, so a whole instance can be put into an Intent extra.
     */
    private int id;
    private String name;
    private int orgid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrgid() {
        return orgid;
    }
}
