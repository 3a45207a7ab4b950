/*
 * Plain data holder that pairs a record id with a service id.
 */
package com.vellator.lovehealth.common.webview;

public class TelphoneApplyBean {
    public String recordId;
    public String serviceId;
}
