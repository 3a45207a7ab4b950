package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.renderer.DefaultRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): a chart that draws itself into a
 * rectangle of a Canvas.
 */
public abstract class AbstractChart {

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /**
     * Height kept above the bottom margin: the legend's (its set height, else defaultHeight), or
     * without a legend one line of labels plus extraHeight, or nothing.
     */
    protected int getLegendSize(DefaultRenderer renderer, int defaultHeight, float extraHeight) {
        if (renderer.isShowLegend()) {
            return renderer.getLegendHeight() > 0 ? renderer.getLegendHeight() : defaultHeight;
        }
        return renderer.isShowLabels() ? (int) (renderer.getLabelsTextSize() + extraHeight) : 0;
    }
}
