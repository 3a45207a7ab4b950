/*
 * Deletes images by id through ProtocolImpl inside a BackForeTask and relays the outcome to each
 * DeleteImageObserver. The result field set in onBack is read in onFore: null becomes code -1 with
 * the timeout string, a nonzero retcode is forwarded with the server message, and retcode 0 passes
 * the whole BaseEntity to the success callback.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.DeleteImageObserver;

import java.util.ArrayList;
import java.util.List;

public class DeleteImageLogic extends BaseLogic<DeleteImageObserver> {

    public static DeleteImageLogic getInstance() {
        return Singlton.getInstance(DeleteImageLogic.class);
    }

    /**
     * The ids list is handed to deleteImages as given; this method does not check it for null or
     * empty.
     */
    public void deleteImage(final ArrayList<Integer> ids) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteImages(ids);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    deleteImageFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    deleteImageFail(result.getRetcode(), result.getMessage());
                } else {
                    deleteImageSuccess(result);
                }
            }
        };
    }

    private void deleteImageSuccess(BaseEntity entity) {
        // Only observers registered on this instance are notified; if none are registered, the
        // result reaches no one.
        List<DeleteImageObserver> observers = this.getObservers();
        for (DeleteImageObserver observer : observers) {
            observer.onDeleteImageSuccess(entity);
        }
    }

    private void deleteImageFail(int code, String errorMsg) {
        List<DeleteImageObserver> observers = this.getObservers();
        for (DeleteImageObserver observer : observers) {
            observer.onDeleteImageFail(code, errorMsg);
        }
    }
}
