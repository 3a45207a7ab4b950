/*
 * Fetches the device list for a device type and person through ProtocolImpl and sends the result
 * to each registered BloodSugarDeviceListObserver. The anonymous task stores the response in
 * onBack. In onFore, a null response or a non-zero retcode goes to the failure callback, and
 * retcode 0 goes to the success callback.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BloodSugarDeviceListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

import java.util.Iterator;

public class BloodSugarDeviceListLogic extends BaseLogic<BloodSugarDeviceListObserver> {

    public static BloodSugarDeviceListLogic getInstance() {
        return Singlton.getInstance(BloodSugarDeviceListLogic.class);
    }

    public void getBloodSugerDeviceList(final int deviceType, final String personId) {
        new BackForeTask(true) {
            BloodSugarDeviceListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getBloodSugerDeviceList(deviceType, personId);

            }

            @Override
            public void onFore() {
                // A null response is reported as code -1 with the network-error string, so
                // observers still get a message to show.
                if (null == result) {
                    fireBloodSugerDeviceFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (0 != result.getRetcode()) {
                    fireBloodSugerDeviceFailed(result.getRetcode(), result.getMessage());
                } else {
                    fireBloodSugerDeviceSucc(result);
                }
            }
        };
    }

    /**
     * Public, unlike the private equivalents in DeviceMeasureLogic, so code outside this class can
     * also push a result to the registered observers.
     */
    public void fireBloodSugerDeviceFailed(int code, String msg) {
        Iterator<BloodSugarDeviceListObserver> it = getObservers().iterator();
        while (it.hasNext()) {
            it.next().onGetBloodSugerDeviceListFailed(code, msg);
        }
    }

    public void fireBloodSugerDeviceSucc(BloodSugarDeviceListEntity result) {
        Iterator<BloodSugarDeviceListObserver> it = getObservers().iterator();
        while (it.hasNext()) {
            it.next().onGetBloodSugerDeviceListObserverSucc(result);
        }
    }
}
