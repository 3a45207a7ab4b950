/*
 * Plain holder of three public string fields: order, nickname and mobile.
 */
package com.vellator.lovehealth.healthTool.scanner;

public class DeviceAlreadyBindEntity {
	public String order;
    public String nickname;
    public String mobile;
}
