/*
 * Wraps one NewConsultItem in data; the getter and setter pass the reference through unchanged.
 */
package com.sydevex.baseframework.entity;

/**
 * 我的咨询
 */

public class NewConsultEntity extends BaseEntity {

    private NewConsultItem data;

    public NewConsultItem getData() {
        return data;
    }

    public void setData(NewConsultItem data) {
        this.data = data;
    }
}
