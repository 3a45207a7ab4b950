/*
 * Binds a scanned device through a background network call and reports the outcome to registered
 * BindDeviceObserver instances. onBindDevice passes its arguments to ProtocolImpl in onBack, and
 * onFore classifies the result. A null result is a failure with code -1 and the network-timeout
 * text. Retcode 0 or 91 counts as success, and any other retcode is a failure carrying the server
 * message. On success the returned token is stored in the user cache before the observers are
 * notified.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class BindDeviceLogic extends BaseLogic<BindDeviceObserver> {

	public static BindDeviceLogic getInstance() {
        return Singlton.getInstance(BindDeviceLogic.class);
    }
	
	//设备绑定
    public void onBindDevice(final String qrCode, final String scanTime, final String deviceId,
                             final String companyType, final int deviceType,
                             final String cardId, final String personId, final String specificDeviceName) {

        // The anonymous task holds result as a field so the value fetched in onBack can be read in
        // onFore.
        new BackForeTask(true) {

            BindDeviceResult result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onBindDevice(qrCode, scanTime, deviceId, companyType, deviceType, cardId, personId, specificDeviceName);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onBindFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg), null);
                } else if (result.getRetcode() != 0) {
                	// 已经绑定过该设备
                	if (result.getRetcode() == 91) {
                        // Example: retcode 91 goes to onBindSuccess with the full result, so its
                        // token also replaces the cached one; retcode 5 goes to onBindFail(5,
                        // message, result).
                        onBindSuccess(result);	
                	}
                	else {
                		onBindFail(result.getRetcode(), result.getMessage(), result);	
                	}
                } else {
                	onBindSuccess(result);
                }
            }


        };
    }
    
    //设备绑定失败
    private void onBindFail(int code, String message, BindDeviceResult value) {
        // Every observer receives the same code, message and result; in the timeout case the
        // result is null.
        for (final BindDeviceObserver observer : getObservers()) {
        	observer.onBindFail(code, message, value);
        }
    }
    
    /**
     * The token is stored before the loop, so an observer that reads the user cache during
     * onBindSuccess already sees the new token.
     */
    private void onBindSuccess(BindDeviceResult result) {
    	//绑定成功返回新的token
    	HealthApplication.mUserCache.setToken(result.getToken());
        for (final BindDeviceObserver observer : getObservers()) {
        	observer.onBindSuccess(result);
        }
    }
}
