/*
 * Holds a list of device records with identity, vendor, binding, owner and data-source fields; a
 * second nested type describes history entries.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 机顶盒
 */
public class DeviceListEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	
	 public ArrayList<DeviceEntity> data;
	 
	 public class DeviceEntity{
		 public String deviceName;
		 
		 public String companyCode;
		 
		 public int deviceType;

		 public String deviceId;
		 
		 public String deviceLogo;
		 
		 public String deviceInfo;
		 
		 public String deviceBanner;
		 
		 public String params1;
		 
		 public String params2;
		 
		 public String sn;
		 public int isBind;

		 public String goodsId;
		 
		 public String mobile;
		 
		 public String realtName;
		 
		 public String personid;
		 public int isDataSource;

	 }
	 
	 
	 /**
	  * No field of this class holds a HistoryDeviceEntity, so the data list never contains one.
	  */
	 public class HistoryDeviceEntity {//机顶盒相关历史记录
		 public String name;
		 
		 public String qrCode;
		 
		 public int isBind;
		 
		 public String specificDeviceName;
	 }
	 
}
