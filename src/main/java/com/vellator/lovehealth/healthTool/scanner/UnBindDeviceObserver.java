package com.vellator.lovehealth.healthTool.scanner;

/**
 * 解绑设备观察者接口
 */
public interface UnBindDeviceObserver {

    /**
     * 报告解绑设备失败结果给观察者
     */
    void onUnBindFail(int retcode, String message);

    /**
     * 报告解绑设备成功结果给观察者
     */
    void onUnBindSuccess(int retcode, String message);
}
