package com.sydevex.baseframework.entity;

/**
 * 提交结果
 */
public class PostDataItem {
}
