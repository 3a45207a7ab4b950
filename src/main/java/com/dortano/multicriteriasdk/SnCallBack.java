/*
 * Listener passed to MulticriteriaSDKManager that receives connection-state changes,
 * detection-state changes and detected data for each SNDevice.
 */
package com.dortano.multicriteriasdk;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;

public interface SnCallBack {

    /**
     * Must be implemented; only `onDetectionStateChange` has a default no-op body.
     */
    void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState boothDeviceConnectState);

    /**
     * 连接操作状态返回
     * @param snDevice snDevice
     * @param deviceDetectionState deviceDetectionState
     */
    default  void onDetectionStateChange(SNDevice snDevice, DeviceDetectionState deviceDetectionState){

    }


    /**
     * 检测到的数据返回
     * @param snDevice snDevice
     * @param deviceDetectionData boothdata
     */
    void onDataComing(SNDevice snDevice, DeviceDetectionData deviceDetectionData);

}
