/*
 * Holds a download link and a file size, both Strings, with toString overrides at both levels.
 */
package com.sydevex.baseframework.entity;

public class HealthReportDownloadEntity extends BaseEntity {
    public Data data;

    public class Data {
        public String downUrl;
        public String fileSize;

        @Override
        public String toString() {
            return "Data{" +
                    "downUrl='" + downUrl + '\'' +
                    ", fileSize='" + fileSize + '\'' +
                    '}';
        }
    }

    /**
     * The string concatenation calls Data.toString. With downUrl a and fileSize 1 this gives
     * HealthReportDownloadEntity{data=Data{downUrl='a', fileSize='1'}}, and it prints data=null
     * when data is unset.
     */
    @Override
    public String toString() {
        return "HealthReportDownloadEntity{" +
                "data=" + data +
                '}';
    }
}
