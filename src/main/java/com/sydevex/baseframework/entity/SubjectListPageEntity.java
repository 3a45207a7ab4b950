/*
 * Extends PageEntity of SubjectListItemEntity with one sectionid, tying a page of rows to a
 * section.
 */
package com.sydevex.baseframework.entity;

public class SubjectListPageEntity extends PageEntity<SubjectListItemEntity> {

	private int sectionid;

	public int getSectionid() {
		return sectionid;
	}

	public void setSectionid(int sectionid) {
		this.sectionid = sectionid;
	}
}
