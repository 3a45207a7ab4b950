package com.dortano.multicriteriasdk.entity;

import java.util.List;

/**
 * 检测报告标签的打印内容：标题、受检者和各检测项目
 */
public class SnPrintInfo {
    private String printTitle;
    private String name;
    private int sex;
    /**
     * sex and age are stored without any range check.
     */
    private int age;
    private String testTime;
    /**
     * The list is kept as given, so the caller's later changes to it show up here.
     */
    private List<TestItem> testItemList;

    public SnPrintInfo(String printTitle, String name, int sex, int age, String testTime, List<TestItem> testItemList) {
        this.printTitle = printTitle;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.testTime = testTime;
        this.testItemList = testItemList;
    }

    public String getPrintTitle() {
        return printTitle;
    }

    public String getName() {
        return name;
    }

    /**
     * 1 男，2 女，其它未知
     */
    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getTestTime() {
        return testTime;
    }

    public List<TestItem> getTestItemList() {
        return testItemList;
    }

    /**
     * 一个检测项目；状态 3 为正常，小于 3 偏低，大于 3 偏高
     */
    public static class TestItem {
        private String medicalName;
        private String medicalCode;
        /**
         * Result and units stay as the caller's text and are not parsed.
         */
        private String medicalResult;
        private String medicalUnits;
        private int medicalStatus;

        public TestItem(String medicalName, String medicalCode, String medicalResult, String medicalUnits, int medicalStatus) {
            this.medicalName = medicalName;
            this.medicalCode = medicalCode;
            this.medicalResult = medicalResult;
            this.medicalUnits = medicalUnits;
            this.medicalStatus = medicalStatus;
        }

        public String getMedicalName() {
            return medicalName;
        }

        public String getMedicalCode() {
            return medicalCode;
        }

        public String getMedicalResult() {
            return medicalResult;
        }

        public String getMedicalUnits() {
            return medicalUnits;
        }

        public int getMedicalStatus() {
            return medicalStatus;
        }
    }
}
