package com.sydevex.baseframework.entity;

/**
 * 词典搜索结果
 */
public class DictSearchItem {
    /**
     * Reads 0 when unset; this class defines no values for it.
     */
    private int type;
    private String title;
    private String child_name;
    private String summary;
    /**
     * pic and url are null until set, so check them before loading an image or page.
     */
    private String pic;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
