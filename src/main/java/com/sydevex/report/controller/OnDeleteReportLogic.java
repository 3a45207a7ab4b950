/*
 * Deletes a report by id through ProtocolImpl.getDeleteReport in a BackForeTask and relays the
 * BaseEntity outcome to each OnDeleteReportObserver through onDeleteFailed or onDeleteSuccess.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.OnDeleteReportObserver;

public class OnDeleteReportLogic extends BaseLogic<OnDeleteReportObserver> {

	public static OnDeleteReportLogic getInstance() {
		return Singlton.getInstance(OnDeleteReportLogic.class);
	}

	/**
	 * Returns at once; the id is passed unchanged, and the outcome comes only through observer
	 * callbacks.
	 */
	public void getOnloadOkReport(final String id) {
		new BackForeTask(true) {

			BaseEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					// With no result, observers get code -1 and a null message rather than a
					// localized string.
					getOnloadOkReportFail(-1, null);
				} else if (result.getRetcode() != 0) {
					getOnloadOkReportFail(result.getRetcode(), result.getMessage());
				} else {
					getOnloadOkReportSucc(result);
				}

			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getDeleteReport(id);
			}
		};
	}

	private void getOnloadOkReportFail(int resultCode, String msg) {
		for (OnDeleteReportObserver observer : this.getObservers()) {
			observer.onDeleteFailed(resultCode, msg);
		}
	}

	private void getOnloadOkReportSucc(BaseEntity entity) {
		for (OnDeleteReportObserver observer : this.getObservers()) {
			observer.onDeleteSuccess(entity);
		}
	}

}
