package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * 尿大夫上传图片成功的应答：测试记录 id 与创建时间
 */
public class UrineRoutineUploadResultEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int record_id;
        /**
         * Held as a long, unlike record_id, so values beyond the int range still fit.
         */
        private long created;

        public int getRecord_id() {
            return record_id;
        }

        public long getCreated() {
            return created;
        }
    }
}
