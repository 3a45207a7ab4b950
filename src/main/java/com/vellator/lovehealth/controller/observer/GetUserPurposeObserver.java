/*
 * Callbacks GetUserPurposeLogic fires: one failure callback shared by both requests, and one
 * success callback for each result entity.
 */
package com.vellator.lovehealth.controller.observer;

import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;

public interface GetUserPurposeObserver {
	
	void onGetUserPurposeFail(int errCode, String msg);
	
	void onGetUserPurposeSucc(UserPurposeEntity purposeEntity);

	void onGetUserPurposeAllSucc(UserPurposeAllEntity userPurposeAllEntity);
}
