package org.achartengine.renderer;

import android.graphics.Color;

import java.text.NumberFormat;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): colour and value format of one
 * series or slice.
 */
public class SimpleSeriesRenderer {
    private int color = Color.BLUE;
    private boolean showLegendItem = true;
    private NumberFormat chartValuesFormat;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The charts draw every value and clip them to the plot, so points beyond the edges always join in. */
    public void setDisplayBoundingPoints(boolean display) {
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void setShowLegendItem(boolean show) {
        this.showLegendItem = show;
    }

    public NumberFormat getChartValuesFormat() {
        return chartValuesFormat;
    }

    public void setChartValuesFormat(NumberFormat format) {
        this.chartValuesFormat = format;
    }
}
