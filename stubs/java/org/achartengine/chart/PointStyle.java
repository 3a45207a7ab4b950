package org.achartengine.chart;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): the marker drawn at each value.
 */
public enum PointStyle {
    POINT, CIRCLE, RECTANGLE, DASH_LINE
}
