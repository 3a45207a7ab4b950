/*
 * Asks the server to remind a doctor about one consult, identified by consultClientId, and relays
 * the result to observers. remindDoctor sends the request through a BackForeTask. Its onFore
 * reports a null reply as code -1 with the network error string, a nonzero retcode with the
 * server's code and message, and otherwise the BaseEntity as success.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.RemindDoctorObserver;

public class RemindDoctorLogic extends BaseLogic<RemindDoctorObserver> {

	public static RemindDoctorLogic getInstance() {
		return Singlton.getInstance(RemindDoctorLogic.class);
	}

	/**
	 * 提醒医生
	 * 
	 */
	public void remindDoctor(final String consultClientId) {
		new BackForeTask(true) {
			BaseEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					String errMsg = HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg);
					fireRemindDoctorListFailed(-1, errMsg);
				} else if (result.getRetcode() != 0) {
					fireRemindDoctorListFailed(result.getRetcode(),
							result.getMessage());
				} else {
					fireRemindDoctorListSucc(result);
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().remindDoctor(consultClientId);
			}

		};
	}

	/**
	 * The payload is a single reminder result, not a list, and each registered observer receives
	 * the same code and message.
	 */
	public void fireRemindDoctorListFailed(int errCode, String errMsg) {
		for (RemindDoctorObserver observer : getObservers()) {
			observer.onGetRemindDoctorObserverFailed(errCode, errMsg);
		}
	}

	public void fireRemindDoctorListSucc(BaseEntity result) {
		for (RemindDoctorObserver observer : getObservers()) {
			observer.onGetRemindDoctorObserverSucc(result);
		}
	}
}
