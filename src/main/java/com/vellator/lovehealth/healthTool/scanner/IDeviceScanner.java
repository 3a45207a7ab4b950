/*
 * Scanner contract for DeviceScanner, whose analyzeQRcode also receives the device type that picks
 * the next screen.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public interface IDeviceScanner {

	public void addObserver();

	public void removeObserver();
	
	public void analyzeQRcode(ScannerResult result, int deviceType);
}
