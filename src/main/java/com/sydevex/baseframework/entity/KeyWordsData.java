package com.sydevex.baseframework.entity;

/**
 * 热门关键词
 */
public class KeyWordsData {
    /**
     * The keyword text itself, and the only field of this class.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
