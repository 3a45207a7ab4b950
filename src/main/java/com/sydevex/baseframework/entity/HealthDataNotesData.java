/*
 * Mutable note record with String type, name and id fields and a selected flag.
 */
package com.sydevex.baseframework.entity;

public class HealthDataNotesData {

	private String notesType;
	private String notesName;
	private String notesId;
	/**
	 * A boolean field, so it starts false. isSelected reads it and setSelected overwrites it, and
	 * neither touches any other state.
	 */
	private boolean selected;
	
	public String getNotesType() {
		return notesType;
	}
	public void setNotesType(String notesType) {
		this.notesType = notesType;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getNotesName() {
		return notesName;
	}
	public void setNotesName(String notesName) {
		this.notesName = notesName;
	}
	public String getNotesId() {
		return notesId;
	}
	public void setNotesId(String notesId) {
		this.notesId = notesId;
	}
	

}
