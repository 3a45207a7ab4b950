package com.vellator.lovehealth.healthTool.ecg;

/**
 * 记录列表的一行；dateYear 非空时该行带日期标题
 */
public class ECGListItemEntity {
    /**
     * This is a plain bean with no checks. An unset id or colorResId reads as 0, and every unset
     * string reads as null.
     */
    private long id;
    private String name;
    private String time;
    /**
     * Set this only on rows that should carry a date header. Every other row must keep it null or
     * empty.
     */
    private String dateYear;
    private String result;
    private int colorResId;
    private String desc;
    private String companyName;
    private String source;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
