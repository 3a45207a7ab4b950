/*
 * Runs the photo upload on a background task and reports the outcome to every registered
 * UrineRoutineUploadObserver. onBack calls the protocol layer and keeps the raw response string,
 * and onFore sorts it by its text prefix into a success with record id and creation time, or a
 * failure with code and message.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.util.JsonUtil;

public class UrineRoutineUploadLogic extends BaseLogic<UrineRoutineUploadObserver> {

    public static UrineRoutineUploadLogic getInstance() {
        return Singlton.getInstance(UrineRoutineUploadLogic.class);
    }


    public void onUploadImage(final String imagePath, final String userToken, final String ndfServerUrl, final String ndfAppKey) {
        new BackForeTask(true) {
            String result = null;

            @Override
            public void onBack() {
                // Runs in onBack and only stores the raw response; parsing and observer calls wait
                // for onFore.
                result = NiaoDaiFuProtocolImpl.getInstance().onUploadImage(imagePath, userToken, ndfServerUrl, ndfAppKey);
            }

            @Override
            public void onFore() {
                // A null response, such as when no reply was received, is reported as code -1 with
                // a null message, which the activity turns into its default hint.
                if (result == null) {
                    onUploadFail(-1, null);
                    return;
                }
                // Success is decided on the raw text, so only a body that begins exactly with
                // {"error":0 with no spaces takes this branch. Any other body is parsed as an
                // error.
                if (result.startsWith("{\"error\":0")) {
                    UrineRoutineUploadResultEntity entity = JsonUtil.parse(result, UrineRoutineUploadResultEntity.class);
                    onUploadSuccess(entity.getData().getRecord_id(), entity.getData().getCreated());
                } else {
                    UrineRoutineUploadErrorEntity entity = JsonUtil.parse(result, UrineRoutineUploadErrorEntity.class);
                    // A body that cannot be parsed as an error entity is reported with the same -1
                    // and null message as an empty response.
                    if (entity == null) {
                        onUploadFail(-1, null);
                        return;
                    }
                    onUploadFail(entity.getError(), entity.getError_msg());
                }
            }
        };
    }

    private void onUploadSuccess(int recordId, long created) {
        for (UrineRoutineUploadObserver observer : getObservers()) {
            observer.onUploadSuccess(recordId, created);
        }
    }

    private void onUploadFail(int errcode, String errorMsg) {
        for (UrineRoutineUploadObserver observer : getObservers()) {
            observer.onUploadFail(errcode, errorMsg);
        }
    }
}
