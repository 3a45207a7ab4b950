package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 报告标签
 */
public class ReportLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The only field: the label's display text.
     */
    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
