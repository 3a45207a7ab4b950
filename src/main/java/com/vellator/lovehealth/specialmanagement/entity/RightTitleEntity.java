/*
 * Mutable holder for a string value, a warnLevel and a type starting at 0.
 */
package com.vellator.lovehealth.specialmanagement.entity;

public class RightTitleEntity {
    public int type = 0;
    public String value;
    public int warnLevel;
}
