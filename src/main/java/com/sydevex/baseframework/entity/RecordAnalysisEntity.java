package com.sydevex.baseframework.entity;

/**
 * 体征记录分析结果：分析报告的地址与报告参数
 */
public class RecordAnalysisEntity extends BaseEntity {
    private AnalysisData data;

    public AnalysisData getData() {
        return data;
    }

    public void setData(AnalysisData data) {
        this.data = data;
    }

    public static class AnalysisData {
        /**
         * rptid, type and child_type are public fields with no accessors, unlike url, so read them
         * directly.
         */
        public String rptid;
        public int type;
        public int child_type;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
