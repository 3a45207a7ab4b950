package com.sydevex.baseframework.entity;

/**
 * 体检报告
 */
public class ExaminationListItem {
}
