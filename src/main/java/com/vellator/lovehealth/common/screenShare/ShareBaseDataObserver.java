/*
 * Receives getShareBaseDataList outcomes: the data entity on success, or an error code and
 * message.
 */
package com.vellator.lovehealth.common.screenShare;

import com.sydevex.baseframework.entity.ShareBaseDataEntity;

public interface ShareBaseDataObserver {
    void onGetShareBaseDataListSucc(ShareBaseDataEntity result);
    void onGetShareBaseDataListFail(int errCode, String errMsg);
}
