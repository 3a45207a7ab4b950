/*
 * Serializable data holder for one health measurement, carrying device and person details, its
 * list of item entries and a nested result with advice and a description.
 */
package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;
import java.util.List;

public class SignEntity implements Serializable {
    public Integer deviceType;
    public String deviceName;
    public String personId;
    public String checkTime;
    public String inputSources;
    public String extValue;
    public String note;
    public String companyCode;
    public String label;
    public List<SignItemEntity> items;
    public String itemKey;
    public Result result;
    public class Result implements Serializable {
        public String expertAdvice;
        public String resultDesc;
    }
}
