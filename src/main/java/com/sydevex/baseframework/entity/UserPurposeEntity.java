package com.sydevex.baseframework.entity;

/**
 * 用户目标值
 */
public class UserPurposeEntity extends BaseEntity {
    private PurposeItem data;

    public PurposeItem getData() {
        return data;
    }

    public void setData(PurposeItem data) {
        this.data = data;
    }

    /**
     * Both bounds are kept as strings, and nothing here parses them or checks their order.
     */
    public static class PurposeItem {
        private String low;
        private String hight;

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getHight() {
            return hight;
        }

        public void setHight(String hight) {
            this.hight = hight;
        }
    }
}
