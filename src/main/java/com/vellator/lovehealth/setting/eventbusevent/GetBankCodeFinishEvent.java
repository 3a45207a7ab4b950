/*
 * Plain data carrier with public bank code and bank name fields, set directly.
 */
package com.vellator.lovehealth.setting.eventbusevent;

public class GetBankCodeFinishEvent {
    public String bankCd;
    public String bankName;
}
