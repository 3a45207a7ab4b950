/*
 * Event object carrying the token string delivered once a token fetch finishes.
 */
package com.sydevex.baseframework.event;

/**
 * 获取华为token完成通知
 */
public class GetHwTokenFinishEvent{
    public String token;
}
