package com.sydevex.baseframework.entity;

/**
 * 健康计划列表中的一项，即一个计划
 */
public class PlanDataItem extends PlanDataEntity {
}
