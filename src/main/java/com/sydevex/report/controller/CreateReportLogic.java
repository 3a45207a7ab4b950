/*
 * Creates a report through ProtocolImpl in a BackForeTask and notifies every CreateReportObserver
 * of failure or success. onBack fills the task's result field, and onFore turns it into exactly
 * one kind of callback: code -1 with the timeout string when no result came back, the server
 * retcode and message when retcode is nonzero, otherwise the entity itself.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.CreateReportObserver;

public class CreateReportLogic extends BaseLogic<CreateReportObserver> {

	public static CreateReportLogic getInstance() {
		return Singlton.getInstance(CreateReportLogic.class);
	}

	/**
	 * Every argument, including templete, is passed as is to ProtocolImpl.createReport; the method
	 * returns at once and the outcome arrives only through observers.
	 */
	public void createReport(final int reportType, final String medCorpName, final String medDateString, final String comments
			,final String examItems, final int  templete) {
		new BackForeTask(true) {

			CreateReportEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					onCreateFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				} else if (result.getRetcode() != 0) {
					onCreateFail(result.getRetcode(), result.getMessage());
				} else {
					onCreateSuccess(result);
				}

			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().createReport(reportType, medCorpName, medDateString, comments, examItems, templete);
			}
		};
	}

	private void onCreateFail(int resultCode, String msg) {
		for (CreateReportObserver observer : this.getObservers()) {
			observer.onCreateReportFail(resultCode, msg);
		}
	}

	private void onCreateSuccess(CreateReportEntity entity) {
		for (CreateReportObserver observer : this.getObservers()) {
			observer.onCreateReportSuccess(entity);
		}
	}

}
