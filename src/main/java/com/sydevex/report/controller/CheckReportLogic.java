/*
 * Fetches a check report through ProtocolImpl in a BackForeTask and reports the outcome to every
 * registered CheckReportObserver. onBack stores the protocol result in a field of the task, and
 * onFore reads it and picks one of three outcomes: no result, a nonzero retcode, or success.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.CheckReportObserver;

public class CheckReportLogic extends BaseLogic<CheckReportObserver> {

	public static CheckReportLogic getInstance() {
        return Singlton.getInstance(CheckReportLogic.class);
    }
	
	/**
	 * All five arguments go unchanged to the protocol call; the method returns no value, so
	 * callers learn the outcome only through observer callbacks.
	 */
	public void getCheckReportEntity(final int type, final int childType, final int typeFlag, final String reportId, final String hmoId) {
		new BackForeTask(true) {

			CheckReportEntity result = null;

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getCheckReportEntity(type, childType, typeFlag, reportId, hmoId);
			}

			@Override
			public void onFore() {
				if (result == null) {
					// A null result is reported with code -1 and the localized network error
					// string, not a server message.
					fireRequestFail(-1,  HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else if (result.getRetcode() != 0) {
					fireRequestFail(result.getRetcode(), result.getMessage());
				} else {
					// The token from a successful result is stored in the user cache before
					// observers are notified, so their success callbacks already see it.
					HealthApplication.mUserCache.setToken(result.getToken());
					fireRequestSucc(result);
				}
			}
		};
	}
	
	private void fireRequestFail(int resultCode, String msg) {
		for (CheckReportObserver observer : this.getObservers()) {
			observer.onGetCheckReportFail(resultCode, msg);
		}
	}
	
	private void fireRequestSucc(CheckReportEntity entity) {
		for (CheckReportObserver observer : this.getObservers()) {
			observer.onGetCheckReportSucc(entity);
		}
	}
}
