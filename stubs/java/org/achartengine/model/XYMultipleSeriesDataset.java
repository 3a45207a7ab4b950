package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): the series of one XY chart.
 */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
