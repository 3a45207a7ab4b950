package com.sydevex.baseframework.entity;

/**
 * 话题版块
 */
public class SubjectSectionItem {
}
