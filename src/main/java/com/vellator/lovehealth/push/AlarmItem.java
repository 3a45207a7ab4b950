package com.vellator.lovehealth.push;

/**
 * 提醒列表 ClockEntity 的元素；提醒的内容由 AlarmClockEntity.Data 承载，此类没有读取的字段
 */
public class AlarmItem {
}
