package com.sydevex.baseframework.entity;

/**
 * 删除体征记录结果
 */
public class DeleteDataEntity extends BaseEntity {
}
