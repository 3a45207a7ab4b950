package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.KeyWordsEntity;

/**
 * Callbacks for the medicine dictionary home keywords; failure carries the return code and
 * message.
 */
public interface KeyWordsObserver {

    /**
     * 医药字典 首页 成功
     * @param response
     */
    public void onGetKeywordSucc(KeyWordsEntity response);

    /**
     * 医药字典 首页 失败
     * @param retcode
     * @param msg
     */
    public void onGetKeywordFail(int retcode, String msg);
}
