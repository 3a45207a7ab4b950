/*
 * Implements IAllScanner with empty observer hooks and an analyzeQRcode that ignores its result;
 * the no-argument constructor leaves the activity reference null.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public class AllScanner implements IAllScanner {

	private ScanActivity mScanActivity;

	public AllScanner() {
		
	}
	
	public AllScanner(ScanActivity scanActivity) {
		this.mScanActivity = scanActivity;
	}

	@Override
	public void addObserver() {
		
	}

	@Override
	public void removeObserver() {
		
	}

	@Override
	public void analyzeQRcode(ScannerResult result) {

	}

}
