/*
 * Callbacks that PushMessageLogic invokes on each registered observer when a push-message fetch
 * fails or succeeds.
 */
package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.PushRefreshEntity;

public interface PushMessageObserver {
	void onGetPushMessageFail(int errorCode, String tips);

	void onGetPushMessageSuccess(PushRefreshEntity push);
}
