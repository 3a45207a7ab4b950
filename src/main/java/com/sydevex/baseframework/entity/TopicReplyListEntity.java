/*
 * Response wrapper whose data is one TopicReplyListItem; serialVersionUID is pinned at 1L.
 */
package com.sydevex.baseframework.entity;

public class TopicReplyListEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;

	private TopicReplyListItem data;

	public TopicReplyListItem getData() {
		return data;
	}

	public void setData(TopicReplyListItem data) {
		this.data = data;
	}

}
