package com.vellator.lovehealth.healthTool.bong;

import com.vellator.lovehealth.healthTool.sport.HandringData;

/**
 * 设备的运动数据，与手环数据 HandringData 相同
 */
public class DeviceSportDataEntity extends HandringData {
}
