/*
 * Groups a list of RecordItem body data, a list of EvaluationItem and one ReportItem label.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class HealthRiskData {

	private List<RecordItem> bodyData;
	private List<EvaluationItem> evaluation;
	private ReportItem reportLabel;
	
	/**
	 * This is the only constructor and it takes all three values, so Java adds no no-argument
	 * constructor. It keeps the caller's list references instead of copying them, and it accepts
	 * nulls.
	 */
	public HealthRiskData(List<RecordItem> bodyData,List<EvaluationItem> evaluation, ReportItem reportLabel) {
		super();
		this.bodyData = bodyData;
		this.evaluation = evaluation;
		this.reportLabel = reportLabel;
	}
	public List<RecordItem> getBodyData() {
		return bodyData;
	}
	public void setBodyData(List<RecordItem> bodyData) {
		this.bodyData = bodyData;
	}
	public List<EvaluationItem> getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(List<EvaluationItem> evaluation) {
		this.evaluation = evaluation;
	}
	public ReportItem getReportLabel() {
		return reportLabel;
	}
	public void setReportLabel(ReportItem reportLabel) {
		this.reportLabel = reportLabel;
	}
	
	
}
