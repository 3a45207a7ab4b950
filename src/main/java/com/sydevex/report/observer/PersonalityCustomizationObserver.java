/*
 * Callback pair for a personality customization request: success gets the entity, failure a code
 * and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;

public interface PersonalityCustomizationObserver {


  void onGetPersonalityCustomizationObserverSucc(PersonalityCustomizationEntity response);

  void onGetPersonalityCustomizationObserverFailed(int retCode, String retMsg);


}
