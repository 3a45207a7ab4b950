package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 检查指标详情
 */
public class ExaminationListDetailItem {
    /**
     * The flag and the knowbase object are set separately, so knowbase may still be null when the
     * flag is 1.
     */
    private int knowbaseFlag;  // 1为显示知识库
    private KnowBaseBean knowbase;
    private String title;
    private int type;
    /**
     * Stays null until setContent is called. Nothing here creates an empty list, so check for null
     * before iterating.
     */
    private ArrayList<ContentItem> content;

    public int getKnowbaseFlag() {
        return knowbaseFlag;
    }

    public void setKnowbaseFlag(int knowbaseFlag) {
        this.knowbaseFlag = knowbaseFlag;
    }

    public KnowBaseBean getKnowbase() {
        return knowbase;
    }

    public void setKnowbase(KnowBaseBean knowbase) {
        this.knowbase = knowbase;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<ContentItem> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentItem> content) {
        this.content = content;
    }

    /**
     * One reading of the indicator. The value and both limits are Strings, so parse them to
     * numbers before comparing. Nothing here makes sure either limit is set.
     */
    public static class ContentItem {
        private String time;
        private String value;
        private String unit;
        private String upLimit;
        private String downLimit;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUpLimit() {
            return upLimit;
        }

        public void setUpLimit(String upLimit) {
            this.upLimit = upLimit;
        }

        public String getDownLimit() {
            return downLimit;
        }

        public void setDownLimit(String downLimit) {
            this.downLimit = downLimit;
        }
    }
}
