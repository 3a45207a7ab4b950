/*
 * Requests the doctor list for one HMO id through ProtocolImpl in a BackForeTask and hands the
 * outcome to FindMyPositiveDoctorObserver listeners. onFore is declared before onBack, but onBack
 * is the step that fills result and onFore only reads it. On retcode 0 the returned token is
 * written to the user cache before observers are notified; a null response becomes -1 with the
 * network-error text, and any other retcode passes the server code and message through.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.FindMyPositiveDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.FindMyPositiveDoctorObserver;

public class FindMyPositiveDoctorLogic extends BaseLogic<FindMyPositiveDoctorObserver> {

    public static FindMyPositiveDoctorLogic getInstance() {
        return Singlton.getInstance(FindMyPositiveDoctorLogic.class);
    }

    public void getFindMyPositiveDoctorList(final String hmoId) {

        new BackForeTask(true) {

            FindMyPositiveDoctorEntity result = null;

            @Override
            public void onFore() {

                if (result == null) {

                    fireFindDoctorListFailed(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));

                } else {

                    if (result.getRetcode() == 0) {

                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireFindDoctorListSucc(result);

                    } else {

                        fireFindDoctorListFailed(result.getRetcode(), result.getMessage());

                    }

                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFindMyPositiveDoctorList(hmoId);
            }
        };

    }


    /**
     * Public, so code outside the task can also push a failure to the same observers without
     * making a request.
     */
    public void fireFindDoctorListFailed(int code, String message) {

        for (FindMyPositiveDoctorObserver observer : getObservers()) {

            observer.onGetFindDoctorObserverFailed(code, message);

        }

    }

    /**
     * Public as well; it passes the entity to each observer unchanged.
     */
    public void fireFindDoctorListSucc(FindMyPositiveDoctorEntity result) {

        for (FindMyPositiveDoctorObserver observer : getObservers()) {

            observer.onGetFindDoctorObserverSucc(result);

        }

    }


}
