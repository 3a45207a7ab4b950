package com.sydevex.baseframework.entity;

/**
 * 修改个人资料结果
 */
public class UpdateMeEntity extends BaseEntity {
    private UpdateMeItem data;

    public UpdateMeItem getData() {
        return data;
    }

    public void setData(UpdateMeItem data) {
        this.data = data;
    }

    public static class UpdateMeItem {
        /**
         * Read this through getData(), which is null if no data object was set. The address is a
         * String stored as received.
         */
        private String headurl;  // 新头像地址

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }
    }
}
