/*
 * Holds the data of a service hall as plain fields with getters and setters. The values include
 * organization name, logo and address, a distance and a signed-up count, links for the shop,
 * customer service, checkups and reports, and four lists of doctor groups, organizations, health
 * cards and goods. No method checks or converts a value, so any field reads as null or zero until
 * it is set.
 */
package com.vellator.lovehealth.main.servicehall.entity;

import com.sydevex.baseframework.entity.GoodsEntity;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.entity.HmoCorporationEntity;

import java.util.ArrayList;

public class ServiceHallData {


    /**
     * Every field keeps exactly what its setter was given, with no trimming or validation.
     */
    private String hmoName;
    /**
     * Held as an int here, while DoctorGroupEntity keeps its serviceId as a long.
     */
    private int serviceId;
    private String hmoLogo;
    private String hmoUrl;
    private String hmoAddress;
    /**
     * Kept as text, not a number, so it is shown as given and sorting or comparing it needs
     * parsing first.
     */
    private String distance;
    /**
     * Stays 0 when never set, the same value as a hall with no signed-up people.
     */
    private int signPeopleNum;
    private String hmoShopUrl;
    private String custServiceImgUrl;//我的客服
    private String hmoPhyInspUrl;//体检
    private String hmoPhyRptUrl;//报告

    /**
     * Each list getter returns this stored reference itself, so changes a caller makes to the
     * returned list change this object too, and the getter returns null until the matching setter
     * is called.
     */
    private ArrayList<DoctorGroupEntity> doctorGroup;
    private ArrayList<HmoCorporationEntity> hmoCorporation;
    private ArrayList<HealthCardEntity> healthCard;
    private ArrayList<GoodsEntity> goods;


    public String getHmoName() {
        return hmoName;
    }

    public void setHmoName(String hmoName) {
        this.hmoName = hmoName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getHmoLogo() {
        return hmoLogo;
    }

    public void setHmoLogo(String hmoLogo) {
        this.hmoLogo = hmoLogo;
    }

    public String getHmoUrl() {
        return hmoUrl;
    }

    public void setHmoUrl(String hmoUrl) {
        this.hmoUrl = hmoUrl;
    }

    public String getHmoAddress() {
        return hmoAddress;
    }

    public void setHmoAddress(String hmoAddress) {
        this.hmoAddress = hmoAddress;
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

    public String getHmoShopUrl() {
        return hmoShopUrl;
    }

    public void setHmoShopUrl(String hmoShopUrl) {
        this.hmoShopUrl = hmoShopUrl;
    }

    public String getCustServiceImgUrl() {
        return custServiceImgUrl;
    }

    public void setCustServiceImgUrl(String custServiceImgUrl) {
        this.custServiceImgUrl = custServiceImgUrl;
    }

    public String getHmoPhyInspUrl() {
        return hmoPhyInspUrl;
    }

    public void setHmoPhyInspUrl(String hmoPhyInspUrl) {
        this.hmoPhyInspUrl = hmoPhyInspUrl;
    }

    public String getHmoPhyRptUrl() {
        return hmoPhyRptUrl;
    }

    public void setHmoPhyRptUrl(String hmoPhyRptUrl) {
        this.hmoPhyRptUrl = hmoPhyRptUrl;
    }

    /**
     * Returns null until setDoctorGroup has been called.
     */
    public ArrayList<DoctorGroupEntity> getDoctorGroup() {
        return doctorGroup;
    }

    public void setDoctorGroup(ArrayList<DoctorGroupEntity> doctorGroup) {
        this.doctorGroup = doctorGroup;
    }

    public ArrayList<HmoCorporationEntity> getHmoCorporation() {
        return hmoCorporation;
    }

    public void setHmoCorporation(ArrayList<HmoCorporationEntity> hmoCorporation) {
        this.hmoCorporation = hmoCorporation;
    }

    public ArrayList<HealthCardEntity> getHealthCard() {
        return healthCard;
    }

    public void setHealthCard(ArrayList<HealthCardEntity> healthCard) {
        this.healthCard = healthCard;
    }

    public ArrayList<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list show here.
     */
    public void setGoods(ArrayList<GoodsEntity> goods) {
        this.goods = goods;
    }
}
