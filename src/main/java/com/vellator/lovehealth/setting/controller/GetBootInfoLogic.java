/*
 * Loads boot page information from ProtocolImpl and passes the BootEntity, or a failure code and
 * message, to each GetBootInfoLogicObserver. getBootPageInfo fetches in onBack of a BackForeTask
 * and dispatches in onFore, with the entity field carrying the result between them.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BootEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.GetBootInfoLogicObserver;

public class GetBootInfoLogic extends BaseLogic<GetBootInfoLogicObserver> {

	public static GetBootInfoLogic getInstance() {
		return Singlton.getInstance(GetBootInfoLogic.class);
	}

	public void getBootPageInfo() {
		new BackForeTask(true) {
			BootEntity baseEntity = null;

			@Override
			public void onBack() {
				baseEntity = ProtocolImpl.getInstance().getBootPageInfo();
			}

			@Override
			public void onFore() {
				// A null entity maps to code -1 with the network-error string; only retcode 0
				// delivers the entity to observers.
				if (baseEntity == null) {
					fireGetBootInfoFailed(
							-1,
							HealthApplication.getContext().getResources().getString(
									R.string.str_network_error_msg));
				} else {
					if (baseEntity.getRetcode() != 0) {
						fireGetBootInfoFailed(baseEntity.getRetcode(), baseEntity.getMessage());
					} else {
						fireGetBootInfoSucc(baseEntity);
					}
				}
			}
		};
	}

	/**
	 * This is public, so other code can also raise this failure broadcast directly.
	 */
	public void fireGetBootInfoFailed(int retCode, String desc) {
		for (GetBootInfoLogicObserver ob : this.getObservers()) {
			ob.onGetBootInfoFailed(retCode, desc);
		}
	}

	public void fireGetBootInfoSucc(BootEntity baseEntity) {
		for (GetBootInfoLogicObserver ob : this.getObservers()) {
			ob.onGetBootInfoSuccess(baseEntity);
		}
	}
}
