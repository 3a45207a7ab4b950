/*
 * Sends a conversation message, optionally with one file path, and reports the server's reply to
 * observers. getPersonalConversationOnload wraps the ProtocolImpl call in a BackForeTask. Its
 * onBack picks the request form from the path, and its onFore turns the stored reply into a
 * failure or success broadcast over getObservers(). A null reply becomes code -1 with the
 * localized network error text.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationOnloadObserver;

public class PersonalConversationOnloadLogic extends
		BaseLogic<PersonalConversationOnloadObserver> {

	public static PersonalConversationOnloadLogic getInstance() {
		return Singlton.getInstance(PersonalConversationOnloadLogic.class);
	}

	public void getPersonalConversationOnload(final String content, final String path,
			final String doctorId, final int queryType,
			final long clientMsgId, final String dicId, final String serviceId, final String doctorUserId) {
		new BackForeTask(true) {
			PersonalConversationEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					String errMsg = HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg);
					firePersonalConversationOnloadFailed(-1, errMsg);
				} else if (result.getRetcode() != 0) {
					firePersonalConversationOnloadFailed(result.getRetcode(),
							result.getMessage());
				} else {
					firePersonalConversationOnloadSucc(result);
				}
			}

			@Override
			public void onBack() {
				// TextUtils.isEmpty is true for both null and "", so either one sends a null path
				// array. Any other path, such as "a.jpg", goes as the one-element array {"a.jpg"}.
				// The protocol call takes the array first and the content second, which is the
				// reverse of this method's parameter order.
				if (TextUtils.isEmpty(path)) {
					result = ProtocolImpl.getInstance()
							.getPersonalConversationOnload(null, content,
									doctorId, queryType, clientMsgId, dicId, serviceId, doctorUserId);
				} else {
					result = ProtocolImpl.getInstance()
							.getPersonalConversationOnload(
									new String[] { path }, content, doctorId,
									queryType, clientMsgId, dicId, serviceId, doctorUserId);
				}

			}
		};
	}

	public void firePersonalConversationOnloadFailed(int errCode, String errMsg) {
		for (PersonalConversationOnloadObserver observer : getObservers()) {
			observer.onGetPersonalConversationOnloadFailed(errCode, errMsg);
		}
	}

	public void firePersonalConversationOnloadSucc(
			PersonalConversationEntity result) {
		for (PersonalConversationOnloadObserver observer : getObservers()) {
			observer.onGetPersonalConversationOnloadSucc(result);
		}
	}
}
