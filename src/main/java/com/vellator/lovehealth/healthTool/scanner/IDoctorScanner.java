/*
 * Scanner contract for DoctorScanner: observer hooks plus analyzeQRcode, which there opens a
 * consultation.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public interface IDoctorScanner {

	public void addObserver();

	public void removeObserver();
	
	public void analyzeQRcode(ScannerResult result);
}
