package org.achartengine.renderer.support;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): how a tapped point is shown,
 * as a popup box, in the click colour, or both.
 */
public enum SupportSelectedChartType {
    SHOW_BOX, SHOW_DIFF_COLOR, BOTH
}
