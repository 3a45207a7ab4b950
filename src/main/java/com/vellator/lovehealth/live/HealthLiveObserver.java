package com.vellator.lovehealth.live;

import com.sydevex.baseframework.entity.HealthLiveEntity;

/**
 * Callbacks for the health live list; failure carries the server return code, or -1 for a network
 * error.
 */
public interface HealthLiveObserver {

    /**
     * 获取健康直播列表成功
     * @param response
     */
    public void onRequestSuccess(HealthLiveEntity response);

    /**
     * 获取健康直播列表失败
     * @param retcode
     * @param msg
     */
    public void onRequestFailed(int retcode, String msg);
}
