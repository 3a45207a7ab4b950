package com.sydevex.baseframework.entity;

/**
 * 活动
 */
public class ActDataItem {
}
