package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DiseaseEntity;

/**
 * Callbacks for loading the disease list; failure reports the return code and message.
 */
public interface DiseaseListObserver {

    /**
     * 获取疾病列表成功
     * @param response
     */
    public void onGetDiseaseSucc(DiseaseEntity response);

    /**
     * 获取疾病列表失败
     * @param retcode
     * @param msg
     */
    public void onGetDiseaseFail(int retcode, String msg);
}
