/*
 * Finishes the password reset by sending the user name and new password through
 * ProtocolImpl.getResetPas and reporting the LoginEntity reply to every ForgetPWDObserver.
 * GetThirdStep's BackForeTask stores the reply in onBack, and onFore picks the failure or success
 * broadcast.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.ForgetPWDObserver;

public class ForgetPWDLogic extends BaseLogic<ForgetPWDObserver> {
	public static ForgetPWDLogic getInstance() {
		return Singlton.getInstance(ForgetPWDLogic.class);
	}

	public void GetThirdStep(final String userName, final String newPsw) {
		new BackForeTask(true) {
			// Shared between onBack and onFore; a null value means the protocol call gave no
			// reply.
			LoginEntity loginEntity = null;

			@Override
			public void onBack() {
				loginEntity = ProtocolImpl.getInstance().getResetPas(userName, newPsw);
			}

			@Override
			public void onFore() {
				// No reply is reported as code -1 with the localized network-error string. A
				// nonzero retcode passes on the server code and message, and retcode 0 hands the
				// whole LoginEntity to observers.
				if (loginEntity == null) {
					fireGetThirdStepFail(
							-1,
							HealthApplication.getContext().getResources().getString(
									R.string.str_network_error_msg));
				} else {
					if (loginEntity.getRetcode() != 0) {
						fireGetThirdStepFail(loginEntity.getRetcode(), loginEntity.getMessage());
					} else {
						fireGetThirdStepSucc(loginEntity);
					}
				}
			}
		};
	}

	public void fireGetThirdStepFail(int retCode, String desc) {
		for (ForgetPWDObserver ob : this.getObservers()) {
			ob.onGetThirdStepFail(retCode, desc);
		}
	}

	public void fireGetThirdStepSucc(LoginEntity loginEntity) {
		for (ForgetPWDObserver ob : this.getObservers()) {
			ob.onGetThirdStepSucc(loginEntity);
		}
	}

}
