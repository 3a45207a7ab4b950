package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): the settings every chart draws
 * with, and the renderers of its series.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private int[] margins = new int[]{20, 30, 10, 20};
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 20;
    private float legendTextSize = 20;
    private int legendHeight;
    private String chartTitle = "";
    private float chartTitleTextSize = 24;
    private float axisTitleTextSize = 20;
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean displayValues;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private int selectableBuffer = 15;
    private float startAngle;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /** Top, left, bottom and right margins in pixels. */
    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }

    public int getLegendHeight() {
        return legendHeight;
    }

    public void setLegendHeight(int height) {
        this.legendHeight = height;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String title) {
        this.chartTitle = title;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean show) {
        this.showLabels = show;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public void setDisplayValues(boolean display) {
        this.displayValues = display;
    }

    public boolean isPanXEnabled() {
        return panXEnabled;
    }

    public boolean isPanYEnabled() {
        return panYEnabled;
    }

    public void setPanEnabled(boolean enabled) {
        setPanEnabled(enabled, enabled);
    }

    public void setPanEnabled(boolean x, boolean y) {
        this.panXEnabled = x;
        this.panYEnabled = y;
    }

    /** How far from a value, in pixels, a tap still selects it. */
    public int getSelectableBuffer() {
        return selectableBuffer;
    }

    public void setSelectableBuffer(int buffer) {
        this.selectableBuffer = buffer;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float angle) {
        this.startAngle = angle;
    }

    // The stand-in neither zooms nor scales nor fits the legend; taps always reach the view's
    // click listener. These settings are taken and have no effect.
    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setScale(float scale) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setClickEnabled(boolean enabled) {
    }
}
