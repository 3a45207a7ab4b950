package com.sydevex.baseframework.entity;

/**
 * 推荐应用
 */
public class AppRecommendItem {
}
