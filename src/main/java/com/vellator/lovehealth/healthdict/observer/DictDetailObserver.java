package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DictDetailEntity;

/**
 * Callbacks for loading a dictionary detail; exactly one of the two is expected per request.
 */
public interface DictDetailObserver {

    /**
     * 获取字典详情成功
     * @param response
     */
    public void onGetDictDeetailSucc(DictDetailEntity response);

    /**
     * 获取字典详情失败
     * @param retcode
     * @param msg
     */
    public void onGetDictDeetailFail(int retcode, String msg);
}
