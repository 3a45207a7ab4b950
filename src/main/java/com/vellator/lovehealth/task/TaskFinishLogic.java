/*
 * Sends a task-finish request for a task id and exam id and reports the outcome to every
 * registered TaskFinishObserver. taskFinish builds a task whose onBack stores the protocol result
 * in a shared field. Its onFore reads that field, stores the new token when retcode is 0 and then
 * notifies observers.
 */
package com.vellator.lovehealth.task;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class TaskFinishLogic extends BaseLogic<TaskFinishObserver> {
    public static TaskFinishLogic getInstance() {
        return Singlton.getInstance(TaskFinishLogic.class);
    }


    public void taskFinish(final int taskid, final int examid) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                if (null != result) {
                    if (result.getRetcode() == 0) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                }

                // A null result is reported as code -1 with no message. Retcode 0 or 17 calls
                // onTaskFinishSuccess, and any other code passes the server's code and message to
                // onTaskFinishFailed.
                if (null == result) {
                    fireTaskFinishFail(-1, null);
                } else {
                    if (result.getRetcode() == 0 || result.getRetcode() == 17) {

                        fireTaskFinishSucc(result.getToken(), result);
                    } else {
                        fireTaskFinishFail(result.getRetcode(), result.getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getTaskFinish(taskid, examid);
            }
        };
    }

    private void fireTaskFinishFail(int retCode, String msg) {
        for (TaskFinishObserver ob : getObservers()) {
            ob.onTaskFinishFailed(retCode, msg);
        }
    }

    private void fireTaskFinishSucc(String token, BaseEntity baseEntity) {
        for (TaskFinishObserver ob : getObservers()) {
            ob.onTaskFinishSuccess(token, baseEntity);
        }
    }
}
