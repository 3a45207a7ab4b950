package com.sydevex.baseframework.entity;

/**
 * 健康计划
 */
public class PlanDataItem {
}
