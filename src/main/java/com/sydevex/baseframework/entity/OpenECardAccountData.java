package com.sydevex.baseframework.entity;

/**
 * Form data for opening an e-card. It has no behaviour or validation of its own.
 */
public class OpenECardAccountData {
    public String realName;// 姓名
    public String bankNameCode;// 发卡行
    public int eCardType;// 电子卡类型
    public String bankCardNum;// 银行卡号
    public String verificationCode;// 验证码
    public String phoneNum;// 手机号


    public String identityId;
    public String identityCardNum;
    public String validDate;// 有效期
    /**
     * Holds a password in plain String form.
     */
    public String cardSecret;// 密码
    /**
     * Second password, held in the same way.
     */
    public String eCardSecret;// 二次密码
    public String occupationCode;// 职业编码
    public String address;// 地址
    public String zipCode;// 预留邮编
    public String referral;// 介绍人ID
    public String thirdParty;// 第三方信息
    /**
     * Filled by the response rather than supplied by the user.
     */
    public String eCardNum;// 返回字段
}
