/*
 * Sends relation-user save and load requests through ProtocolImpl and reports each outcome to
 * every observer that getObservers returns on this shared singleton. Each public method builds a
 * BackForeTask: onBack makes the protocol call and stores the reply in a field, and onFore reads
 * that field to pick an outcome. A null reply becomes failure code -1 with the localized timeout
 * text. A nonzero retcode forwards the server's code and message. Zero first refreshes the cached
 * token when a user is logged in, then fans the reply out as a success.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.RelationshipUserObserver;

public class RelationshipUserLogic extends BaseLogic<RelationshipUserObserver> {

	public static RelationshipUserLogic getInstance() {
		return Singlton.getInstance(RelationshipUserLogic.class);
	}
	
	public void setRelationshipUserInfo(final String relateid, final String personid, final String name,
			final int gender, final String birth, final String height,
			final String realtName, final String optType,
			final String[] image) {
		
		new BackForeTask(true) {

			// Filled by onBack and read by onFore; if it is still null when onFore runs, the
			// request is reported as failure -1.
			BaseEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().setRelationInfo(relateid, personid, name,gender,birth,height,realtName,optType,
						image);
			}

			@Override
			public void onFore() {

				// No reply at all is reported with code -1, which keeps it apart from server
				// retcodes such as 5, which pass through unchanged.
				if (result == null) {   
					setRelationshipUserInfoFail(-1,
							HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				} else {
					if (result.getRetcode() != 0) {
						setRelationshipUserInfoFail(result.getRetcode(), result.getMessage());
					} else {
						// The token is only replaced while the user cache says a user is logged
						// in, so a reply never writes a token into a logged-out cache.
						if (HealthApplication.mUserCache.isLogined()) {
							HealthApplication.mUserCache.setToken(result.getToken());
						}
						setRelationshipUserInfouccess(result);
					}
				}
			}
		};
	}

	private void setRelationshipUserInfoFail(int reasonCode, String reason) {

		// The private notifiers give each observer the same arguments, in the order getObservers
		// returns them.
		for (RelationshipUserObserver m : this.getObservers()) {
			m.setRelationshipUserInfoFail(reasonCode, reason);
		}
	}

	private void setRelationshipUserInfouccess(BaseEntity result) {

		for (RelationshipUserObserver m : this.getObservers()) {
			m.setRelationshipUserInfoSuccess(result);
		}
	}
	
	/**
	 * Same flow as setRelationshipUserInfo, but it fetches one relation by relateid and delivers a
	 * RelationUserEntity to observers.
	 */
	public void getRelationshipUserInfo(final String relateid){
		
		new BackForeTask(true) {

			RelationUserEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getRelationInfo(relateid);
			}

			@Override
			public void onFore() {

				if (result == null) {   
					getRelationshipUserInfoFail(-1,
							HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				} else {
					if (result.getRetcode() != 0) {
						getRelationshipUserInfoFail(result.getRetcode(), result.getMessage());
					} else {
						if (HealthApplication.mUserCache.isLogined()) {
							HealthApplication.mUserCache.setToken(result.getToken());
						}
						getRelationshipUserInfoSuccess(result);
					}
				}
			
				
			}
		};
		
	}
	
	private void getRelationshipUserInfoFail(int reasonCode, String reason) {

		for (RelationshipUserObserver m : this.getObservers()) {
			m.getRelationshipUserInfoFail(reasonCode, reason);
		}
	}

	private void getRelationshipUserInfoSuccess(RelationUserEntity result) {

		for (RelationshipUserObserver m : this.getObservers()) {
			m.getRelationshipUserInfoSuccess(result);
		}
	}
}
