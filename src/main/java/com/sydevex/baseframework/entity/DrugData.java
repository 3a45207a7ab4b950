package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 药品
 */
public class DrugData implements Serializable {
    /**
     * Fixed id keeps serialised DrugData readable across class changes; change it only if the old
     * format may break.
     */
    private static final long serialVersionUID = 1L;

    private String drugCode;
    private String name;
    private String producer;

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }
}
