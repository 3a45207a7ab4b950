/*
 * Callbacks through which ScannerResultLogic reports a scan reply; failure may carry null.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

public interface ScannerResultObserver {

    void onScannerResultFail(ScannerResult scannerResult);
    void onScannerResultSuccess(ScannerResult scannerResult);

}
