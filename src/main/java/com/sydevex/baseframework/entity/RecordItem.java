package com.sydevex.baseframework.entity;

/**
 * 体征记录项
 */
public class RecordItem {
    /**
     * The indicator code is a String, not an int, so compare it with equals.
     */
    private String type;  // 指标编码
    private String name;
    private String value;
    private String prompt;
    private String time;
    /**
     * Kept as the String received. Nothing here turns it into a color value.
     */
    private String color;  // 如"oxFF0000"

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
