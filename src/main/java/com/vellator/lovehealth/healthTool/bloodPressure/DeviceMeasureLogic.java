/*
 * Requests a device measurement from the server for a company code and type, optionally for one
 * person, and reports the outcome to every registered DeviceMeasureObserver. Each request is an
 * anonymous task. Its onBack calls ProtocolImpl and keeps the response in the task's result field,
 * and its onFore reads that field to choose onNotBind or onBinded. A successful response also
 * replaces the cached user token before observers are told.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

import java.util.Iterator;

public class DeviceMeasureLogic extends BaseLogic<DeviceMeasureObserver> {

    public static DeviceMeasureLogic getInstance() {
        return Singlton.getInstance(DeviceMeasureLogic.class);
    }

    /**
     * A null response is reported with code -1 and the network-timeout text. A non-zero retcode
     * passes the server's code and message through. Only retcode 0 counts as bound.
     */
    public void onDeviceMeasure(final String ccode, final String type) {
        new BackForeTask(true) {

            DeviceMeasureEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDeviceMeasure(ccode, type);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    onNotBind(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (0 != result.getRetcode()) {
                    onNotBind(result.getRetcode(), result.getMessage());
                } else {
                    onBinded(result);
                }
            }
        };
    }

    /**
     * Follows the same flow as the two-argument form, but forwards the person id to ProtocolImpl
     * as a third argument.
     */
    public void onDeviceMeasure(final String ccode, final String type, final String personId) {
        new BackForeTask(true) {

            DeviceMeasureEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDeviceMeasure(ccode, type, personId);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    onNotBind(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (0 != result.getRetcode()) {
                    onNotBind(result.getRetcode(), result.getMessage());
                } else {
                    onBinded(result);
                }
            }
        };
    }

    private void onNotBind(int retcode, String message) {
        Iterator<DeviceMeasureObserver> it = getObservers().iterator();
        while (it.hasNext()) {
            it.next().onDeviceNotBind(retcode, message);
        }
    }

    private void onBinded(DeviceMeasureEntity result) {
        // The token is stored before the observer loop, so observers that read mUserCache inside
        // onDeviceBinded already see the new token.
        HealthApplication.mUserCache.setToken(result.getToken());
        Iterator<DeviceMeasureObserver> it = getObservers().iterator();
        while (it.hasNext()) {
            it.next().onDeviceBinded(result);
        }
    }
}
