package com.sydevex.baseframework.entity;

/**
 * 发布的话题
 */
public class SubjectPubItemEntity {
}
