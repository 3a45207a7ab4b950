package org.achartengine.renderer.support;

import android.graphics.Color;

import org.achartengine.renderer.DefaultRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): how GraphicalView marks the point
 * that a tap selects.
 */
public class SupportSeriesRender extends DefaultRenderer {
    private int clickPointColor = Color.rgb(0xff, 0x88, 0x00);
    private SupportSelectedChartType selectedChartType = SupportSelectedChartType.BOTH;

    public int getClickPointColor() {
        return clickPointColor;
    }

    public void setClickPointColor(int color) {
        this.clickPointColor = color;
    }

    public SupportSelectedChartType getSelectedChartType() {
        return selectedChartType;
    }
}
