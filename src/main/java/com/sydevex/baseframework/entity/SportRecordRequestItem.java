package com.sydevex.baseframework.entity;

/**
 * 运动记录的一项
 */
public class SportRecordRequestItem {
    private String itemKey;
    private String itemName;
    /**
     * The value and the unit are separate Strings, e.g. itemValue "30" with itemUnit "min". Keep
     * them paired when building a request.
     */
    private String itemValue;
    private String itemUnit;

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }
}
