/*
 * Sends a points notice to the server and tells every registered PointsNoticeObserver how it went.
 * Each sendPointsNotice overload builds a BackForeTask whose onBack stores the ProtocolImpl
 * response in a field of the task, and whose onFore reads that field and picks one of two fire
 * methods. A null response becomes failure code -1 with the network-error string, and a nonzero
 * retcode becomes a failure with the server's code and message. Retcode 0 becomes success carrying
 * the entity's token and message. The instance comes from Singlton, so observers registered on it
 * are shared by every caller.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.PointsNoticeObserver;

public class PointsNoticeLogic extends BaseLogic<PointsNoticeObserver> {

    public static PointsNoticeLogic getInstance() {
        return Singlton.getInstance(PointsNoticeLogic.class);
    }

    /**
     * Passes serviceid along with businType; apart from that extra argument, the response is
     * handled exactly as in the one-argument overload.
     */
    public void sendPointsNotice(final int businType, final String serviceid) {
        new BackForeTask(true) {
            // Written in onBack and read in onFore, so it carries the response from one phase to
            // the other; it stays null when the protocol call yields no entity.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().sendPointsNotice(businType, serviceid);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    firePointsNoticeFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        firePointsNoticeFailed(result.getRetcode(), result.getMessage());
                    } else {
                        firePointsNoticeSucc(result.getToken(), result.getMessage());
                    }
                }
            }
        };

    }

    public void sendPointsNotice(final int businType) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().sendPointsNotice(businType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    firePointsNoticeFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        firePointsNoticeFailed(result.getRetcode(), result.getMessage());
                    } else {
                        firePointsNoticeSucc(result.getToken(), result.getMessage());
                    }
                }
            }
        };

    }

    /**
     * Success hands observers only the token and message pulled from the entity, not the entity
     * itself.
     */
    private void firePointsNoticeSucc(String token, String data) {
        for (PointsNoticeObserver observer : getObservers()) {
            observer.onPointsNoticeSuccess(token, data);
        }
    }

    private void firePointsNoticeFailed(int retCode, String tip) {
        for (PointsNoticeObserver observer : getObservers()) {
            observer.onPointsNoticeFailed(retCode, tip);
        }
    }
}
