package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): a marker of the series' point
 * style at each value, as large as its point stroke width, filled or outlined.
 */
public class ScatterChart extends XYChart {

    public ScatterChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer, float bottom, int seriesIndex) {
        paint.setColor(renderer.getColor());
        for (int i = 0; i < points.length; i += 2) {
            drawMarker(canvas, paint, renderer, points[i], points[i + 1]);
        }
        paint.setStyle(Style.FILL);
    }

    private void drawMarker(Canvas canvas, Paint paint, XYSeriesRenderer renderer, float x, float y) {
        float size = renderer.getPointStrokeWidth();
        if (size <= 0) {
            return;
        }
        paint.setPathEffect(null);
        paint.setStrokeWidth(1);
        paint.setStyle(renderer.isFillPoints() ? Style.FILL : Style.STROKE);
        switch (renderer.getPointStyle()) {
            case CIRCLE:
                canvas.drawCircle(x, y, size, paint);
                break;
            case RECTANGLE:
                canvas.drawRect(x - size, y - size, x + size, y + size, paint);
                break;
            case DASH_LINE:
                canvas.drawLine(x - size, y, x + size, y, paint);
                break;
            default:
                paint.setStrokeWidth(size);
                canvas.drawPoint(x, y, paint);
                break;
        }
    }

    @Override
    public void drawLegendShape(Canvas canvas, SimpleSeriesRenderer renderer, float x, float y, int seriesIndex, Paint paint) {
        drawMarker(canvas, paint, (XYSeriesRenderer) renderer, x + 10, y);
    }

    @Override
    public int getLegendShapeWidth(int seriesIndex) {
        return 20;
    }
}
