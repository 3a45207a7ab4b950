package com.sydevex.baseframework.entity;

/**
 * 专家问答
 */
public class QuestionData {
    private int id;
    private String name;
    /**
     * Only 1 means a category. 0 (the unset default) and every other value count as an article
     * under this rule.
     */
    private int type;  // 1为分类，其他为文章
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
