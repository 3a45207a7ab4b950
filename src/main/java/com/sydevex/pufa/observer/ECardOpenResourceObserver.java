/*
 * Callback pair for the e-card open-resource request, reporting either the resulting entity or an
 * error code and message.
 */
package com.sydevex.pufa.observer;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;

public interface ECardOpenResourceObserver {
    void onGetECardOpenResourceSucc(ECardOpenResourceEntity resp);
    void onGetECardOpenResourceFail(int errCode, String msg);
}
