/*
 * Sends a scanned code, with a person id and a scan type, to the server and reports the reply to
 * every registered ScannerResultObserver. Callers share the instance from getInstance, register
 * observers on it, then call onScannerResult.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.network.ProtocolImpl;

public class ScannerResultLogic extends BaseLogic<ScannerResultObserver> {

    public static ScannerResultLogic getInstance() {
        return Singlton.getInstance(ScannerResultLogic.class);
    }

    /**
     * The task's field carries the reply from onBack, which makes the request, to onFore, which
     * dispatches it. A null reply becomes a failure with null, a nonzero retcode becomes a failure
     * with the reply, and retcode 0 becomes a success.
     */
    public void onScannerResult(final String qrCode, final String personId, final int type) {
        new BackForeTask(true) {
            ScannerResult scannerResult = null;
            @Override
            public void onBack() {
                scannerResult = ProtocolImpl.getInstance().onScannerResult(type, qrCode, personId);
            }

            @Override
            public void onFore() {
                if (null == scannerResult) {
                    onScannerResultFail(null);
                } else if (scannerResult.getRetcode() != 0) {
                    onScannerResultFail(scannerResult);
                } else {
                    onScannerResultSuccess(scannerResult);
                }
            }
        };
    }

    private void onScannerResultFail(ScannerResult scannerResult) {
        for (ScannerResultObserver observer : getObservers()) {
            observer.onScannerResultFail(scannerResult);
        }
    }

    private void onScannerResultSuccess(ScannerResult scannerResult) {
        for (ScannerResultObserver observer : getObservers()) {
            observer.onScannerResultSuccess(scannerResult);
        }
    }
}
