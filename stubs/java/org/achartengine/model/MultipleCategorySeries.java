package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): the rings of a doughnut chart,
 * one category (titles and values) per add.
 */
public class MultipleCategorySeries {
    private final List<String[]> titles = new ArrayList<String[]>();
    private final List<double[]> values = new ArrayList<double[]>();

    /** The doughnut draws no title. */
    public MultipleCategorySeries(String title) {
    }

    public void add(String[] titles, double[] values) {
        this.titles.add(titles);
        this.values.add(values);
    }

    public int getCategoriesCount() {
        return values.size();
    }

    public String[] getTitles(int category) {
        return titles.get(category);
    }

    public double[] getValues(int category) {
        return values.get(category);
    }
}
