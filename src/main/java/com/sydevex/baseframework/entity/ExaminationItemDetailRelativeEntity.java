package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 检查指标详情（含参考范围）
 */
public class ExaminationItemDetailRelativeEntity {
    /**
     * Per its comment, 1 means show the knowledge base; knowbase itself may still be null.
     */
    private int knowbaseFlag;  // 1为显示知识库
    private KnowBaseBean knowbase;
    /**
     * ItemResultDesc declares no fields, so its elements carry no data in this class.
     */
    private ArrayList<ItemResultDesc> itemResultDesc;
    private String title;
    private int type;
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

    public ArrayList<ItemResultDesc> getItemResultDesc() {
        return itemResultDesc;
    }

    public void setItemResultDesc(ArrayList<ItemResultDesc> itemResultDesc) {
        this.itemResultDesc = itemResultDesc;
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
     * One result of the item; every value is a string, so numbers must be parsed before any
     * comparison.
     */
    public static class ContentItem {
        private String time;
        private String priValue;  // 原始结果
        /**
         * yValue, yUpLimit and yDownLimit are kept apart from priValue, upLimit and downLimit;
         * each may be null.
         */
        private String yValue;
        private String yUpLimit;
        private String yDownLimit;
        private String unit;
        /**
         * Limits are text, so comparing a value against them needs numeric parsing, and an empty
         * or non-numeric limit must be handled.
         */
        private String upLimit;
        private String downLimit;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPriValue() {
            return priValue;
        }

        public void setPriValue(String priValue) {
            this.priValue = priValue;
        }

        public String getyValue() {
            return yValue;
        }

        public void setyValue(String yValue) {
            this.yValue = yValue;
        }

        public String getyUpLimit() {
            return yUpLimit;
        }

        public void setyUpLimit(String yUpLimit) {
            this.yUpLimit = yUpLimit;
        }

        public String getyDownLimit() {
            return yDownLimit;
        }

        public void setyDownLimit(String yDownLimit) {
            this.yDownLimit = yDownLimit;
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

    public static class ItemResultDesc {
    }
}
