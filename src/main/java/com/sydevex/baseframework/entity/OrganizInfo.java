package com.sydevex.baseframework.entity;

/**
 * 机构介绍
 */
public class OrganizInfo {
    private String name;
    private String logo;
    /**
     * url and logo are kept as the Strings received. Nothing here checks that they are valid
     * addresses.
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
