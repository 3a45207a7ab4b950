package com.sydevex.baseframework.entity;

/**
 * 运动任务
 */
public class SportTaskItem {
}
