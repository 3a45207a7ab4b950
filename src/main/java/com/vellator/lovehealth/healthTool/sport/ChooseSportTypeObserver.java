/*
 * Callback that receives the grid position chosen on the sport-type screen.
 */
package com.vellator.lovehealth.healthTool.sport;

public interface ChooseSportTypeObserver {



    void onChooseSportTypeSucc(int position);

}
