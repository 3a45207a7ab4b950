package com.sydevex.baseframework.entity;

/**
 * 创建计划结果
 */
public class CreatePlanResultEntity extends BaseEntity {
}
