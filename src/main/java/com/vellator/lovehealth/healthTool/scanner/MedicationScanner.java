/*
 * Handles the server's reply to a scanned drug barcode. On a good reply it turns the returned
 * content into drug data, sends the user to the add-assist screen with it, and closes the scan
 * screen. On a failed or missing reply it shows a toast and closes the scan screen.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.text.TextUtils;
import android.widget.Toast;

import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.AddMedicalAssistActivity;

public class MedicationScanner implements IMedicationScanner {

    private ScanActivity mScanActivity;

    public MedicationScanner() {

    }

    /**
     * The activity is needed by analyzeQRcode for toasts, finishing and starting the next screen;
     * the no-argument constructor leaves it null.
     */
    public MedicationScanner(ScanActivity scanActivity) {
        mScanActivity = scanActivity;
    }

    @Override
    public void addObserver() {
    }

    @Override
    public void removeObserver() {
    }

    @Override
    public void analyzeQRcode(ScannerResult qrcodeResult, String resultString) {
        // A null result is reported to the user as a network timeout.
        if (null == qrcodeResult) {
            Toast.makeText(mScanActivity, R.string.str_network_timeout_msg, Toast.LENGTH_SHORT).show();
            mScanActivity.finish();
        } else {
            if (0 != qrcodeResult.getRetcode()) {
                if (!TextUtils.isEmpty(qrcodeResult.getMessage())) {
                    Toast.makeText(mScanActivity, qrcodeResult.getMessage(), Toast.LENGTH_SHORT).show();
                    mScanActivity.finish();
                }
            } else {
                // The reply's content is JSON for a DrugData. The scanned barcode text is stored
                // into it, so the next screen gets both the lookup data and the code that was
                // scanned.
                DrugData data = JsonUtil.parse(qrcodeResult.data.content, DrugData.class);
                data.setDrugCode(resultString);
                mScanActivity.finish();
                AddMedicalAssistActivity.action2AddAssist(mScanActivity, data);
            }
        }
    }


}
