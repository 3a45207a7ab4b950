/*
 * The two callbacks HealthRiskLogic calls on each registered observer: failure with a code and
 * message, or success with the full entity.
 */
package com.vellator.lovehealth.main.healthrisk;

import com.sydevex.baseframework.entity.HealthRiskEntity;

public interface HealthRiskObserver {

	public void onGetHealthRiskFail(int retCode, String reason);
	public void onGetHealthRiskSuccess(HealthRiskEntity healthRiskResult);

}
