/*
 * Fetches the step data source setting via ProtocolImpl.getStepDataSource in a BackForeTask. On
 * success it passes the StepDataSourceEntity to every StepDataSourceObserver. onBack stores the
 * entity, and onFore checks it, counting retcode 0 and retcode 17 alike as success. Observers are
 * called only through onGetStepDataSourceSuccess; null entities and other retcodes are routed to
 * fireGetUpdateMeFail.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.StepDataSourceObserver;

public class StepDataSourceLogic  extends BaseLogic<StepDataSourceObserver> {

    public static StepDataSourceLogic getInstance() {
        return Singlton.getInstance(StepDataSourceLogic.class);
    }

    public void requestStepDataSource() {
        new BackForeTask(true) {
            StepDataSourceEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getStepDataSource();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUpdateMeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else {
                    // retcode 17 is treated as success as well
                    if (result.getRetcode() != 0 && result.getRetcode() != 17) {
                        // For example, retcode 5 passes both tests and lands here, while 0 fails
                        // the first test and 17 fails the second, so both fall to the else.
                        fireGetUpdateMeFail(result.getRetcode(), result.getMessage());
                    }else
                        fireGetUpdateMeSucc(result);
                }
            }
        };
    }

    private void fireGetUpdateMeFail(int retCode, String tip) {
    }

    /**
     * The same entity instance goes to every observer in turn, so a change one observer makes to
     * it is seen by the next.
     */
    private void fireGetUpdateMeSucc(final StepDataSourceEntity entity) {
        for (final StepDataSourceObserver observer:getObservers()) {
            observer.onGetStepDataSourceSuccess(entity);
        }
    }

}
