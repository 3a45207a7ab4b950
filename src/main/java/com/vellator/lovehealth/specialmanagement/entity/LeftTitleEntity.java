/*
 * Mutable holder for a title, its unit and a type that starts at 0.
 */
package com.vellator.lovehealth.specialmanagement.entity;

public class LeftTitleEntity {
    public String title;
    public String unit;
    public int type = 0;
}
