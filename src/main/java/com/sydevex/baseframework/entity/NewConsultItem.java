package com.sydevex.baseframework.entity;

/**
 * 新咨询
 */
public class NewConsultItem {
}
