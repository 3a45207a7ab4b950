/*
 * Parses the scan content as a ScannerResult.Hospital, finishes the ScanActivity, then records the
 * hospital's hmoId in the user cache and opens MainActivity; the observer hooks do nothing.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.main.MainActivity;

public class HospitalScanner implements IHospitalScanner {

	private ScanActivity mScanActivity;

	public HospitalScanner() {
		
	}
	
	public HospitalScanner(ScanActivity scanActivity) {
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
		ScannerResult.Hospital hospital = JsonUtil.parse(result.data.content, ScannerResult.Hospital.class);
		mScanActivity.finish();
		
		String hmoId = hospital.hmoId;
		String name = hospital.name;
		// The user cache is marked logged in and given the attention hmoId before MainActivity
		// starts, so the main screen reads both values.
		HealthApplication.mUserCache.setLogined(true);
		HealthApplication.mUserCache.setAttentionHmoId(hmoId);
		MainActivity.action2MainActivity(mScanActivity);
	}

}
