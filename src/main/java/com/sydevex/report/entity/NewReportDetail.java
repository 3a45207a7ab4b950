/*
 * Plain data holder grouping report detail items under a named, ordered entry; the items list
 * starts empty.
 */
package com.sydevex.report.entity;

import java.util.ArrayList;

public class NewReportDetail {
    public String organName;
    public int organOrder;
    public ArrayList<String> mediaList;
    public ArrayList<NewReportDetailItem> items = new ArrayList<>();
}
