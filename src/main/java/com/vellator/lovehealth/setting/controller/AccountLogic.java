/*
 * Changes the account password through ProtocolImpl and reports the outcome to every registered
 * AccountLogicObserver. changePassword starts a BackForeTask whose onBack stores the server reply
 * in a field that onFore then inspects to choose the failure or success broadcast.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.setting.observer.AccountLogicObserver;

/**
 * 帐号Logic
 */
public class AccountLogic extends BaseLogic<AccountLogicObserver> {
	public static AccountLogic getInstance() {
		return Singlton.getInstance(AccountLogic.class);
	}

	public void changePassword(final String oldPswMd5, final String newPswMd5) {
		new BackForeTask(true) {
			// Carries the reply from onBack to onFore, and stays null if the protocol call returns
			// nothing.
			BaseEntity baseEntity = null;

			@Override
			public void onBack() {
                baseEntity = ProtocolImpl.getInstance().changePsw(oldPswMd5, newPswMd5);
			}

			@Override
			public void onFore() {
                // A null reply becomes failure code -1 with a null description. Any nonzero
                // retcode passes through with the server message, and only retcode 0 counts as
                // success.
                if (baseEntity == null) {
                    fireChangePswFail(-1, null);
                } else {
                    if (baseEntity.getRetcode() != 0) {
                        fireChangePswFail(baseEntity.getRetcode(), baseEntity.getMessage());
                    } else {
                        // On success, observers receive the reply's token in the messageTag
                        // parameter, along with the message.
                        fireChangePswSucc(baseEntity.getToken(), baseEntity.getMessage());
                    }
                }
			}
		};
	}

	private void fireChangePswFail(int retCode, String desc) {
		for (AccountLogicObserver ob : this.getObservers()) {
			ob.onChangePswFailed(retCode, desc);
		}
	}

	private void fireChangePswSucc(String messageTag, String desc) {
		for (AccountLogicObserver ob : this.getObservers()) {
			ob.onChangePswSuccess(messageTag, desc);
		}
	}
}
