/*
 * Reports a clock's cancel string, its type and whether it is now open.
 */
package com.vellator.lovehealth.main.observer;

public interface OnClockChangeListener {
    void onClockChange(String clockCancel, int clockType, boolean isOpen);
}
