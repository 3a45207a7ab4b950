package com.vellator.lovehealth.healthTool.urineroutine;

import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.List;

/**
 * 尿常规记录存库时 value 的 JSON 结构，与 healthTool.main.SignEntity 相同，读回时按 SignEntity 解析。
 * 项与判断即 SignItemEntity 及其 ResultBean；SignEntity 另写一份只因 items 的元素类型不同。
 */
public class UrineRoutineDatabaseEntity {

    /**
     * Field names are the JSON keys. Renaming one changes the stored format, and reading it back
     * as SignEntity no longer matches.
     */
    public static class SignEntity {
        public Integer deviceType;
        public String deviceName;
        public String personId;
        public String checkTime;
        public String inputSources;
        public String companyCode;
        public List<ItemsBean> items;
        public String itemKey;
    }

    public static class ItemsBean extends SignItemEntity {

        public static class ResultBeanX extends SignItemEntity.ResultBean {
            /**
             * Has only a setter here, so this class never reads the value back.
             */
            private String itemId;

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }
        }
    }
}
