package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 饮食建议明细
 */
public class DietDetailEntity implements Comparable<DietDetailEntity>, Serializable {
    /**
     * Fixed so serialised instances stay readable after edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private int type;  // 餐次，按此排序
    private String typename;
    private String weburl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    @Override
    public int compareTo(DietDetailEntity another) {
        // Ascending by type, e.g. 1 - 3 = -2 puts type 1 first; the difference of two types must
        // fit in an int.
        return type - another.type;
    }
}
