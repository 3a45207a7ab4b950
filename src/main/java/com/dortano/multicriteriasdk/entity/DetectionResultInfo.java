/*
 * Holds one set of health measurement results as text fields, each read and written through a
 * plain getter and setter with no checks, parsing or unit handling. Blood pressure, oxygen, body,
 * blood sugar, lipid, urine and spirometer readings sit side by side, and any field not set stays
 * null. foodStatus is the one numeric field and the only one with a starting value, 0. Ratio, rate
 * and predicted fields are stored as given and never worked out from the related readings, so the
 * caller must keep them consistent.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;

public class DetectionResultInfo implements JsonInterface {
    private String bpResult;// 血压

    private String spo2;//血氧

    private String weightResult;// 体重

    private String heightResult; // 身高

    /**
     * A boxed Integer that starts at 0, unlike the String fields, which start null. After
     * setFoodStatus(null), unboxing getFoodStatus() into an int throws NullPointerException.
     */
    private Integer foodStatus = 0; // 饮食状态

    /**
     * 血糖测试结果
     */
    private String glu;
    /**
     * Stays null until setUa runs; like every reading here, it keeps the caller's text and
     * enforces no number format.
     */
    private String ua;
    private String ket;

    /**
     * 糖化结果
     */
    private String hbalc;

    /**
     * 血脂测试结果
     */
    //甘油三脂
    private String tg;
    //总胆固醇
    private String chol;
    //高密度脂蛋白
    private String hdlc;

    //低密度脂蛋白
    private String ldlc;

    //总胆固醇/高密度脂蛋白
    private String tcHdlc;

    //低密度脂蛋白/高密度脂蛋白
    private String ldlcHdlc;

    //非高密度脂蛋白
    private String nonHdlc;

    //心跳
    private String p;
    //体温
    private String t;

    /**
     * The urine fields from vc down to fer are independent strings; no method here reads or
     * combines one with another.
     */
    private String vc;//维生素c
    private String nit;//亚硝酸盐
    private String wbc;//白细胞
    private String sg;//比重
    private String uro;//尿胆原

    private String ph;

    private String uglu;//尿糖

    private String pro;//尿蛋白

    private String bld;//尿潜血

    /**
     * ucr, malb and acr are set separately; acr is not calculated from the other two, so changing
     * ucr or malb leaves it unchanged.
     */
    private String ucr;//尿肌酐
    private String malb;//微量蛋白
    private String acr;//白蛋白肌酐比值
    private String bil;//胆红素
    private String uket;//尿酮尿
    private String fer;//铁蛋白

    //肺活量仪
    private String pef;
    /**
     * Each measured spirometer value (pef, fev1, fvc) has a matching Predicted field; both halves
     * are stored exactly as set, and nothing here compares them.
     */
    private String pefPredicted;
    private String fev1;
    private String fev1Predicted;
    private String fvc;
    private String fvcPredicted;
    private String cr;
    private String ca;
    private String ma;
    /**
     * The three Rate fields are stored as passed and not calculated from the readings or the
     * predicted values above.
     */
    private String pefRate;
    private String fev1Rate;
    private String fev1fvcRate;

    public String getHeightResult() {
        return heightResult;
    }

    /**
     * Setters store the argument as passed, null included, with no trimming or format check; every
     * setter below behaves the same way.
     */
    public void setHeightResult(String heightResult) {
        this.heightResult = heightResult;
    }

    public String getWeightResult() {
        return weightResult;
    }

    public void setWeightResult(String weightResult) {
        this.weightResult = weightResult;
    }

    /**
     * Returns the boxed value: 0 on a fresh object, but null once setFoodStatus(null) has run.
     */
    public Integer getFoodStatus() {
        return foodStatus;
    }

    /**
     * Accepts null, which replaces the default 0.
     */
    public void setFoodStatus(Integer foodStatus) {
        this.foodStatus = foodStatus;
    }

    public String getGlu() {
        return glu;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getHbalc() {
        return hbalc;
    }

    public void setHbalc(String hbalc) {
        this.hbalc = hbalc;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    public String getHdlc() {
        return hdlc;
    }

    public void setHdlc(String hdlc) {
        this.hdlc = hdlc;
    }

    public String getLdlc() {
        return ldlc;
    }

    public void setLdlc(String ldlc) {
        this.ldlc = ldlc;
    }

    public String getTcHdlc() {
        return tcHdlc;
    }

    /**
     * Stores the ratio as given; it is not checked against chol and hdlc, so it can disagree with
     * them.
     */
    public void setTcHdlc(String tcHdlc) {
        this.tcHdlc = tcHdlc;
    }

    public String getLdlcHdlc() {
        return ldlcHdlc;
    }

    public void setLdlcHdlc(String ldlcHdlc) {
        this.ldlcHdlc = ldlcHdlc;
    }

    public String getNonHdlc() {
        return nonHdlc;
    }

    /**
     * Likewise stored as given and not worked out from chol and hdlc.
     */
    public void setNonHdlc(String nonHdlc) {
        this.nonHdlc = nonHdlc;
    }

    public String getBpResult() {
        return bpResult;
    }

    public void setBpResult(String bpResult) {
        this.bpResult = bpResult;
    }

    public String getSpo2() {
        return spo2;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getMalb() {
        return malb;
    }

    public void setMalb(String malb) {
        this.malb = malb;
    }

    public String getUcr() {
        return ucr;
    }

    public void setUcr(String ucr) {
        this.ucr = ucr;
    }

    public String getAcr() {
        return acr;
    }

    public void setAcr(String acr) {
        this.acr = acr;
    }

    public String getFer() {
        return fer;
    }

    public void setFer(String fer) {
        this.fer = fer;
    }

    public String getWbc() {
        return wbc;
    }

    public void setWbc(String wbc) {
        this.wbc = wbc;
    }

    public String getUket() {
        return uket;
    }

    public void setUket(String uket) {
        this.uket = uket;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getUro() {
        return uro;
    }

    public void setUro(String uro) {
        this.uro = uro;
    }

    public String getBil() {
        return bil;
    }

    public void setBil(String bil) {
        this.bil = bil;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getUglu() {
        return uglu;
    }

    public void setUglu(String uglu) {
        this.uglu = uglu;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getBld() {
        return bld;
    }

    public void setBld(String bld) {
        this.bld = bld;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getPef() {
        return pef;
    }

    public void setPef(String pef) {
        this.pef = pef;
    }

    public String getPefPredicted() {
        return pefPredicted;
    }

    public void setPefPredicted(String pefPredicted) {
        this.pefPredicted = pefPredicted;
    }

    public String getFev1() {
        return fev1;
    }

    public void setFev1(String fev1) {
        this.fev1 = fev1;
    }

    public String getFev1Predicted() {
        return fev1Predicted;
    }

    public void setFev1Predicted(String fev1Predicted) {
        this.fev1Predicted = fev1Predicted;
    }

    public String getFvc() {
        return fvc;
    }

    public void setFvc(String fvc) {
        this.fvc = fvc;
    }

    public String getFvcPredicted() {
        return fvcPredicted;
    }

    public void setFvcPredicted(String fvcPredicted) {
        this.fvcPredicted = fvcPredicted;
    }

    public String getPefRate() {
        return pefRate;
    }

    public void setPefRate(String pefRate) {
        this.pefRate = pefRate;
    }

    public String getFev1Rate() {
        return fev1Rate;
    }

    public void setFev1Rate(String fev1Rate) {
        this.fev1Rate = fev1Rate;
    }

    public String getFev1fvcRate() {
        return fev1fvcRate;
    }

    /**
     * Kept apart from fev1 and fvc, so updating either of those does not change this value.
     */
    public void setFev1fvcRate(String fev1fvcRate) {
        this.fev1fvcRate = fev1fvcRate;
    }
}
