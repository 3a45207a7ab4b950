/*
 * Holds a list of AlarmItem entries in the field clocks, with a plain getter and setter.
 */
package com.vellator.lovehealth.push;

import java.util.List;

public class ClockEntity {

    List<AlarmItem> clocks;

    public List<AlarmItem> getClocks() {
        return clocks;
    }

    public void setClocks(List<AlarmItem> clocks) {
        this.clocks = clocks;
    }
}
