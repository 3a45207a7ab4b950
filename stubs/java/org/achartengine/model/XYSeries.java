package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): one titled series of x/y values.
 */
public class XYSeries {
    private final String title;
    private final List<double[]> values = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    public void add(double x, double y) {
        values.add(new double[]{x, y});
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return values.size();
    }

    public double getX(int index) {
        return values.get(index)[0];
    }

    public double getY(int index) {
        return values.get(index)[1];
    }
}
