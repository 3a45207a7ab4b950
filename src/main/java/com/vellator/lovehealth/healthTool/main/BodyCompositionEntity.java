package com.vellator.lovehealth.healthTool.main;

import java.util.ArrayList;

/**
 * 一次身体成分测量的各项
 */
public class BodyCompositionEntity {
    private String date;
    /**
     * date has no getter, so only itemList can be read back, and itemList stays null until set.
     */
    private ArrayList<BodyCompositionItem> itemList;

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<BodyCompositionItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<BodyCompositionItem> itemList) {
        this.itemList = itemList;
    }
}
