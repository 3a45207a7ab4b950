/*
 * Scanner contract implemented by AllScanner: observer add and remove hooks plus analysis of a
 * ScannerResult.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public interface IAllScanner {

	public void addObserver();

	public void removeObserver();
	
	public void analyzeQRcode(ScannerResult result);
}
