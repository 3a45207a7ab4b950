package com.sydevex.baseframework.entity;

/**
 * 话题回复列表
 */
public class TopicReplyListItem {
}
