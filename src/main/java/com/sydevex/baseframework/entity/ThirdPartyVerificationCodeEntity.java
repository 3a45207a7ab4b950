/*
 * Response wrapper whose data holds amount, promotionId and transId as strings, in a non-static
 * inner class tied to the entity.
 */
package com.sydevex.baseframework.entity;

/**
 * 第三方验证码
 */
public class ThirdPartyVerificationCodeEntity extends BaseEntity {

    public ThirdPartyVerificationData data;

    public class ThirdPartyVerificationData {
        /**
         * amount : xxx
         * promotionId : xxx
         * transId : xxxx
         */

        public String amount;
        public String promotionId;
        public String transId;

    }
}
