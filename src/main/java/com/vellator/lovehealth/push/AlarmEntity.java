/*
 * Pairs an alarm time with its list index and orders entries by that time.
 */
package com.vellator.lovehealth.push;

import java.util.Calendar;

public class AlarmEntity implements Comparable<AlarmEntity> {
    public int position;

    public Calendar c;

    @Override
    public int compareTo(AlarmEntity another) {
        return c.compareTo(another.c);
    }
}
