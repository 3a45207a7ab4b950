/*
 * Two callback pairs, one for fetching a recheck suggestion and one for accepting a recheck; each
 * gets a success entity or a code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;

public interface RecheckSuggestObserver {
    void OnRecheckSuggestSuccess(RecheckSuggestEntity response);

    void OnRecheckSuggestFail(int retCode, String retMsg);

    void OnAcceptRecheckSuccess(BaseEntity response);

    void OnAcceptRecheckFail(int retCode, String retMsg);
}
