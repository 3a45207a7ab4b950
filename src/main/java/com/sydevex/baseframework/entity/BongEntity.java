/*
 * Serializable bean for a wristband device record: QR code, vendor code, type, binding flag,
 * display name, logo and a data-source flag, with getters, setters and a short toString.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Bong手环实体
 */
public class BongEntity implements Serializable{
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String qrCode;
	private String companyCode;
	private String deviceType;
	private int isBind;//是否绑定0 未绑定 1- 已绑定
	private String deviceName;//设备名称
	private String deviceLogo;//设备标志
	/**
	 * Plain int with no documented values; the setter stores any value unchanged.
	 */
	private int isSetDataSource;//是否设置数据源
	public int getIsSetDataSource() {
		return isSetDataSource;
	}

	public void setIsSetDataSource(int isSetDataSource) {
		this.isSetDataSource = isSetDataSource;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public int getIsBind() {
		return isBind;
	}
	public void setIsBind(int isBind) {
		this.isBind = isBind;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceLogo() {
		return deviceLogo;
	}
	public void setDeviceLogo(String deviceLogo) {
		this.deviceLogo = deviceLogo;
	}
	@Override
	public String toString() {
		// Only qrCode, companyCode, isSetDataSource and deviceType appear in the text; isBind,
		// deviceName and deviceLogo are left out.
		return "BongEntity [qrCode=" + qrCode + ", companyCode=" + companyCode + ", isSetDataSource=" + isSetDataSource
				+ ", deviceType=" + deviceType + "]";
	}
	
}
