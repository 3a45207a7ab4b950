package com.sydevex.baseframework.entity;

/**
 * 资讯列表
 */
public class InformationItem {
}
