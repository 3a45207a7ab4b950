/*
 * Plain data holder with no logic that groups integer counters, several URL strings, a user, lists
 * of news groups, activities and family items, a risk prompt, an app entity and a live-stream
 * record. Some fields are public and are read or written directly. The rest are private, behind
 * getter and setter pairs that store and return the given references unchanged. The nested
 * Information, Lists, Activity and Live types are non-static inner classes, so each instance
 * carries a reference to an enclosing object and must be created through one. Until set, object
 * fields are null and int fields are 0.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class MainItem {

	public class Information {

		/**
		 * Entry type for Information.list. It is an inner class of an inner class, so creating one
		 * by hand needs an Information instance, as in info.new Lists().
		 */
		public class Lists {
			public String id;
			public String summary;
			public String title;
			public String thumbn;
			public String comments;
			public String publishtime;
			public String publisher;
			public String weburl;
		}

		public String categoryid;
		public String categoryname;
		public int index;
		public ArrayList<Lists> list;
	}

	/**
	 * Activity keeps its four values private behind accessors. Its setters store values without
	 * checks, so order may be any int, negative included, and the strings may be null.
	 */
	public class Activity {

		private String content;
		private String img_url;
		private int order;
		private String url;

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * The live field stays null until a Live is assigned, so readers need a null check before
	 * reading liveUrl or the other fields.
	 */
	public class Live {
		public String liveUrl;
		public String shareImg;
		public String banner;
		public int shareFlag;
		public String liveTitle;
	}

	public Live live;
	public String tjyyUrl;
	public String freeserviceid;
	public int unkfcount;
	private int workgroup;
	private int unnewscount;
	private int unconsucount;
	private int unphycount;
	private int untaskcount;
	private UserInfo user;
	private int unHealthCount;
	private int unservice;
	private String cyBpUrl;
	private String healtUrl;
	private String moreMedrptUrl;
	private ArrayList<Information> news;
	private ArrayList<Activity> activities;
	private RiskPrompt riskPrompt;
	private ArrayList<FamilyItem> familys;
	private AppEntity app;

	public int getWorkgroup() {
		return workgroup;
	}

	public void setWorkgroup(int workgroup) {
		this.workgroup = workgroup;
	}

	/**
	 * The accessor uses a lowercase h (getUnhealthCount) while the field is unHealthCount, so
	 * bean-style tools see the property as unhealthCount.
	 */
	public int getUnhealthCount() {
		return unHealthCount;
	}

	public void setUnhealthCount(int unHealthCount) {
		this.unHealthCount = unHealthCount;
	}

	public int getUnservice() {
		return unservice;
	}

	public void setUnservice(int unservice) {
		this.unservice = unservice;
	}

	public String getMoreMedrptUrl() {
		return moreMedrptUrl;
	}

	public void setMoreMedrptUrl(String moreMedrptUrl) {
		this.moreMedrptUrl = moreMedrptUrl;
	}

	public String getCyBpUrl() {
		return cyBpUrl;
	}

	public void setCyBpUrl(String cyBpUrl) {
		this.cyBpUrl = cyBpUrl;
	}

	public String getHealtUrl() {
		return healtUrl;
	}

	public void setHealtUrl(String healtUrl) {
		this.healtUrl = healtUrl;
	}

	public RiskPrompt getRiskPrompt() {
		return riskPrompt;
	}

	public void setRiskPrompt(RiskPrompt riskPrompt) {
		this.riskPrompt = riskPrompt;
	}

	/**
	 * The list getters return the stored list itself, not a copy, so changes made through the
	 * result change this object.
	 */
	public ArrayList<FamilyItem> getFamilys() {
		return familys;
	}

	public void setFamilys(ArrayList<FamilyItem> familys) {
		this.familys = familys;
	}

	public ArrayList<Activity> getActivities() {
		return activities;
	}

	public void setActivities(ArrayList<Activity> activities) {
		this.activities = activities;
	}

	public ArrayList<Information> getNews() {
		return news;
	}

	public void setNews(ArrayList<Information> news) {
		this.news = news;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public int getUnnewscount() {
		return unnewscount;
	}

	public void setUnnewscount(int unnewscount) {
		this.unnewscount = unnewscount;
	}

	public int getUnconsucount() {
		return unconsucount;
	}

	public void setUnconsucount(int unconsucount) {
		this.unconsucount = unconsucount;
	}

	public int getUnphycount() {
		return unphycount;
	}

	public void setUnphycount(int unphycount) {
		this.unphycount = unphycount;
	}

	public int getUntaskcount() {
		return untaskcount;
	}

	public void setUntaskcount(int untaskcount) {
		this.untaskcount = untaskcount;
	}

	public AppEntity getApp() {
		return app;
	}

	public void setApp(AppEntity app) {
		this.app = app;
	}
}
