/*
 * Callbacks for a version check, receiving either an error code and message or the update entity.
 */
package com.vellator.lovehealth.controller.observer;

import com.sydevex.baseframework.entity.CheckUpdataEntity;

public interface CheckVersionObserver {
	
	void onCheckVersionFail(int errCode, String msg);
	
	void onCheckVersionSucc(CheckUpdataEntity checkUpdataEntity);

}
