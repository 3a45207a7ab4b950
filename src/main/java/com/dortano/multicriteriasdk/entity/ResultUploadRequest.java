package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;

/**
 * 检测结果上报请求：鉴权令牌、设备类型、mac 与各项检测值（均为文本）
 */
public class ResultUploadRequest implements JsonInterface {
    /**
     * Token, device type and mac are fixed by the constructor and have no setters. Every result
     * field starts null and is set only for items the device measured.
     */
    private String accessToken;
    private String deviceType;
    private String mac;
    /**
     * All values are text, so callers must format numbers before setting them; each setter
     * overwrites any earlier value.
     */
    private String glu;
    private String ua;
    private String ket;
    private String hbalc;
    private String chol;
    private String tg;
    private String hdlc;
    private String ldlc;
    private String tcHdlc;
    private String ldlcHdlc;
    private String nonHdlc;
    private String bpResult;
    private String p;
    private String t;
    private String wbc;
    private String uket;
    private String nit;
    private String uro;
    private String bil;
    private String pro;
    private String uglu;
    private String sg;
    private String bld;
    private String ph;
    private String vc;
    private String cr;
    private String ca;
    private String ma;
    private String malb;
    private String ucr;
    private String acr;
    private String weightResult;
    private String spo2;
    private String pef;
    private String fev1;
    private String fvc;
    private String fer;

    public ResultUploadRequest(String accessToken, String deviceType, String mac) {
        this.accessToken = accessToken;
        this.deviceType = deviceType;
        this.mac = mac;
    }

    /**
     * Setters return void and cannot be chained. The class has no getters, so the values are
     * reachable only through the fields.
     */
    public void setGlu(String glu) {
        this.glu = glu;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public void setHbalc(String hbalc) {
        this.hbalc = hbalc;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public void setHdlc(String hdlc) {
        this.hdlc = hdlc;
    }

    public void setLdlc(String ldlc) {
        this.ldlc = ldlc;
    }

    public void setTcHdlc(String tcHdlc) {
        this.tcHdlc = tcHdlc;
    }

    public void setLdlcHdlc(String ldlcHdlc) {
        this.ldlcHdlc = ldlcHdlc;
    }

    public void setNonHdlc(String nonHdlc) {
        this.nonHdlc = nonHdlc;
    }

    public void setBpResult(String bpResult) {
        this.bpResult = bpResult;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setWbc(String wbc) {
        this.wbc = wbc;
    }

    public void setUket(String uket) {
        this.uket = uket;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public void setUro(String uro) {
        this.uro = uro;
    }

    public void setBil(String bil) {
        this.bil = bil;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setUglu(String uglu) {
        this.uglu = uglu;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public void setBld(String bld) {
        this.bld = bld;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public void setMalb(String malb) {
        this.malb = malb;
    }

    public void setUcr(String ucr) {
        this.ucr = ucr;
    }

    public void setAcr(String acr) {
        this.acr = acr;
    }

    public void setWeightResult(String weightResult) {
        this.weightResult = weightResult;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public void setPef(String pef) {
        this.pef = pef;
    }

    public void setFev1(String fev1) {
        this.fev1 = fev1;
    }

    public void setFvc(String fvc) {
        this.fvc = fvc;
    }

    public void setFer(String fer) {
        this.fer = fer;
    }

}
