package com.vellator.lovehealth.common.screenShare;

import com.sydevex.baseframework.entity.PicPostEntity;

/**
 * Receives the result of ScreenShareLogic.upImg.
 */
public interface ScreenShareObserver {
    public void onGetUpImgSucc(PicPostEntity result);
    public void onGetUpImgFailed(int errCode, String errMsg);
}
