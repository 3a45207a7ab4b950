/*
 * Scanner contract for HospitalScanner: observer hooks plus analyzeQRcode, which there stores the
 * scanned hospital.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public interface IHospitalScanner {

	public void addObserver();

	public void removeObserver();
	
	public void analyzeQRcode(ScannerResult result);
}
