package com.sydevex.baseframework.entity;

/**
 * 指标知识库
 */
public class KnowBaseBean {
    private int ctype;  // 1图片 2文本 3网页链接
    private String name;
    /**
     * How to read content depends on ctype (image, text or web link), following the codes above.
     */
    private String content;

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
}
