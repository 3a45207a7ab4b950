package com.vellator.lovehealth.healthTool.main;

import android.text.TextUtils;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.vellator.lovehealth.healthTool.HealthToolUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 体征记录中的一项。新格式的值在 itemValue，旧格式（JSON 数组）的值在 values；
 * result 是该项的判断：level 为 "0" 表示正常。
 */
public class SignItemEntity implements Serializable {
    /**
     * numberIn matches items on this id, for example "HR_LATEST" or "SLEEP_TOTALTIME".
     */
    private String itemId;
    private String itemKey;
    private String itemName;
    private String itemValue;
    private String values;
    private String itemUnit;
    private String itemDesc;
    private String itemValueDesc;
    /**
     * This is a boxed Integer, so it may be null. Unboxing a null into an int throws.
     */
    private Integer itemIndex;
    private int itemGroup;
    private String measureTime;
    private ResultBean result;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * itemKey can be written but has no getter.
     */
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

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemValueDesc() {
        return itemValueDesc;
    }

    public void setItemValueDesc(String itemValueDesc) {
        this.itemValueDesc = itemValueDesc;
    }

    public Integer getItemIndex() {
        return itemIndex;
    }

    public int getItemGroup() {
        return itemGroup;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 记录中某项的数值：新格式取该项的 itemValue，旧格式（JSON 数组）取其 values；没有时为 0
     */
    public static float numberIn(DownItem record, String itemId) {
        // A null record or an empty value yields 0, never an exception.
        if (record == null || TextUtils.isEmpty(record.getValue())) {
            return 0;
        }
        String value = null;
        // A leading "[" marks the old JSON-array format. Anything else is parsed as the new
        // format.
        if (record.getValue().startsWith("[")) {
            ArrayList<SignItemEntity> items = HealthToolUtil.getValueEntity1(record);
            // There is no break, so when an id occurs more than once, the last match wins.
            for (int i = 0; items != null && i < items.size(); i++) {
                if (itemId.equals(items.get(i).getItemId())) {
                    value = items.get(i).getValues();
                }
            }
        } else {
            SignEntity entity = HealthToolUtil.getValueEntity(record);
            // Either the parsed entity or its items may be missing, and both give null here.
            SignItemEntity item = entity == null || entity.items == null ? null : HealthToolUtil.getMap(entity).get(itemId);
            value = item == null ? null : item.getItemValue();
        }
        // 0 stands for "missing", so callers must treat only values above 0 as real readings.
        return TextUtils.isEmpty(value) ? 0 : NumberFormatUtil.valueOf(value);
    }

    /**
     * The normal range bounds are strings, and nothing here parses or checks them.
     */
    public static class ResultBean implements Serializable {
        private String level;
        private String shortName;
        private String normalMinValue;
        private String normalMaxValue;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getShortName() {
            return shortName;
        }

        public String getNormalMinValue() {
            return normalMinValue;
        }

        public void setNormalMinValue(String normalMinValue) {
            this.normalMinValue = normalMinValue;
        }

        public String getNormalMaxValue() {
            return normalMaxValue;
        }

        public void setNormalMaxValue(String normalMaxValue) {
            this.normalMaxValue = normalMaxValue;
        }
    }
}
