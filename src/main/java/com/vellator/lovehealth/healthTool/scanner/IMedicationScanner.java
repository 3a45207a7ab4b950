/*
 * Scanner contract with observer hooks and an analyzeQRcode that takes a company code alongside
 * the scan result.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public interface IMedicationScanner {
	
	public void addObserver();
	
	public void removeObserver();
	
	public void analyzeQRcode(ScannerResult result, String companyCode);
}
