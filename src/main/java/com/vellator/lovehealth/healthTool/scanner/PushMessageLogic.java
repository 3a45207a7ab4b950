/*
 * Fetches push-message data for a type and company code in a background task. It then reports the
 * outcome to every registered PushMessageObserver. A null reply becomes a failure with code -1 and
 * the network-timeout text. A non-zero retcode becomes a failure carrying the server's code and
 * message. Only retcode 0 counts as success.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PushRefreshEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class PushMessageLogic extends BaseLogic<PushMessageObserver> {

	/**
	 * Shared single instance from Singlton, so observers registered anywhere receive each result.
	 */
	public static PushMessageLogic getInstance() {
		return Singlton.getInstance(PushMessageLogic.class);
	}

	public void onGetPushMessage(final int type, final String companyCode) {
        new BackForeTask(true) {
            // Filled by onBack and read by onFore. It stays null if the protocol call returns
            // nothing.
            PushRefreshEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onGetPushMessage(type, companyCode);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    PushMessageLogic.this.onGetPushMessageFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
					if (result.getRetcode() != 0) {
						PushMessageLogic.this.onGetPushMessageFail(result.getRetcode(), result.getMessage());
					} else {
						PushMessageLogic.this.onGetPushMessageSuccess(result);
					}
                }
            }
        };
    }

	/**
	 * Each observer in getObservers() is called in turn with the same code and text.
	 */
	private void onGetPushMessageFail(int errorCode, String tips) {
        for (PushMessageObserver listener : getObservers()) {
			listener.onGetPushMessageFail(errorCode, tips);
        }
    }

	private void onGetPushMessageSuccess(PushRefreshEntity push) {
        for (PushMessageObserver listener : getObservers()) {
			listener.onGetPushMessageSuccess(push);
        }
    }
}
