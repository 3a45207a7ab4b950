/*
 * Single-method listener that receives the groupID of the item whose evaluate action was clicked.
 */
package com.vellator.lovehealth.healthConsult.observer;

public interface OnEvulationClickListener {

    void onEvaluateClick(int groupID);
}
