package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DiseaseEntity;

/**
 * Callbacks for the exam report item list; success also carries a DiseaseEntity.
 */
public interface PhyListObserver {

    /**
     * 获取体检报告项目列表成功
     * @param response
     */
    public void onGetPhySucc(DiseaseEntity response);

    /**
     * 获取体检报告项目列表失败
     * @param retcode
     * @param msg
     */
    public void onGetPhyFail(int retcode, String msg);
}
