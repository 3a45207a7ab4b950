/*
 * Requests a verification code for a mobile number and then checks a code the user entered,
 * reporting both steps through GetAuthCodeObserver. Each public method starts a BackForeTask whose
 * onBack fetches an entity from ProtocolImpl and whose onFore maps it to a callback. A successful
 * code request also stores the returned token in the shared HealthApplication.mUserCache.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AuthenticationEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;

public class GetAuthCodeLogic extends BaseLogic<GetAuthCodeObserver> {

	public static GetAuthCodeLogic getInstance() {
		return Singlton.getInstance(GetAuthCodeLogic.class);
	}

	public void getAuthCode(final String mobile, final int type) {
		new BackForeTask(true) {
			AuthenticationEntity baseEntity = null;

			@Override
			public void onFore() {
				if (baseEntity == null) {
					fireGetAuthCodeFail(
							-1,
							HealthApplication.getContext().getResources().getString(
									R.string.str_network_error_msg));
				} else {
					if (baseEntity.getRetcode() != 0) {
						fireGetAuthCodeFail(baseEntity.getRetcode(), baseEntity.getMessage());
					} else {
						// The token is cached before observers run, so a handler reacting to
						// success already sees it in mUserCache. Observers receive only the
						// message inside the data payload.
						HealthApplication.mUserCache.setToken(baseEntity.getToken());
						fireGetAuthCodeSucc(baseEntity.getData().getMessage());
					}
				}
			}

			@Override
			public void onBack() {
				baseEntity = ProtocolImpl.getInstance().getAuthenticationEntity(mobile, type);
			}
		};
	}

	/**
	 * The vcode and srand values go to ProtocolImpl unchanged; this class does not inspect them.
	 */
	public void getAuthCodeIsSame(final String mobile, final int type, final String vcode,
			final String srand) {
		new BackForeTask(true) {
			UserAuthEntity userAuthEntity = null;

			@Override
			public void onFore() {
				// Failures follow the same rule as getAuthCode: -1 with the network-error string
				// when there is no reply, otherwise the server retcode and message.
				if (userAuthEntity == null) {
					fireGetAuthCodeIsSameFail(
							-1,
							HealthApplication.getContext().getResources().getString(
									R.string.str_network_error_msg));
				} else {
					if (userAuthEntity.getRetcode() != 0) {
						fireGetAuthCodeIsSameFail(userAuthEntity.getRetcode(), userAuthEntity.getMessage());
					} else {
						// a returned user means the code check also logged in
						if (userAuthEntity.getData() != null && userAuthEntity.getData().getUser() != null
								&& userAuthEntity.getData().getUser().getUser() != null) {
							fireGetAuthCodeIsSameAndLoginSucc(userAuthEntity);
							return;
						}

						// Reached when data, its user, or the inner user is null, so observers get
						// the plain match callback and not the login one.
						fireGetAuthCodeIsSameSucc(userAuthEntity);
					}
				}
			}

			@Override
			public void onBack() {
				userAuthEntity = ProtocolImpl.getInstance().getUserAuthEntity(mobile, type, vcode, srand);
			}
		};
	}

	private void fireGetAuthCodeFail(int retCode, String desc) {
		for (GetAuthCodeObserver ob : this.getObservers()) {
			ob.onGetAuthCodeFail(retCode, desc);
		}
	}

	private void fireGetAuthCodeSucc(String desc) {
		for (GetAuthCodeObserver ob : this.getObservers()) {
			ob.onGetAuthCodeSucc(desc);
		}
	}

	private void fireGetAuthCodeIsSameFail(int retCode, String desc) {
		for (GetAuthCodeObserver ob : this.getObservers()) {
			ob.onGetAuthCodeIsSameFail(retCode, desc);
		}
	}

	private void fireGetAuthCodeIsSameSucc(UserAuthEntity userAuthEntity) {
		for (GetAuthCodeObserver ob : this.getObservers()) {
			ob.onGetAuthCodeIsSameSucc(userAuthEntity);
		}
	}

	private void fireGetAuthCodeIsSameAndLoginSucc(UserAuthEntity userAuthEntity) {
		for (GetAuthCodeObserver ob : this.getObservers()) {
			ob.onGetAuthCodeIsSameAndLoginSucc(userAuthEntity);
		}
	}

}
