package com.sydevex.baseframework.entity;

/**
 * 报告文件详情
 */
public class RptGeneDetailEntity extends BaseEntity {
    private RptGeneDetailData data;

    public RptGeneDetailData getData() {
        return data;
    }

    public void setData(RptGeneDetailData data) {
        this.data = data;
    }

    /**
     * This inner class is not static, so each instance needs an enclosing RptGeneDetailEntity;
     * create one with entity.new RptGeneDetailData().
     */
    public class RptGeneDetailData {
        private String serviceId;
        private String fileName;
        private String url;
        /**
         * videoUrl is separate from url, and either may be null.
         */
        private String videoUrl;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
