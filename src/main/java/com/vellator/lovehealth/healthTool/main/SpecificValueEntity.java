package com.vellator.lovehealth.healthTool.main;

import java.util.List;

/**
 * 身体成分详情的一组指标
 */
public class SpecificValueEntity {
    private String groupName;
    private int imgId;
    /**
     * The list holds SignItemEntity rows, not SpecificValueItem, and it is null until set.
     */
    private List<SignItemEntity> itemList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public List<SignItemEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<SignItemEntity> itemList) {
        this.itemList = itemList;
    }
}
