/*
 * The class body declares no fields or methods.
 */
package com.vellator.lovehealth.common.pay.wxpay;

public class WXPayUtil {
}
