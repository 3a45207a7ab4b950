package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 健康直播列表
 */
public class HealthLiveEntity extends BaseEntity {
    /**
     * Null until setData is called, so a missing list and an empty list are different cases.
     */
    private ArrayList<LiveItem> data;

    public ArrayList<LiveItem> getData() {
        return data;
    }

    public void setData(ArrayList<LiveItem> data) {
        this.data = data;
    }

    public static class LiveItem {
        private String liveTitle;
        private String banner;
        private String liveUrl;
        /**
         * status and shareFlag are int codes whose values are not defined here. Both default to 0
         * if never set.
         */
        private int status;
        private int shareFlag;
        /**
         * shareImg is kept apart from banner, and neither one is filled from the other.
         */
        private String shareImg;

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public void setShareFlag(int shareFlag) {
            this.shareFlag = shareFlag;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }
    }
}
