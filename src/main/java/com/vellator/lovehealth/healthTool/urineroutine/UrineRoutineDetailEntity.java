package com.vellator.lovehealth.healthTool.urineroutine;

import java.util.List;

/**
 * 尿大夫测试详情的应答；error 为 0 表示成功
 */
public class UrineRoutineDetailEntity {
    private int error;
    private String error_msg;
    /**
     * Stays null when the response has no data. Read it only after error is 0.
     */
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Can be null or empty, so a successful response may still have no detail items.
         */
        private List<DetailDataBean> detail_data;

        public List<DetailDataBean> getDetail_data() {
            return detail_data;
        }

        /**
         * 一项检测：中文名、值、单位、状态（"0" 为正常）及参考值
         */
        public static class DetailDataBean {
            private String record_id;
            private String record_detail_created;
            private String cname;
            private String record_detail_value;
            private String unit;
            private String category_desc;
            private String detail_value_desc;
            /**
             * Held as a string, so compare it with "0" using equals. A numeric comparison will not
             * work.
             */
            private String record_detail_status;
            private String standard_value;

            public String getRecord_id() {
                return record_id;
            }

            public String getRecord_detail_created() {
                return record_detail_created;
            }

            public String getCname() {
                return cname;
            }

            public String getRecord_detail_value() {
                return record_detail_value;
            }

            public String getUnit() {
                return unit;
            }

            public String getCategory_desc() {
                return category_desc;
            }

            public String getDetail_value_desc() {
                return detail_value_desc;
            }

            public String getRecord_detail_status() {
                return record_detail_status;
            }

            public String getStandard_value() {
                return standard_value;
            }
        }
    }
}
