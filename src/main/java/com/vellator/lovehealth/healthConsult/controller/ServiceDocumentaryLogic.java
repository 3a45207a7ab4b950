/*
 * Loads one page of service follow-up records for a consult and hands them to observers.
 * getServiceDocumentary passes pageSize, currentPage and consultId straight to ProtocolImpl in
 * onBack. onFore then picks one of three outcomes from the stored entity: null gives code -1 with
 * the localized network error text, a nonzero retcode gives the server's code and message, and
 * retcode 0 gives the entity itself.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ServiceDocumentaryObserver;

public class ServiceDocumentaryLogic extends BaseLogic<ServiceDocumentaryObserver> {

	public static ServiceDocumentaryLogic getInstance() {
		return Singlton.getInstance(ServiceDocumentaryLogic.class);
	}

	/**
	 * 获取服务跟单记录
	 * 
	 */
	public void getServiceDocumentary(final int pageSize, final int currentPage, final String consultId) {
		new BackForeTask(true) {
			ServiceDocumentaryEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					String errMsg = HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg);
					fireGetServiceDocumentaryFailed(-1, errMsg);
				} else if (result.getRetcode() != 0) {
					fireGetServiceDocumentaryFailed(result.getRetcode(),
							result.getMessage());
				} else {
					fireServiceDocumentarySucc(result);
				}
			}

			@Override
			public void onBack() {
				// No paging bounds are checked here; whatever values the caller passes, including
				// 0 or negatives, reach the protocol unchanged.
				result = ProtocolImpl.getInstance().getServiceDocumentary(pageSize, currentPage, consultId);
			}

		};
	}


	public void fireGetServiceDocumentaryFailed(int errCode, String errMsg) {
		for (ServiceDocumentaryObserver observer : getObservers()) {
			observer.onGetServiceDocumentaryFailed(errCode, errMsg);
		}
	}

	public void fireServiceDocumentarySucc(ServiceDocumentaryEntity result) {
		for (ServiceDocumentaryObserver observer : getObservers()) {
			observer.onGetServiceDocumentarySucc(result);
		}
	}
}
