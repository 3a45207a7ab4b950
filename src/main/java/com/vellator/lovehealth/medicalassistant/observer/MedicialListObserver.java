package com.vellator.lovehealth.medicalassistant.observer;

import com.sydevex.baseframework.entity.MedicalAssistEntity;

/**
 * Split callbacks: a failure carries an error code and text, while success carries the whole list
 * entity.
 */
public  interface MedicialListObserver {
    /**
     * 获取用药提醒列表失败
     * @param errorCode
     * @param desc
     */
    public void onGetMedicialListFail(int errorCode, String desc);


    /**
     * 获取用药提醒列表成功
     * @param drugBean
     */
    public void onGetMedicialListSucc(MedicalAssistEntity drugBean);
}
