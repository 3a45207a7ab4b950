package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import java.text.NumberFormat;
import java.util.Map;

import org.achartengine.model.Point;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.support.SupportSelectedChartType;
import org.achartengine.renderer.support.SupportSeriesRender;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): an XY chart with margins, grid,
 * labels, axes and legend. Values map linearly into the plot, whose bottom edge lies above the
 * bottom margin and the legend; each series is drawn clipped to the plot.
 */
public abstract class XYChart extends AbstractChart {
    protected XYMultipleSeriesDataset mDataset;
    protected XYMultipleSeriesRenderer mRenderer;
    private final RectF plot = new RectF();
    private double minX, maxX, minY, maxY;

    protected XYChart() {
    }

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    protected void setDatasetRenderer(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    /** Draws one series through the pixel points x0, y0, x1, y1...; bottom is the plot's bottom edge. */
    protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer, float bottom, int seriesIndex);

    public abstract void drawLegendShape(Canvas canvas, SimpleSeriesRenderer renderer, float x, float y, int seriesIndex, Paint paint);

    public abstract int getLegendShapeWidth(int seriesIndex);

    /** Whether markers are drawn over the series, by getPointsChart(). */
    public boolean isRenderPoints(SimpleSeriesRenderer renderer) {
        return false;
    }

    public ScatterChart getPointsChart() {
        return null;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        int[] margins = mRenderer.getMargins();
        int legendSize = getLegendSize(mRenderer, height / 5, mRenderer.getAxisTitleTextSize());
        plot.set(x + margins[1], y + margins[0], x + width - margins[3], y + height - margins[2] - legendSize);
        computeRange();
        paint.setStyle(Style.FILL);
        if (mRenderer.getMarginsColor() != 0) {
            paint.setColor(mRenderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, plot.top, paint);
            canvas.drawRect(x, plot.bottom, x + width, y + height, paint);
            canvas.drawRect(x, plot.top, plot.left, plot.bottom, paint);
            canvas.drawRect(plot.right, plot.top, x + width, plot.bottom, paint);
        }
        drawLabelsAndGrid(canvas, paint);
        int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
        canvas.save();
        canvas.clipRect(plot);
        for (int i = 0; i < count; i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            XYSeriesRenderer renderer = (XYSeriesRenderer) mRenderer.getSeriesRendererAt(i);
            if (series.getItemCount() == 0) {
                continue;
            }
            float[] points = new float[series.getItemCount() * 2];
            for (int k = 0; k < series.getItemCount(); k++) {
                points[2 * k] = toScreenX(series.getX(k));
                points[2 * k + 1] = toScreenY(series.getY(k));
            }
            drawSeries(canvas, paint, points, renderer, plot.bottom, i);
            if (isRenderPoints(renderer) && getPointsChart() != null) {
                getPointsChart().drawSeries(canvas, paint, points, renderer, plot.bottom, i);
            }
            paint.setPathEffect(null);
        }
        canvas.restore();
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(1);
        paint.setColor(mRenderer.getAxesColor());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        if (mRenderer.isShowLegend()) {
            drawLegend(canvas, paint, count, y + height - margins[2]);
        }
    }

    private void computeRange() {
        minX = mRenderer.getXAxisMin();
        maxX = mRenderer.getXAxisMax();
        minY = mRenderer.getYAxisMin();
        maxY = mRenderer.getYAxisMax();
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            for (int k = 0; k < series.getItemCount(); k++) {
                data[0] = Math.min(data[0], series.getX(k));
                data[1] = Math.max(data[1], series.getX(k));
                data[2] = Math.min(data[2], series.getY(k));
                data[3] = Math.max(data[3], series.getY(k));
            }
        }
        if (data[0] > data[1]) {
            data = new double[]{0, 1, 0, 1};
        }
        minX = Double.isNaN(minX) ? data[0] : minX;
        maxX = Double.isNaN(maxX) ? data[1] : maxX;
        minY = Double.isNaN(minY) ? data[2] : minY;
        maxY = Double.isNaN(maxY) ? data[3] : maxY;
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
    }

    protected float toScreenX(double value) {
        return (float) (plot.left + (value - minX) * plot.width() / (maxX - minX));
    }

    protected float toScreenY(double value) {
        return (float) (plot.bottom - (value - minY) * plot.height() / (maxY - minY));
    }

    /** Text of an x label; numbers unless a subclass formats them otherwise. */
    protected String getXLabel(double value) {
        return formatNumber(value);
    }

    private static String formatNumber(double value) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false);
        return format.format(value);
    }

    private void drawLabelsAndGrid(Canvas canvas, Paint paint) {
        float textSize = mRenderer.getLabelsTextSize();
        paint.setTextSize(textSize);
        paint.setStrokeWidth(1);
        boolean labels = mRenderer.isShowLabels();
        int xCount = mRenderer.getXLabels();
        for (int i = 0; xCount > 0 && i <= xCount; i++) {
            double value = minX + i * (maxX - minX) / xCount;
            drawXLabel(canvas, paint, toScreenX(value), getXLabel(value), labels);
        }
        for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
            if (label.getKey() >= minX && label.getKey() <= maxX) {
                drawXLabel(canvas, paint, toScreenX(label.getKey()), label.getValue(), labels);
            }
        }
        int yCount = mRenderer.getYLabels();
        for (int i = 0; yCount > 0 && i <= yCount; i++) {
            double value = minY + i * (maxY - minY) / yCount;
            float sy = toScreenY(value);
            if (mRenderer.isShowGrid()) {
                paint.setColor(mRenderer.getGridColor());
                canvas.drawLine(plot.left, sy, plot.right, sy, paint);
            }
            if (labels && mRenderer.isShowYLabels()) {
                paint.setColor(mRenderer.getYLabelsColor());
                paint.setTextAlign(mRenderer.getYLabelsAlign());
                canvas.drawText(formatNumber(value), plot.left - mRenderer.getYLabelsPadding(), sy + textSize / 3, paint);
            }
        }
        paint.setColor(mRenderer.getLabelsColor());
        paint.setTextAlign(Align.CENTER);
        String title = mRenderer.getChartTitle();
        if (title != null && title.length() > 0) {
            paint.setTextSize(mRenderer.getChartTitleTextSize());
            canvas.drawText(title, plot.centerX(), plot.top - mRenderer.getChartTitleTextSize() / 2, paint);
        }
        String yTitle = mRenderer.getYTitle();
        if (labels && yTitle != null && yTitle.length() > 0) {
            paint.setTextSize(mRenderer.getAxisTitleTextSize());
            canvas.save();
            canvas.rotate(-90, mRenderer.getAxisTitleTextSize(), plot.centerY());
            canvas.drawText(yTitle, mRenderer.getAxisTitleTextSize(), plot.centerY(), paint);
            canvas.restore();
        }
        paint.setTextAlign(Align.LEFT);
    }

    private void drawXLabel(Canvas canvas, Paint paint, float sx, String text, boolean labels) {
        if (mRenderer.isShowGrid()) {
            paint.setColor(mRenderer.getGridColor());
            canvas.drawLine(sx, plot.top, sx, plot.bottom, paint);
        }
        if (labels) {
            paint.setColor(mRenderer.getXLabelsColor());
            paint.setTextAlign(mRenderer.getXLabelsAlign());
            canvas.drawText(text, sx, plot.bottom + mRenderer.getLabelsTextSize() + 4, paint);
        }
    }

    private void drawLegend(Canvas canvas, Paint paint, int count, float baseline) {
        float textSize = mRenderer.getLegendTextSize();
        float lx = plot.left;
        float ly = baseline - textSize / 2;
        for (int i = 0; i < count; i++) {
            SimpleSeriesRenderer renderer = mRenderer.getSeriesRendererAt(i);
            String title = mDataset.getSeriesAt(i).getTitle();
            if (!renderer.isShowLegendItem()) {
                continue;
            }
            paint.setColor(renderer.getColor());
            drawLegendShape(canvas, renderer, lx, ly, i, paint);
            lx += getLegendShapeWidth(i) + 5;
            paint.setStyle(Style.FILL);
            paint.setTextSize(textSize);
            canvas.drawText(title == null ? "" : title, lx, ly + textSize / 3, paint);
            lx += paint.measureText(title == null ? "" : title) + 20;
        }
    }

    /** Series and index of the marked value nearest to the pixel (x, y) within buffer pixels, or null. */
    public int[] getPointNear(float x, float y, int buffer) {
        int[] nearest = null;
        float best = Float.MAX_VALUE;
        int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
        for (int i = 0; i < count; i++) {
            if (!isRenderPoints(mRenderer.getSeriesRendererAt(i))) {
                continue;
            }
            XYSeries series = mDataset.getSeriesAt(i);
            for (int k = 0; k < series.getItemCount(); k++) {
                Point p = toScreenPoint(i, k);
                float distance = (float) Math.hypot(p.getX() - x, p.getY() - y);
                if (plot.contains(p.getX(), p.getY()) && distance <= buffer && distance < best) {
                    best = distance;
                    nearest = new int[]{i, k};
                }
            }
        }
        return nearest;
    }

    public Point toScreenPoint(int seriesIndex, int index) {
        XYSeries series = mDataset.getSeriesAt(seriesIndex);
        return new Point(toScreenX(series.getX(index)), toScreenY(series.getY(index)));
    }

    public double getValue(int seriesIndex, int index) {
        return mDataset.getSeriesAt(seriesIndex).getY(index);
    }

    /** Moves the visible range by a drag of (dx, dy) pixels, on the axes that pan, within the pan limits. */
    public void pan(float dx, float dy) {
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        double[] limits = mRenderer.getPanLimits();
        if (mRenderer.isPanXEnabled()) {
            double[] range = shift(minX, maxX, -dx * (maxX - minX) / plot.width(), limits, 0);
            mRenderer.setXAxisMin(minX = range[0]);
            mRenderer.setXAxisMax(maxX = range[1]);
        }
        if (mRenderer.isPanYEnabled()) {
            double[] range = shift(minY, maxY, dy * (maxY - minY) / plot.height(), limits, 2);
            mRenderer.setYAxisMin(minY = range[0]);
            mRenderer.setYAxisMax(maxY = range[1]);
        }
    }

    private static double[] shift(double min, double max, double delta, double[] limits, int at) {
        min += delta;
        max += delta;
        if (limits != null && limits.length > at + 1 && limits[at] < limits[at + 1]) {
            if (min < limits[at]) {
                max += limits[at] - min;
                min = limits[at];
            }
            if (max > limits[at + 1]) {
                min -= max - limits[at + 1];
                max = limits[at + 1];
            }
        }
        return new double[]{min, max};
    }

    /** Marks a tapped point as the support renderer's selection type asks. */
    public void drawSpecifiedPoint(Canvas canvas, SupportSeriesRender renderer, Point point, String key) {
        SupportSelectedChartType type = renderer.getSelectedChartType();
        if (type != SupportSelectedChartType.SHOW_BOX) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(renderer.getClickPointColor());
            canvas.drawCircle(point.getX(), point.getY(), 12, fill);
        }
        if (type != SupportSelectedChartType.SHOW_DIFF_COLOR) {
            drawPopupBox(canvas, point, renderer.getClickPointColor(), key);
        }
    }

    /** A box in the given colour above the point, holding the text. */
    protected void drawPopupBox(Canvas canvas, Point point, int color, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(mRenderer.getLabelsTextSize());
        float w = paint.measureText(text) + 20;
        float h = mRenderer.getLabelsTextSize() + 16;
        RectF box = new RectF(point.getX() - w / 2, point.getY() - 16 - h, point.getX() + w / 2, point.getY() - 16);
        paint.setColor(color);
        canvas.drawRoundRect(box, 6, 6, paint);
        paint.setColor(0xff333333);
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(text, box.centerX(), box.bottom - 10, paint);
    }
}
