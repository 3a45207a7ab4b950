/*
 * Parses the scan content through JsonUtil as a ScannerResult.Doctor, opens
 * NewHealthConsultActivity with its serviceId and then finishes the ScanActivity; the observer
 * hooks do nothing.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;

public class DoctorScanner implements IDoctorScanner {

	private ScanActivity mScanActivity;

	public DoctorScanner() {
		
	}
	
	public DoctorScanner(ScanActivity scanActivity) {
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
		// The parsed doctor must be non-null, because its serviceId is read without a check.
		ScannerResult.Doctor doctor = JsonUtil.parse(result.data.content, ScannerResult.Doctor.class);
		NewHealthConsultActivity.actionToHealthConsultActivity(mScanActivity, doctor.serviceId);
		mScanActivity.finish();
	}

}
