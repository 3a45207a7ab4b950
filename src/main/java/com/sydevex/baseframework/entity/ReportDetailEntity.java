/*
 * Extends BaseEntity with a ReportDetailData holding advice and summary text, a list of outlier
 * rows and a list of ReportItem sections. Each section holds item rows, ReportDetailBigItem
 * groups, media strings and summaries. The groups repeat the organ name, order and mode fields and
 * hold their own rows, so a report can nest one level of groups.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ReportDetailEntity extends BaseEntity {

    public ReportDetailData data;

    public class ReportDetailData {

        public String advices;
        public String summaryExplain;
        public String summary;

        public ArrayList<ReportDetailItem> outLimits; ///离群点数据


        public ArrayList<ReportItem> primReportDetail;
    }

    /**
     * Inside this file, this nested ReportItem takes precedence over the top-level
     * entity.ReportItem, so unqualified references here resolve to the nested class.
     */
    public class ReportItem {

        public ArrayList<ReportDetailItem> items;
        public ArrayList<ReportDetailBigItem> clazzItemList;
        public ArrayList<String> mediaList;
        public ArrayList<Summary> summarys;

        public String organName;
        public int organOrder;
        public int rptMode;
    }

    public class ReportDetailBigItem {
        public String organName;
        public int organOrder;
        public int rptMode;

        public ArrayList<ReportDetailItem> items;
        public ArrayList<String> mediaList;
        public ArrayList<Summary> summarys;
    }

    /**
     * Every row value, including result, over, limit and standard range, is a string, so any
     * numeric comparison must parse it first.
     */
    public class ReportDetailItem {
        public String itemResult;
        public String unit;
        public String itemId;
        public String type;

        public String over;
        public String stdValue;
        public String stdItemId;
        public String itemName;
        public String limit;
        public String stdRange;
    }

}
