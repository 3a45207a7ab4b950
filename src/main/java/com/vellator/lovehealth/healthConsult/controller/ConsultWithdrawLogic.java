/*
 * Withdraws a consultation reply and tells every registered ConsultWithdrawObserver how it went.
 * consultWithdraw builds a BackForeTask whose onBack calls ProtocolImpl.consultWithdraw with the
 * two ids and keeps the reply. Its onFore then routes that reply to fireConsultWithdrawFailed or
 * fireConsultWithdrawSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ConsultWithdrawObserver;

public class ConsultWithdrawLogic extends BaseLogic<ConsultWithdrawObserver> {

    public static ConsultWithdrawLogic getInstance() {
        return Singlton.getInstance(ConsultWithdrawLogic.class);
    }

    public void consultWithdraw(final long consultId, final long replyId){
        new BackForeTask(true) {
            // Set in onBack and checked in onFore; it stays null when no reply was stored.
            BaseEntity result = null;
            @Override
            public void onFore() {
                // A null result becomes code -1 with the localized network error text. A nonzero
                // retcode forwards the server's code and message, and retcode 0 counts as success.
                if(result == null){
                    fireConsultWithdrawFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    fireConsultWithdrawFailed(result.getRetcode(),result.getMessage());
                }else{
                    fireConsultWithdrawSucc(result);
                }

            }
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().consultWithdraw(consultId,replyId);
            }
        };
    }


    public void fireConsultWithdrawFailed(int code, String msg){
        for (ConsultWithdrawObserver ob : getObservers()) {
            ob.onConsultWithdrawFailed(code, msg);
        }
    }

    /**
     * Passes the BaseEntity itself, so observers can still read the retcode and message of the
     * successful reply.
     */
    public void fireConsultWithdrawSucc(BaseEntity data){
        for (ConsultWithdrawObserver ob : getObservers()) {
            ob.oConsultWithdrawSucc(data);
        }
    }

}
