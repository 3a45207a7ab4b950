package com.sydevex.baseframework.entity;

/**
 * 体检报告详情
 */
public class ExaminationDetailItem {
}
