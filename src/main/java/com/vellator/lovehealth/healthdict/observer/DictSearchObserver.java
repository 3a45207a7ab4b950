package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DictSearchEntity;

/**
 * Callbacks for a dictionary search; success carries the search entity, failure a return code and
 * message.
 */
public interface DictSearchObserver {

    /**
     * 搜索字典成功
     * @param response
     */
    public void onSearchDictSucc(DictSearchEntity response);

    /**
     * 搜索字典失败
     * @param retcode
     * @param msg
     */
    public void onSearchDictFail(int retcode, String msg);
}
