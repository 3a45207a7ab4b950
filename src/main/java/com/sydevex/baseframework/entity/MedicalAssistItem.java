package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 用药提醒
 */
public class MedicalAssistItem implements Serializable {
    /**
     * Fixed serialVersionUID. Changing it makes reminders serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization matches fields by name. Renaming server_id, notify_type or notify_value
     * drops their values from copies serialized earlier.
     */
    private String server_id;
    private String name;
    private String factory;
    private String size;
    private String unit;
    /**
     * An int, so it is 0 when never set.
     */
    private int treatment;  // 疗程天数
    /**
     * To split this string, escape the bar as "\\|". String.split takes a regex, and a bare "|"
     * splits between every character.
     */
    private String timeState;  // 各时段开关，"|"分隔
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private int notify_type;  // 1每天 2按星期 3隔天
    /**
     * How to read this depends on notify_type. This class neither parses nor checks it.
     */
    private String notify_value;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getTreatment() {
        return treatment;
    }

    public void setTreatment(int treatment) {
        this.treatment = treatment;
    }

    public String getTimeState() {
        return timeState;
    }

    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public int getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(int notify_type) {
        this.notify_type = notify_type;
    }

    public String getNotify_value() {
        return notify_value;
    }

    public void setNotify_value(String notify_value) {
        this.notify_value = notify_value;
    }
}
