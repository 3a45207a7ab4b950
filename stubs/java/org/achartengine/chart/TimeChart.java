package org.achartengine.chart;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): a line chart whose x values are
 * times in milliseconds, labelled as dates.
 */
public class TimeChart extends LineChart {
    private String dateFormat = "yyyy-MM-dd";

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    public void setDateFormat(String format) {
        this.dateFormat = format;
    }

    @Override
    protected String getXLabel(double value) {
        return new SimpleDateFormat(dateFormat).format(new Date((long) value));
    }
}
