/*
 * Callbacks for one news fetch: the entity on success, or code and message.
 */
package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.CiNewsEntity;

/**
 * 获取新闻列表
 */

public interface CiNewsObsever {
    public void onGetCiNewsSuccess(CiNewsEntity entity);

    public void onGetCiNewsFail(int retcode, String msg);
}
