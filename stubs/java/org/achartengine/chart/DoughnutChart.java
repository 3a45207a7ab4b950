package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import java.text.NumberFormat;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): one ring per category, each value
 * an arc in its renderer's colour from the start angle on; a category that sums to zero is drawn
 * as a whole ring in the first colour.
 */
public class DoughnutChart extends AbstractChart {
    private final MultipleCategorySeries mDataset;
    private final DefaultRenderer mRenderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = mRenderer.getMargins();
        float left = x + margins[1];
        float top = y + margins[0];
        float right = x + width - margins[3];
        float bottom = y + height - margins[2];
        float radius = Math.min(right - left, bottom - top) / 2;
        int categories = mDataset.getCategoriesCount();
        int colors = mRenderer.getSeriesRendererCount();
        if (radius <= 0 || categories == 0 || colors == 0) {
            return;
        }
        float ring = radius / 2 / categories;
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ring);
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setTextAlign(Align.CENTER);
        for (int c = 0; c < categories; c++) {
            float r = radius - c * ring - ring / 2;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            double[] values = mDataset.getValues(c);
            String[] titles = mDataset.getTitles(c);
            double total = 0;
            for (double v : values) {
                total += v;
            }
            paint.setStyle(Style.STROKE);
            if (total <= 0) {
                paint.setColor(mRenderer.getSeriesRendererAt(0).getColor());
                canvas.drawCircle(cx, cy, r, paint);
                continue;
            }
            float angle = mRenderer.getStartAngle();
            for (int i = 0; i < values.length; i++) {
                SimpleSeriesRenderer renderer = mRenderer.getSeriesRendererAt(i % colors);
                float sweep = (float) (360 * values[i] / total);
                paint.setStyle(Style.STROKE);
                paint.setColor(renderer.getColor());
                canvas.drawArc(oval, angle, sweep, false, paint);
                String label = (mRenderer.isShowLabels() && i < titles.length ? titles[i] + " " : "")
                        + (mRenderer.isDisplayValues() ? formatValue(renderer, values[i], total) : "");
                if (label.trim().length() > 0) {
                    double middle = Math.toRadians(angle + sweep / 2);
                    paint.setStyle(Style.FILL);
                    paint.setColor(mRenderer.getLabelsColor());
                    canvas.drawText(label, cx + (float) Math.cos(middle) * r, cy + (float) Math.sin(middle) * r, paint);
                }
                angle += sweep;
            }
        }
    }

    // A percent format shows the value's share of the ring, any other format the value itself
    private static String formatValue(SimpleSeriesRenderer renderer, double value, double total) {
        NumberFormat format = renderer.getChartValuesFormat();
        if (format == null) {
            return String.valueOf(value);
        }
        return format.format(format.equals(NumberFormat.getPercentInstance()) ? value / total : value);
    }
}
