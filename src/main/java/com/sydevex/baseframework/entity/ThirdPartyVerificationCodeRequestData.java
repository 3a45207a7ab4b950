package com.sydevex.baseframework.entity;

/**
 * 第三方验证码
 */
public class ThirdPartyVerificationCodeRequestData {

    /**
     * thirdParty : wepay
     * type : 2
     * param : {"amount":"299930","promotionId":"10","payType": 2}
     * phoneNum : 1xxxxxxx
     * @thirdParty 阿里支付宝alipay 银联（高端用户）chinaPay 微信微信支付wepay 拉卡拉Lakala 余额支付ciyun
     * 1: 拉卡拉, 2: 微信支付，3：高端用户的银联，4:支付宝
     */

    public int type;
    public Para param;
    public String phoneNum;
    public String thirdParty;

    /**
     * Static, so it can be built without an outer instance, unlike the inner classes of the
     * response types.
     */
    public static class Para {
        /**
         * The sample sends amount as the text "299930"; no unit is given.
         */
        public String amount;
        /**
         * The sample shows promotionId as text, but it is declared as an int and must be numeric.
         */
        public int promotionId;
        public int payType;
    }
}
