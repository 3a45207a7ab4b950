package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 家人
 */
public class FamilyItem implements Serializable {
    /**
     * Keep this fixed serialVersionUID at 1L so copies serialized earlier still read back after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String mobile;
    private String headimg;
    private String familyRelat;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getFamilyRelat() {
        return familyRelat;
    }

    public void setFamilyRelat(String familyRelat) {
        this.familyRelat = familyRelat;
    }
}
