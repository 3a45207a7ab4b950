/*
 * Holds one exam summary as seven public strings, each null until assigned.
 */
package com.sydevex.baseframework.entity;

public class Summary {
    public String revDoctor;
    public String examRptId;
    public String examTime;
    public String summary;
    public String departmentName;
    public String doctor;
    public String organName;
}
