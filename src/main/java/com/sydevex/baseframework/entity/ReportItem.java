/*
 * Describes one report in a list: display name, sampling time, label list, report id and a url.
 * The only constructor takes name, time and labels, so rptId and url start null and must be set
 * afterwards.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ReportItem {
	private String rptName;// app展示名
	private String time;// 采样时间
	private ArrayList<ReportLabel> labelNames;// 标签列表
	private String rptId; // 报告id
	private String url; // json

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Declaring this constructor removes the implicit no-argument one, so new ReportItem() does
	 * not compile.
	 */
	public ReportItem(String rptName, String time,
			ArrayList<ReportLabel> labelNames) {
		super();
		this.rptName = rptName;
		this.time = time;
		this.labelNames = labelNames;
	}

	public String getRptName() {
		return rptName;
	}

	public void setRptName(String rptName) {
		this.rptName = rptName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<ReportLabel> getLabelNames() {
		return labelNames;
	}

	public void setLabelNames(ArrayList<ReportLabel> labelNames) {
		this.labelNames = labelNames;
	}

	public String getRptId() {
		return rptId;
	}

	public void setRptId(String rptId) {
		this.rptId = rptId;
	}

}
