/*
 * Loads a report's detail by id through ProtocolImpl.getPrimitivePhyExamDetails in a BackForeTask
 * and notifies each ExaminationReportDetailObserver. onFore reads the result field that onBack set
 * and calls either onFailed or onSuccess.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.ExaminationReportDetailObserver;

public class ExaminationReportDetailLogic extends BaseLogic<ExaminationReportDetailObserver> {

	public static ExaminationReportDetailLogic getInstance() {
		return Singlton.getInstance(ExaminationReportDetailLogic.class);
	}

	/**
	 * The id string is passed as given, and the method returns before the result exists.
	 */
	public void getExaminationReportDetail(final String id) {
		new BackForeTask(true) {

			ReportDetailEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					// Unlike the server-failure branch, a missing result reaches onFailed with
					// code -1 and a null message, so observers must handle a null msg.
					getExaminatinReportDetailFail(-1, null);
				} else if (result.getRetcode() != 0) {
					getExaminatinReportDetailFail(result.getRetcode(), result.getMessage());
				} else {
					getExaminatinReportDetailSucc(result);
				}

			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getPrimitivePhyExamDetails(id);
			}
		};
	}

	private void getExaminatinReportDetailFail(int resultCode, String msg) {
		for (ExaminationReportDetailObserver observer : this.getObservers()) {
			observer.onFailed(resultCode, msg);
		}
	}
	
	private void getExaminatinReportDetailSucc(ReportDetailEntity entity) {
		for (ExaminationReportDetailObserver observer : this.getObservers()) {
			observer.onSuccess(entity);
		}
	}

}
