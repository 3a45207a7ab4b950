package com.vellator.lovehealth.view.chart;

/**
 * 统计图标的接口
 */
public interface IChart {
}
