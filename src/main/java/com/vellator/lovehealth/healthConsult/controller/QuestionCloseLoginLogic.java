/*
 * Submits a consult's closing feedback and tells observers whether the server accepted it. The
 * feedback is the group, order, label, type, degree, satisfaction and result degree.
 * getConsultSolve runs ProtocolImpl.getConsultSolve through a BackForeTask. Its onFore maps a null
 * reply to code -1 with the network error string, a nonzero retcode to that code and message, and
 * retcode 0 to onSuccess with the raw BaseEntity.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.QuestionCloseObserver;

public class QuestionCloseLoginLogic extends BaseLogic<QuestionCloseObserver> {
	public static QuestionCloseLoginLogic getInstance() {
		return Singlton.getInstance(QuestionCloseLoginLogic.class);
	}

	public void getConsultSolve(final int groupId, final String consultOrderId,
								final String consultLabel, final String consultType, final int consultDegree,
								final int satisfied, final String consultResultDegree) {
		new BackForeTask(true) {
			// Only the retcode and message of this BaseEntity are inspected; on success the whole
			// entity goes to observers.
			BaseEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					String errMsg = HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg);
					fireConsultSolveFailed(-1, errMsg);
				} else if (result.getRetcode() != 0) {
					fireConsultSolveFailed(result.getRetcode(),
							result.getMessage());
				} else {
					fireConsultSolveSucc(result);
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getConsultSolve(groupId, consultOrderId,
						consultLabel, consultType, consultDegree, satisfied, consultResultDegree);
			}
		};
	}

	/**
	 * Every observer registered on this object gets the same entity. Nothing routes a reply to the
	 * caller that made the request, so an observer sees the reply to any caller's submission.
	 */
	public void fireConsultSolveSucc(BaseEntity result) {
		for (QuestionCloseObserver observer : getObservers()) {
			observer.onSuccess(result);
		}
	}

	public void fireConsultSolveFailed(int errCode, String errMsg) {
		for (QuestionCloseObserver observer : getObservers()) {
			observer.onFailed(errCode, errMsg);
		}
	}

}
