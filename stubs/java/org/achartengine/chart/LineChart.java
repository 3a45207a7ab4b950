package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): joins each series' values with a
 * line in its colour, width and stroke, fills below it where asked, and marks the values with a
 * ScatterChart unless the point style is POINT.
 */
public class LineChart extends XYChart {
    private ScatterChart pointsChart;

    LineChart() {
    }

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
        pointsChart = new ScatterChart(dataset, renderer);
    }

    @Override
    protected void setDatasetRenderer(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super.setDatasetRenderer(dataset, renderer);
        pointsChart = new ScatterChart(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer, float bottom, int seriesIndex) {
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            line.lineTo(points[i], points[i + 1]);
        }
        // Every fill is drawn as BELOW here, whatever its type; AChartEngine also fills ABOVE and
        // the BOUNDS_ types, each to its own bounds.
        for (XYSeriesRenderer.FillOutsideLine fill : renderer.getFillOutsideLines()) {
            // BELOW: the area between the line and the bottom of the plot
            Path area = new Path(line);
            area.lineTo(points[points.length - 2], bottom);
            area.lineTo(points[0], bottom);
            area.close();
            paint.setStyle(Style.FILL);
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Style.STROKE);
        paint.setColor(renderer.getColor());
        paint.setStrokeWidth(renderer.getLineWidth());
        float[] dashes = renderer.getStroke().getIntervals();
        paint.setPathEffect(dashes == null ? null : new DashPathEffect(dashes, 0));
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Style.FILL);
    }

    @Override
    public void drawLegendShape(Canvas canvas, SimpleSeriesRenderer renderer, float x, float y, int seriesIndex, Paint paint) {
        canvas.drawLine(x, y, x + 30, y, paint);
        if (isRenderPoints(renderer)) {
            pointsChart.drawLegendShape(canvas, renderer, x + 5, y, seriesIndex, paint);
        }
    }

    @Override
    public boolean isRenderPoints(SimpleSeriesRenderer renderer) {
        return ((XYSeriesRenderer) renderer).getPointStyle() != PointStyle.POINT;
    }

    @Override
    public ScatterChart getPointsChart() {
        return pointsChart;
    }

    public String getChartType() {
        return "Line";
    }

    @Override
    public int getLegendShapeWidth(int seriesIndex) {
        return 30;
    }
}
