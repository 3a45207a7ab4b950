package org.achartengine.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;

import org.achartengine.model.BloodPressureLimit;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pixels are read back from a real bitmap, so NATIVE graphics mode is needed; under Robolectric's
 * legacy mode, drawing on a Canvas leaves the bitmap unpainted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BloodPressureChartTest {

    @Test
    public void fillsTheLimitBandBehindTheSeries() {
        XYSeries series = new XYSeries("收缩压");
        series.add(1, 115);
        series.add(5, 115);
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        XYSeriesRenderer line = new XYSeriesRenderer();
        line.setColor(Color.BLUE);
        line.setLineWidth(4);
        renderer.addSeriesRenderer(line);
        // Margins are top, left, bottom, right in pixels, so on 400x300 the plot spans x 60..380,
        // and with the legend, y 40..205.
        renderer.setMargins(new int[]{40, 60, 15, 20});
        renderer.setLegendHeight(80);
        renderer.setXAxisMin(0);
        renderer.setXAxisMax(6);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(200);
        int green = Color.parseColor("#e7fbe0");
        BloodPressureChart chart = new BloodPressureChart(dataset, renderer,
                Arrays.asList(new BloodPressureLimit(140, 90, green)));

        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        chart.draw(canvas, 0, 0, 400, 300, new Paint());

        // The plot runs from y 40 to 300 - 15 - 80 = 205, so 90..140 lies between y 131 and 89,
        // and the series at 115 crosses the band at y 110.
        assertEquals(green, bitmap.getPixel(200, 95));
        // The points sit at x 60 + 320/6 = 113 and x 327, so x 200 lies on the line. y 95 and y
        // 125 are more than 2 px from the 4 px line at y 110, so the band shows there.
        assertEquals(green, bitmap.getPixel(200, 125));
        // y 70 is about (205 - 70) / 0.825 = 164, which is above the band's top at 140.
        assertEquals(Color.WHITE, bitmap.getPixel(200, 70));
        assertEquals(Color.BLUE, bitmap.getPixel(200, 110));
    }
}
