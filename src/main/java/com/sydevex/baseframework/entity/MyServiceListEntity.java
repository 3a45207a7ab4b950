package com.sydevex.baseframework.entity;

/**
 * 我的服务列表
 */
public class MyServiceListEntity extends BaseEntity {
}
