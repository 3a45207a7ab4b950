package com.sydevex.baseframework.entity;

/**
 * 系统公告
 */
public class SysNoticeEntity extends BaseEntity {
}
