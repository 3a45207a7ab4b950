/*
 * Draws a line chart of blood pressure readings over colored horizontal bands that mark limit
 * ranges. draw first fills one rectangle per BloodPressureLimit, scaled to the y axis, then hands
 * off to LineChart to draw the series on top. A ScatterChart built on the same dataset and
 * renderer, and rebuilt when they are replaced, draws point markers in the legend. Each series'
 * point style picks its legend shape: dashed line, rectangle or plain line, plus markers.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import org.achartengine.model.BloodPressureLimit;
import org.achartengine.model.Point;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.support.SupportSelectedChartType;
import org.achartengine.renderer.support.SupportSeriesRender;

public class BloodPressureChart extends LineChart {
    private static final int SHAPE_WIDTH = 30;
    public static final String TYPE = "Line";
    /**
     * Bands painted by draw in list order, so a later band covers an earlier one where they
     * overlap.
     */
    private List<BloodPressureLimit> limitlist;
    private ScatterChart pointsChart;

    BloodPressureChart() {
    }

    public BloodPressureChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, List<BloodPressureLimit> limitlist) {
        super(dataset, renderer);
        this.limitlist = limitlist;
        this.pointsChart = new ScatterChart(dataset, renderer);
    }

    @Override
    protected void setDatasetRenderer(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super.setDatasetRenderer(dataset, renderer);
        // Rebuilt so the legend markers follow the newly set dataset and renderer instead of the
        // old ones.
        this.pointsChart = new ScatterChart(dataset, renderer);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = this.mRenderer.getMargins();
        int left = x + margins[1];
        int legendSize = getLegendSize(this.mRenderer, height / 5, this.mRenderer.getAxisTitleTextSize());
        int bottomPadding = margins[2];
        int bottom = (y + height) - bottomPadding;
        // The plot's bottom edge in pixels is the view's bottom minus the bottom margin and the
        // legend height.
        bottom -= legendSize;
        double yAxisMax = this.mRenderer.getYAxisMax();
        // Fill a horizontal band for each limit range behind the series
        for (BloodPressureLimit limit : this.limitlist) {
            double low = limit.getLowValue();
            double hight = limit.gethValue();
            int color = limit.getColor();
            // Maps a value to pixels assuming the y axis starts at zero: y = bottom - value *
            // (bottom - topMargin) / yAxisMax. With bottom 500, top margin 20 and yAxisMax 200,
            // low 90 gives 284 and high 140 gives 164.
            double lowF = low * (bottom - margins[0]);
            double d = bottom;
            Double.isNaN(lowF);
            Double.isNaN(d);
            float lowY = (float) (d - (lowF / yAxisMax));
            double hightF = hight * (bottom - margins[0]);
            double d2 = bottom;
            Double.isNaN(hightF);
            Double.isNaN(d2);
            float highY = (float) (d2 - (hightF / yAxisMax));
            paint.setColor(color);
            float f = highY;
            // The rectangle spans from highY down to lowY, since the larger value sits higher on
            // screen.
            canvas.drawRect(left, f, width, lowY, paint);
        }
        // Series are drawn after the bands so the lines stay visible over the fills.
        super.draw(canvas, x, y, width, height, paint);
    }

    @Override
    public void drawLegendShape(Canvas canvas, SimpleSeriesRenderer renderer, float x, float y, int seriesIndex, Paint paint) {
        if (isDashLine(renderer)) {
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x + 30.0f, y);
            paint.setStyle(Paint.Style.STROKE);
            // Five pixels on, five off; the style and effect are reset afterwards because the same
            // paint is used for later drawing.
            paint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1.0f));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            canvas.drawLine(x, y, x + 30.0f, y, paint);
        }
        // A 16-pixel-tall box centered on the legend line, drawn in addition to the line.
        if (isRectangle(renderer)) {
            canvas.drawRect(x, y - 8.0f, x + 30.0f, y + 8.0f, paint);
        }
        if (isRenderPoints(renderer)) {
            // The scatter chart draws the marker, shifted 5 pixels right along the line.
            this.pointsChart.drawLegendShape(canvas, renderer, x + 5.0f, y, seriesIndex, paint);
        }
    }

    @Override
    public boolean isRenderPoints(SimpleSeriesRenderer renderer) {
        // True for every style except POINT, so DASH_LINE and RECTANGLE series also get legend
        // markers; the renderer must be an XYSeriesRenderer or the cast throws.
        XYSeriesRenderer xyRenderer = (XYSeriesRenderer) renderer;
        return xyRenderer.getPointStyle() != PointStyle.POINT;
    }

    public boolean isDashLine(SimpleSeriesRenderer renderer) {
        XYSeriesRenderer xyRenderer = (XYSeriesRenderer) renderer;
        return xyRenderer.getPointStyle() == PointStyle.DASH_LINE;
    }

    public boolean isRectangle(SimpleSeriesRenderer renderer) {
        XYSeriesRenderer xyRenderer = (XYSeriesRenderer) renderer;
        return xyRenderer.getPointStyle() == PointStyle.RECTANGLE;
    }

    @Override
    public ScatterChart getPointsChart() {
        return this.pointsChart;
    }

    @Override
    public void drawSpecifiedPoint(Canvas canvas, SupportSeriesRender renderer, Point point, String key) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving a smooth highlight circle.
        Paint fill = new Paint(1);
        fill.setColor(renderer.getClickPointColor());
        SupportSelectedChartType selectedChartType = renderer.getSelectedChartType();
        switch (selectedChartType) {
            case SHOW_BOX:
                drawPopupBox(canvas, point, renderer.getClickPointColor(), key);
                return;
            case SHOW_DIFF_COLOR:
                canvas.drawCircle(point.getX(), point.getY(), 12.0f, fill);
                return;
            // The circle is drawn first so the popup box lands on top of it.
            case BOTH:
                canvas.drawCircle(point.getX(), point.getY(), 12.0f, fill);
                drawPopupBox(canvas, point, renderer.getClickPointColor(), key);
                return;
            default:
                return;
        }
    }

    @Override
    public String getChartType() {
        return "Line";
    }

    @Override
    public int getLegendShapeWidth(int seriesIndex) {
        // Matches the 30-pixel line drawn in drawLegendShape.
        return 30;
    }
}
