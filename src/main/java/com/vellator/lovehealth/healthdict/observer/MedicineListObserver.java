package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DiseaseEntity;

/**
 * The success callback carries a DiseaseEntity, the same type the disease and exam lists use.
 */
public interface MedicineListObserver {

    /**
     * 获取药物列表成功
     * @param response
     */
    public void onGetMedicineListSucc(DiseaseEntity response);

    /**
     * 获取药物列表失败
     * @param retcode
     * @param msg
     */
    public void onGetMedicineListFail(int retcode, String msg);
}
