package com.sydevex.baseframework.entity;

/**
 * 我的话题
 */
public class MyTopicItem {
}
