/*
 * Callback pair for the user's e-card information request: one call for the entity, another for an
 * error code and message.
 */
package com.sydevex.pufa.observer;

import com.sydevex.baseframework.entity.MyECardInfoEntity;

public interface MyEcardInfoObserver {
    public void onGetMyEcardInfoSucc(MyECardInfoEntity resp);

    public void onGetMyEcardInfoFail(int errCode, String errMsg);
}
