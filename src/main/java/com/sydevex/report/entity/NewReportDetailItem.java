/*
 * Plain data holder with public fields for one report item: its result, standard range and value,
 * names, ids, doctors, exam time, a media list and unit, mostly strings with a few ints.
 */
package com.sydevex.report.entity;

import java.util.ArrayList;

public class NewReportDetailItem {
    public String over;
    public String stdRange;
    public String stdValue;
    public String itemName;
    public String type;
    public String examRptId;
    public String itemResult;
    public String limit;
    public int bigItemId;
    public ArrayList<String> mediaList;
    public String stdItemId;
    public int reportType;
    public String summary;
    public String revDoctor;
    public int sumNum;
    public String doctor;
    public String departmentName;
    public String examTime;
    public String itemId;
    /**
     * 单位
     */
    public String unit;

}
