/*
 * Singleton that fetches a person's device list through ProtocolImpl and reports the outcome to
 * every registered DeviceObserver. Each getDeviceList call builds a BackForeTask: onBack stores
 * the response in a field of the task, and onFore turns it into one callback per observer. A null
 * response gives retCode -1 with the network error string. A nonzero retcode passes the server
 * code and message through. Retcode 0 saves the response token into the user cache before
 * onRequestSuccess is called.
 */
package com.vellator.lovehealth.family;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class DeviceLogic  extends BaseLogic<DeviceObserver> {

    public static DeviceLogic getInstance() {
        return Singlton.getInstance(DeviceLogic.class);
    }

    /**
     * 获取设备列表
     *
     * @param optype     操作类型
     * @param personId   用户ID
     * @param deviceType 设备类型
     */
    public void getDeviceList(final int optype, final String personId,
                          final int deviceType) {
        // The task keeps its own result field, so overlapping calls do not overwrite each other's
        // response.
        new BackForeTask(true) {
            private DeviceListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDeviceListEntity(optype, personId, deviceType);
            }

            @Override
            public void onFore() {
                // A null response is reported as code -1 together with the local network error
                // text.
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources()
                            .getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    } else {
                        // The token is stored before observers run, so they already see the new
                        // token in the user cache.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 获取设备列表
     *
     * @param optype   操作类型
     * @param personId 用户ID
     */
    public void getDeviceList(final int optype, final String personId) {
        // Same flow as the three-argument overload, with deviceType fixed at 0.
        new BackForeTask(true) {
            private DeviceListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDeviceListEntity(optype, personId, 0);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    } else {
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    /**
     * Passes the same code and message to every observer registered on this logic.
     */
    private void fireRequestFail(int retCode, String msg) {
        for (DeviceObserver observer : getObservers()) {
            observer.onRequestFailed(retCode, msg);
        }
    }

    private void fireRequestSucc(DeviceListEntity obj) {
        for (DeviceObserver observer : getObservers()) {
            observer.onRequestSuccess(obj);
        }
    }
}
