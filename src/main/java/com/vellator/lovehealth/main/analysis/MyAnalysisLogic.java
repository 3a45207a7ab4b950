/*
 * Singleton that fetches the data analysis through ProtocolImpl and broadcasts the outcome to
 * every registered MyAnalysisObserver. onBack runs the request and onFore sorts the result into
 * failure or success before notifying.
 */
package com.vellator.lovehealth.main.analysis;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

/**
 * 我的数据分析获取逻辑
 */
public class MyAnalysisLogic extends BaseLogic<MyAnalysisObserver> {
    public static MyAnalysisLogic getInstance() {
        return Singlton.getInstance(MyAnalysisLogic.class);
    }

    public void getMyAnalysis() {
        // Each call creates a separate task, so overlapping calls each notify all observers.
        new BackForeTask(true) {
            MyAnalysisEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyAnalysis();
            }
            @Override
            public void onFore() {
                // A null result is reported as error -1 with no message; a nonzero retcode passes
                // the server's code and message on; only retcode 0 counts as success.
                if (null == result) {
                    fireMyAnalysisFail(-1, null);
                } else if (0 != result.getRetcode()) {
                    fireMyAnalysisFail(result.getRetcode(), result.getMessage());
                } else { // 请求成功
                    fireMyAnalysisSucc(result);
                }
            }
        };
    }

    private void fireMyAnalysisFail(int error, String errmsg) {
        // Every observer registered at this moment gets the same failure.
        for (MyAnalysisObserver listener : getObservers()) {
            listener.onGetAnalysisFailed(error,errmsg);
        }
    }

    private void fireMyAnalysisSucc(MyAnalysisEntity result) {
        for (MyAnalysisObserver listener : getObservers()) {
            listener.onGetAnalysisSuccess(result);
        }
    }

}
