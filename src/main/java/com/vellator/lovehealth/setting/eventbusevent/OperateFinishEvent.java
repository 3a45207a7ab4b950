/*
 * Empty class with no fields, so an instance conveys information only by its type.
 */
package com.vellator.lovehealth.setting.eventbusevent;

public class OperateFinishEvent {
}
