package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 类型选项
 */
public class PlanTypeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so it defaults to 0 when not set.
     */
    private int typeid;
    private String typename;
    private String url;
    /**
     * Kept as a String, so it may be null or non-numeric. Parse it before doing any arithmetic.
     */
    private String num;  // 数量提示

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
