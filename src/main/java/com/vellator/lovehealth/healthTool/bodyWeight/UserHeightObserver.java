/*
 * Callbacks that UserHeightLogic uses to report whether a height update succeeded or failed.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import com.sydevex.baseframework.entity.UpdateMeEntity;

public interface UserHeightObserver {
  void onGetUpdateMeSucc(UpdateMeEntity updateMeEntity);

  void onGetUpdateMeFail(int retCode, String errorStr);
}
