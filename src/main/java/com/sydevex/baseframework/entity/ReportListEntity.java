package com.sydevex.baseframework.entity;

/**
 * 报告列表
 */
public class ReportListEntity extends BaseEntity {
}
