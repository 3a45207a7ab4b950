/*
 * Fetches the introduction details of one service by serviceId and broadcasts the outcome.
 * getServiceIntroduction stores the ProtocolImpl reply from onBack in the task's result field.
 * onFore sends it to every observer from getObservers(). The broadcast is a failure (code -1 for
 * no reply, or the server's nonzero retcode and message) or a success carrying the
 * ServiceIntroductionEntity.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ServiceIntroductionObserver;

public class ServiceIntroductionLogic extends BaseLogic<ServiceIntroductionObserver> {
	
	public static ServiceIntroductionLogic getInstance() {
		return Singlton.getInstance(ServiceIntroductionLogic.class);
	}

    /**
     * 获取服务信息
     *
     */
    public void getServiceIntroduction(final String serviceId) {
        new BackForeTask(true) {
			ServiceIntroductionEntity result = null;
            @Override
            public void onFore() {
                // Null covers any case where onBack produced no entity. The -1 code lets observers
                // tell this apart from a server retcode.
                if(result == null) {
					String errMsg = HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg);

					fireGetServiceIntroductionFailed(-1, errMsg);
                } else if(result.getRetcode() != 0){
					fireGetServiceIntroductionFailed(result.getRetcode(), result.getMessage());
                } else {
					fireServiceIntroductionSucc(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getServiceIntroduction(serviceId);
            }

        };
    }


	public void fireGetServiceIntroductionFailed(int errCode, String errMsg) {
		for (ServiceIntroductionObserver observer : getObservers()) {
			observer.onGetServiceIntroductionFailed(errCode, errMsg);
		}
	}

	/**
	 * Observers receive the entity exactly as the task holds it; nothing here filters or changes
	 * it.
	 */
	public void fireServiceIntroductionSucc(ServiceIntroductionEntity result) {
		for (ServiceIntroductionObserver observer : getObservers()) {
			observer.onGetServiceIntroductionSucc(result);
		}
	}
}
