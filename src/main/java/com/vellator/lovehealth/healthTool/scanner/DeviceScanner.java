/*
 * Handles a device QR scan. analyzeQRcode parses the scan content as a JSON list of
 * BindDeviceEntity, takes the first entry and hands it, with the device type, to goToDeviceRecord.
 * That method closes the ScanActivity and then opens either the blood pressure record screen or
 * DeviceUnbindActivity. Both screens receive the from and personId values saved by the
 * constructor. The observer hooks do nothing.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanner implements IDeviceScanner {

	private ScanActivity mScanActivity;
	
	private int mDeviceType;
	
	private String mCompanyCode;
	private String mPersonId;
	private String mCardId;
	private int mFrom;
	
	public DeviceScanner() {
		
	}
	
	/**
	 * Stores the scanning activity and the caller's context values; only mScanActivity, mFrom and
	 * mPersonId are read in the code that follows.
	 */
	public DeviceScanner(ScanActivity scanActivity, String companyCode, String personId, String cardId, int deviceType, int from) {
		this.mScanActivity = scanActivity;
		this.mDeviceType = deviceType;
		this.mCompanyCode = companyCode;
		this.mPersonId = personId;
		this.mCardId = cardId;
		this.mFrom = from;
	}
	
	@Override
	public void addObserver() {
		
	}

	@Override
	public void removeObserver() {
		
	}

	@Override
	public void analyzeQRcode(ScannerResult result, int deviceType) {
		Toast.makeText(mScanActivity, R.string.bind_success,
				Toast.LENGTH_LONG).show();
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		ArrayList<BindDeviceEntity> entityList = null;
		try {
			// The TypeToken carries the generic List<BindDeviceEntity> so Gson builds typed
			// elements; Gson creates an ArrayList for a List target, which this assignment relies
			// on.
			entityList = gson.fromJson(result.data.content,
    			new TypeToken<List<BindDeviceEntity>>() {
    		    }.getType());
		} catch (JsonParseException e) {
			// Unparseable content leaves the list null and is handled as missing binding data.
		}
		// Only the first entity is used; a null or empty list yields no entity.
		BindDeviceEntity entity = (entityList == null || entityList.isEmpty()) ? null : entityList.get(0);
		goToDeviceRecord(entity, deviceType);
	}

	void goToDeviceRecord(BindDeviceEntity entity, int deviceType) {
		// The activity is finished before the null check, so the scan screen closes on both paths;
		// with no entity only an error is logged. mScanActivity is still used afterwards as the
		// Context for starting the next screen.
		mScanActivity.finish();
		if (entity == null) {
			CLog.e("ScanActivity", "绑定出错了！");
			return;
		}

		// Example: device type 41 sets the cached blood pressure type to 1 and opens the blood
		// pressure record screen; type 7 opens the unbind screen. DeviceUnbindActivity resets that
		// cached value to 0 after a successful unbind.
		if (deviceType == 41) { 
			HealthApplication.mAPPCache.setBloodPressureType(1);
			BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(mScanActivity, entity, mFrom, mPersonId);

		} else {
			DeviceUnbindActivity.actionToDeviceUnbindActivity(mScanActivity, entity, mFrom, mPersonId);
		}

	}
	
}
