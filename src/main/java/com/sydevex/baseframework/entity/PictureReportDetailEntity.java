/*
 * Serializable response carrying one picture report under data. The report holds an id, a medical
 * organisation name, a date string, a report type, comments, an image count, a file type and a
 * list of image items. Every field is private and reached through getters and setters that store
 * and return references unchanged.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureReportDetailEntity extends BaseEntity implements
		Serializable {

	/**
	 * A fixed serialVersionUID of 1 keeps earlier serialized forms readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private PictureReportDetailData data;

	public PictureReportDetailData getData() {
		return data;
	}

	public void setData(PictureReportDetailData data) {
		this.data = data;
	}

	/**
	 * As a Serializable inner class, it also writes its hidden reference to the enclosing entity,
	 * which the outer class supports by implementing Serializable too.
	 */
	public class PictureReportDetailData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String medCorpName;
		private String medDateString;
		private String reportType;
		private String comments;
		/**
		 * iamgeNum is stored on its own, so it need not equal items.size(); when the real count
		 * matters, use the list.
		 */
		private int iamgeNum;
		private int fileType;
		private ArrayList<PictureReportImageItem> items;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMedCorpName() {
			return medCorpName;
		}

		public void setMedCorpName(String medCorpName) {
			this.medCorpName = medCorpName;
		}

		public String getMedDateString() {
			return medDateString;
		}

		public void setMedDateString(String medDateString) {
			this.medDateString = medDateString;
		}

		public String getComments() {
			return comments;
		}

		public void setComments(String comments) {
			this.comments = comments;
		}

		public int getIamgeNum() {
			return iamgeNum;
		}

		public void setIamgeNum(int iamgeNum) {
			this.iamgeNum = iamgeNum;
		}

		/**
		 * The list returned is the stored one, so adding or removing items through it changes this
		 * report.
		 */
		public ArrayList<PictureReportImageItem> getItems() {
			return items;
		}

		public void setItems(ArrayList<PictureReportImageItem> items) {
			this.items = items;
		}

		public int getFileType() {
			return fileType;
		}

		public void setFileType(int fileType) {
			this.fileType = fileType;
		}

		public String getReportType() {
			return reportType;
		}

		public void setReportType(String reportType) {
			this.reportType = reportType;
		}
	}

}
