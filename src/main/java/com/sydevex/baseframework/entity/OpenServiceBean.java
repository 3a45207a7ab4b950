package com.sydevex.baseframework.entity;

/**
 * 开通免费服务结果
 */
public class OpenServiceBean extends BaseEntity {
    private OpenServiceItem data;

    public OpenServiceItem getData() {
        return data;
    }

    public void setData(OpenServiceItem data) {
        this.data = data;
    }

    public static class OpenServiceItem {
        /**
         * Check getData() for null before reading this. The id is a String and may itself be null.
         */
        private String serviceId;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
