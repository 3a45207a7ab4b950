package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 广告图片
 */
public class DistrictImgEntity extends BaseEntity {
    /**
     * The list is nested twice: this data holds an object whose own data field is the list.
     */
    private DistrictImgItem data;

    public DistrictImgItem getData() {
        return data;
    }

    public void setData(DistrictImgItem data) {
        this.data = data;
    }

    public static class DistrictImgItem {
        /**
         * Null until set; a missing list and an empty one differ.
         */
        private ArrayList<DistrictImgDetail> data;

        public ArrayList<DistrictImgDetail> getData() {
            return data;
        }

        public void setData(ArrayList<DistrictImgDetail> data) {
            this.data = data;
        }

        public static class DistrictImgDetail {
            private String img_id;
            private String img_url;
            /**
             * Primitive, so an unset img_type reads as 0; this class does not define what each
             * type means.
             */
            private int img_type;
            private String url;
            private String content;
            /**
             * serviceid is a String and may be null, unlike img_type.
             */
            private String serviceid;

            public String getImg_id() {
                return img_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public int getImg_type() {
                return img_type;
            }

            public void setImg_type(int img_type) {
                this.img_type = img_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getServiceid() {
                return serviceid;
            }

            public void setServiceid(String serviceid) {
                this.serviceid = serviceid;
            }
        }
    }
}
