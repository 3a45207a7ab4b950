/*
 * Fetches a page of personal conversation data and reports it to registered observers.
 * getPersonalConversation builds a BackForeTask whose onBack stores the ProtocolImpl reply in a
 * field, and onFore then turns that reply into a failure or success broadcast. Both broadcasts
 * walk getObservers() from BaseLogic, so every observer registered on this logic object receives
 * each outcome.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationObserver;

public class PersonalConversationLogic extends BaseLogic<PersonalConversationObserver> {
	public static PersonalConversationLogic getInstance() {
		return Singlton.getInstance(PersonalConversationLogic.class);
	}

	public void getPersonalConversation(final long queryTime,
			final int pageSize, final int fromWhere,
			final String consultId, final int queryType, final String nextId) {

		new BackForeTask(true) {
			// Holds the reply between onBack and onFore; if the protocol call yields nothing it
			// stays null, which onFore reports as a network error with code -1.
			PersonalConversationEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					String errMsg = HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg);
					firePersonalConversationFailed(-1, errMsg);
				} else if (result.getRetcode() != 0) {
					firePersonalConversationFailed(result.getRetcode(),
							result.getMessage());
				} else {
					firePersonalConversationSucc(result);
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getPersonalConversation(
						queryTime, pageSize, fromWhere, consultId,queryType, nextId);
			}
		};
	}

	public void firePersonalConversationFailed(int errCode, String errMsg) {
		for (PersonalConversationObserver observer : getObservers()) {
			observer.onGetPersonalConversationFailed(errCode, errMsg);
		}
	}

	public void firePersonalConversationSucc(PersonalConversationEntity result) {
		for (PersonalConversationObserver observer : getObservers()) {
			observer.onGetPersonalConversationSucc(result);
		}
	}
}
