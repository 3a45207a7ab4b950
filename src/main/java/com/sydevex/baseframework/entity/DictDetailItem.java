package com.sydevex.baseframework.entity;

/**
 * 词典详情的一段
 */
public class DictDetailItem {
    /**
     * Only 1, 2 and 3 are listed; this class defines no other values.
     */
    private int ctype;  // 1图片 2文本 3网页链接
    private String name;
    private String content;
    /**
     * Starts false, so every section begins collapsed.
     */
    private boolean visiable;  // 展开状态

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }
}
