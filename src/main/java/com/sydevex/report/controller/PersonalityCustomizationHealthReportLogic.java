/*
 * Requests the full list of personalized health reports through ProtocolImpl in a BackForeTask and
 * hands the outcome to each PersonalityCustomizationHealthReportObserver. The request takes no
 * arguments; onBack stores the entity, and onFore picks the callback from it.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.PersonalityCustomizationHealthReportObserver;

import java.util.List;

/**
 * 功能：个性化。。拿到所有的个性化报告列表的
 */
public class PersonalityCustomizationHealthReportLogic extends BaseLogic<PersonalityCustomizationHealthReportObserver> {

    public static PersonalityCustomizationHealthReportLogic getInstance() {
        return Singlton.getInstance(PersonalityCustomizationHealthReportLogic.class);
    }

    //================================================================================
    // 获取所有个性化报告
    //================================================================================

    public void getPersonalityCustomizationHealthReport() {

        // Each call creates a new task with its own result field, so separate calls do not share
        // results.
        new BackForeTask(true) {
            PersonalityCustomizationHealthReportEntity result = null;

            @Override
            public void onFore() {
                // A null result becomes code -1 with a null message, a nonzero retcode passes the
                // server code and message, and only retcode 0 reaches onGetHealthReportSuccess.
                if (result == null)
                    onGetReportListFail(-1, null);
                else if (result.getRetcode() != 0)
                    onGetReportListFail(result.getRetcode(), result.getMessage());
                else
                    onGetReportListSuccess(result);
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPersonalityCustomizationHealthReport();
            }
        };
    }

    private void onGetReportListFail(int retcode, String message) {
        // Observers are read from this instance when the outcome is dispatched, not when the
        // request starts.
        List<PersonalityCustomizationHealthReportObserver> observers = this.getObservers();
        for (PersonalityCustomizationHealthReportObserver observer : observers) {
            observer.onGetHealthReportFail(retcode, message);
        }
    }

    private void onGetReportListSuccess(PersonalityCustomizationHealthReportEntity entity) {
        List<PersonalityCustomizationHealthReportObserver> observers = this.getObservers();
        for (PersonalityCustomizationHealthReportObserver observer : observers) {
            observer.onGetHealthReportSuccess(entity);
        }
    }


}
