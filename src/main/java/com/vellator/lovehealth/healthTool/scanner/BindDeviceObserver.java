/*
 * Callback pair that BindDeviceLogic calls on its observers after each bind attempt succeeds or
 * fails.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.BindDeviceResult;

public interface BindDeviceObserver {
	
	public void onBindSuccess(BindDeviceResult result);
	
	public void onBindFail(int code, String message, BindDeviceResult result);
	
}
