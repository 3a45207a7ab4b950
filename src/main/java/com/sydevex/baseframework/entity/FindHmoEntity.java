/*
 * Holds a list of HMO entries in data. Each entry is a flat record of id, logo, name, address,
 * city name, distance, signed-people count, link and an isSign int. The accessors only store and
 * return values. Distance is kept as a String, so any numeric use means parsing it first.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class FindHmoEntity extends BaseEntity {
	/**
	 * Inside this file, HmoItem resolves to the nested FindHmoEntity.HmoItem. It shadows the
	 * top-level HmoItem in the same package, so the two types are not interchangeable.
	 */
	private List<HmoItem> data;

	public List<HmoItem> getData() {
		return data;
	}

	public void setData(List<HmoItem> data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so each new instance needs an enclosing FindHmoEntity, as in
	 * entity.new HmoItem().
	 */
	public class HmoItem {
		private String hmoId;
		private String logo;
		private String name;
		private String address;
		private String cityName;
		private String distance;
		private int signPeopleNum;
		private String hmoUrl;
		private int isSign;


		public String getHmoId() {
			return hmoId;
		}

		public void setHmoId(String hmoId) {
			this.hmoId = hmoId;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public int getSignPeopleNum() {
			return signPeopleNum;
		}

		public void setSignPeopleNum(int signPeopleNum) {
			this.signPeopleNum = signPeopleNum;
		}

		public String getHmoUrl() {
			return hmoUrl;
		}

		public void setHmoUrl(String hmoUrl) {
			this.hmoUrl = hmoUrl;
		}

		public int getIsSign() {
			return isSign;
		}

		public void setIsSign(int isSign) {
			this.isSign = isSign;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
	}
}
