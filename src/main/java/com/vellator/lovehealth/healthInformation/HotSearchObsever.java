/*
 * Receives hot search results: the entity on success, or a code and message.
 */
package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.HotSearchEntity;

public interface HotSearchObsever {

    void onGetHotSearchSuccess(HotSearchEntity result);

    void onGetHotSearchFail(int code, String msg);

}
