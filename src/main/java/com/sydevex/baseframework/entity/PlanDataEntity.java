/*
 * Serializable holder for one plan's data: identifiers, time strings, integer codes, display text,
 * a diet entity with its detail list, one task and a task list. Every field is private and is read
 * and written through a plain getter and setter, with no validation or conversion, so whatever a
 * caller or deserializer sets is returned unchanged.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanDataEntity implements Serializable{
	/**
	 * Java serialization compares this value when reading; changing it makes previously serialized
	 * instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String planid;
	/**
	 * Start, end and publish times are raw strings; nothing here parses them or checks their
	 * format or order.
	 */
	private String starttime;
	private String endtime;
	private String pubtime;
	/**
	 * The int codes state, sourcetype, type, busType and execday default to 0 when never set, so 0
	 * cannot be told apart from a missing value.
	 */
	private int state;
	private int sourcetype;
	private DietEntity diet;
	/**
	 * No list is created here, so details stays null until set.
	 */
	private ArrayList<DietDetailEntity> details;
	/**
	 * A single task and the task list in data are set independently, and nothing keeps them in
	 * step.
	 */
	private UserTaskEntity task;
	private int type;
	private int busType;
	private String planname;
	private String plandesc;
	/**
	 * Plan length is a string, so callers must parse it before doing arithmetic.
	 */
	private String planlength;
	private String planlogo;
	private String doctorname;
	private String groupname;
	private String hmoname;
	private ArrayList<UserTaskEntity> data;
	private int execday;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getHmoname() {
		return hmoname;
	}

	public void setHmoname(String hmoname) {
		this.hmoname = hmoname;
	}

	public String getPlanlogo() {
		return planlogo;
	}

	public void setPlanlogo(String planlogo) {
		this.planlogo = planlogo;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public int getExecday() {
		return execday;
	}

	public void setExecday(int execday) {
		this.execday = execday;
	}

	public int getBusType() {
		return busType;
	}

	public void setBusType(int busType) {
		this.busType = busType;
	}

	public UserTaskEntity getTask() {
		return task;
	}

	public void setTask(UserTaskEntity task) {
		this.task = task;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSourcetype() {
		return sourcetype;
	}

	public void setSourcetype(int sourcetype) {
		this.sourcetype = sourcetype;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's edits change this entity.
	 */
	public ArrayList<DietDetailEntity> getDetails() {
		return details;
	}

	/**
	 * Keeps the caller's list by reference; later changes to it show through here.
	 */
	public void setDetails(ArrayList<DietDetailEntity> details) {
		this.details = details;
	}

	public String getPlanname() {
		return planname;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	public String getPlandesc() {
		return plandesc;
	}

	public void setPlandesc(String plandesc) {
		this.plandesc = plandesc;
	}

	public String getPlanlength() {
		return planlength;
	}

	public void setPlanlength(String planlength) {
		this.planlength = planlength;
	}

	public ArrayList<UserTaskEntity> getData() {
		return data;
	}

	public void setData(ArrayList<UserTaskEntity> data) {
		this.data = data;
	}

	public DietEntity getDiet() {
		return diet;
	}

	public void setDiet(DietEntity diet) {
		this.diet = diet;
	}

	/**
	 * Static accessor for the serialization constant; the value is the same for every instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
