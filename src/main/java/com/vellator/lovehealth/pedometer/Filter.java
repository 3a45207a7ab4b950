/*
 * Contract for checks that compare two pedometer readings and return a PedometerResult.
 */
package com.vellator.lovehealth.pedometer;

/**
 * 过滤器，出错的直接过滤掉
 */

public interface Filter {
    PedometerResult doFilter(PedometerEntity previous, PedometerEntity current);
}
