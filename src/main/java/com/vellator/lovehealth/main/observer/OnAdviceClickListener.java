/*
 * Takes the advice URL of a clicked advice item.
 */
package com.vellator.lovehealth.main.observer;

public interface OnAdviceClickListener {
    void onAdviceClickListener(String adviceUrl);
}
