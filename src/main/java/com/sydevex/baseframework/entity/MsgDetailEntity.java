package com.sydevex.baseframework.entity;

/**
 * 消息详情
 */
public class MsgDetailEntity extends BaseEntity {
}
