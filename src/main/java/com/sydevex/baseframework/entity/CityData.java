package com.sydevex.baseframework.entity;

/**
 * 城市
 */
public class CityData {
}
