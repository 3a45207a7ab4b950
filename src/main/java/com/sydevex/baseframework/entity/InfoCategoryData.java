package com.sydevex.baseframework.entity;

/**
 * 资讯分类
 */
public class InfoCategoryData {
    /**
     * The id is a String, not parsed to a number, so compare it with equals rather than ==.
     */
    private String categoryid;
    private String categoryname;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
