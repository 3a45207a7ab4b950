/*
 * Defines the callback contract that BongLogic fires to its registered screens: six no-argument
 * events for scan, connection and sync outcomes, plus success and failure of the bound-device
 * query.
 */
package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.MyBongListEntity;

public interface BongObserver {
	
	public void onScanFail();
	
	public void onScanStoped();
	
	public void onConnectedFail();
	
	public void onConnectedSuccess();
	
	public void onSyncBongFail();

	public void onSyncBongSuccess();

	/**
	 * 获取绑定设备
	 *
	 * @param entity
	 */
	public void onGetIsBindDevicesSucc(MyBongListEntity entity);
	
	/**
	 * 获取绑定设备失败信息
	 * @param retcode
	 * @param desc
	 */
	public void onGetIsBindDevicesFail(int retcode, String desc);

}
