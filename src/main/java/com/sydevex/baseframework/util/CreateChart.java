package com.sydevex.baseframework.util;

import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 图表的数据集和渲染器的构建，供ChartUtil使用
 */
public class CreateChart {
	private static CreateChart mCreateChart;

	/**
	 * Every call returns the same instance; the class keeps no per-chart state.
	 */
	public static CreateChart getInstance() {
		if (mCreateChart == null) {
			mCreateChart = new CreateChart();
		}
		return mCreateChart;
	}

	/**
	 * 每条曲线一个渲染器，颜色和点的样式按下标对应
	 */
	public XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// styles must be at least as long as colors, or the loop throws.
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * The axis ranges are fixed here, so points outside xMin..xMax or yMin..yMax fall outside the
	 * visible area.
	 */
	public void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
			String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/**
	 * titles[i]的曲线由xValues[i]和yValues[i]的点组成
	 */
	public XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues,
			List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// xValues and yValues need one entry per title, and each y array must be at least as long
		// as its x array.
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * 同buildDataset，x为日期，以毫秒为值
	 */
	public XYMultipleSeriesDataset buildDateDataset(String[] titles, List<Date[]> xValues,
			List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			Date[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length; k++) {
				// Dates become epoch milliseconds, so the x range given to setChartSettings must
				// be in milliseconds too.
				series.add(xV[k].getTime(), yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}
}
