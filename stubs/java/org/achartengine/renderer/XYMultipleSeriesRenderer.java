package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.LinkedHashMap;
import java.util.Map;

import org.achartengine.renderer.support.SupportSeriesRender;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): axes, labels, grid and panning of
 * an XY chart. An axis bound left unset (NaN) follows the data.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private int xLabels = 5;
    private int yLabels = 5;
    private Align xLabelsAlign = Align.CENTER;
    private Align yLabelsAlign = Align.RIGHT;
    private int xLabelsColor;
    private int yLabelsColor;
    private float yLabelsPadding;
    private String yTitle = "";
    private boolean showYLabels = true;
    private boolean showGrid;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int marginsColor = Color.TRANSPARENT;
    private double[] panLimits;
    private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        this.xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    /** How many numeric labels the x axis gets; 0 leaves only the text labels. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        this.yLabels = count;
    }

    public Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Align align) {
        this.xLabelsAlign = align;
    }

    public Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Align align) {
        this.yLabelsAlign = align;
    }

    /** Colour of the x labels; until one is set, the labels colour. */
    public int getXLabelsColor() {
        return xLabelsColor != 0 ? xLabelsColor : getLabelsColor();
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    public int getYLabelsColor() {
        return yLabelsColor != 0 ? yLabelsColor : getLabelsColor();
    }

    /** The charts have one y scale, so only scale 0 exists. */
    public void setYLabelsColor(int scale, int color) {
        this.yLabelsColor = color;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        this.yLabelsPadding = padding;
    }

    /** The x axis is told by its labels; its title is not drawn. */
    public void setXTitle(String title) {
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String title) {
        this.yTitle = title;
    }

    public boolean isShowYLabels() {
        return showYLabels;
    }

    public void setShowYLabels(boolean show) {
        this.showYLabels = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean show) {
        this.showGrid = show;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    /** Minimum x, maximum x, minimum y and maximum y that panning may reach. */
    public double[] getPanLimits() {
        return panLimits;
    }

    public void setPanLimits(double[] limits) {
        this.panLimits = limits;
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    /** The tapped point is marked with the renderer handed to GraphicalView.handPointClickEvent. */
    public void addSupportRenderer(SupportSeriesRender renderer) {
    }
}
