/*
 * Event object carrying a message string about a denied push permission.
 */
package com.sydevex.baseframework.event;

/**
 * 华为推送权限拒绝
 */
public class HwPermissionEvent{
    public String msg;
}
