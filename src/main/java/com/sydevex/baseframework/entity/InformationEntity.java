package com.sydevex.baseframework.entity;

/**
 * 咨询详情
 */
public class InformationEntity extends BaseEntity {
}
