/*
 * Asks the server to unbind a device identified by serial number, company code, person id and
 * device type, and reports the outcome to every registered UnBindDeviceObserver. Callers share the
 * instance from getInstance; an anonymous task makes the request in onBack and dispatches the
 * reply in onFore.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class UnBindDeviceLogic extends BaseLogic<UnBindDeviceObserver> {

    public static UnBindDeviceLogic getInstance() {
        return Singlton.getInstance(UnBindDeviceLogic.class);
    }

    /**
     * A null reply is reported as a failure with retcode -1 and the app's network timeout message.
     * A nonzero retcode passes the server's code and message through unchanged. Retcode 0 reports
     * success along with the server's message.
     */
    public void onUnBindDevice(final String sn, final String companyCode, final String personId, final int deviceType) {
        new BackForeTask(true) {
            BaseEntity unBindDeviceResult = null;
            @Override
            public void onBack() {
                unBindDeviceResult = ProtocolImpl.getInstance().onUnBindDevice(sn, companyCode, personId, deviceType);
            }

            @Override
            public void onFore() {
                if (null == unBindDeviceResult) {
                    onUnBindFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (unBindDeviceResult.getRetcode() != 0) {
                    onUnBindFail(unBindDeviceResult.getRetcode(), unBindDeviceResult.getMessage());
                } else {
                    onUnBindSuccess(unBindDeviceResult.getRetcode(), unBindDeviceResult.getMessage());
                }
            }
        };
    }

    private void onUnBindFail(int retcode, String message) {
        for (UnBindDeviceObserver observer : getObservers()) {
            observer.onUnBindFail(retcode, message);
        }
    }

    private void onUnBindSuccess(int retcode, String message) {
        for (UnBindDeviceObserver observer : getObservers()) {
            observer.onUnBindSuccess(retcode, message);
        }
    }
}
