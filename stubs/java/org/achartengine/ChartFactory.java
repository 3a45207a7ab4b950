package org.achartengine;

import android.content.Context;

import java.util.List;

import org.achartengine.chart.BloodPressureChart;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.TimeChart;
import org.achartengine.model.BloodPressureLimit;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): builds the view of each chart kind.
 */
public class ChartFactory {

    /**
     * Series counts aren't checked here; AChartEngine throws IllegalArgumentException when dataset
     * and renderer differ.
     */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, new LineChart(dataset, renderer), renderer);
    }

    public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
        TimeChart chart = new TimeChart(dataset, renderer);
        chart.setDateFormat(format);
        return new GraphicalView(context, chart, renderer);
    }

    public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context, new DoughnutChart(dataset, renderer), renderer);
    }

    public static GraphicalView getBloodPressureChart(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, List<BloodPressureLimit> limits) {
        return new GraphicalView(context, new BloodPressureChart(dataset, renderer, limits), renderer);
    }
}
