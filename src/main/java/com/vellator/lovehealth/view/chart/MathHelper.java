/*
 * Static helpers for chart axes: minmax finds a list's range, and getLabels turns a range into
 * evenly spaced integer labels whose step computeLabels rounds up to 1, 2 or 5 times a power of
 * ten.
 */
package com.vellator.lovehealth.view.chart;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 为图表提供一些数学分析的方法
 * 
 */
public class MathHelper {
	public static final double NULL_VALUE = Double.MAX_VALUE;

	private MathHelper() {
	}

	/**
	 * 计算最小值和最大值
	 * 
	 * @param list
	 * @return
	 */
	public static double[] minmax(List<Double> list) {
		// An empty list yields {0, 0}.
		if (list.size() == 0) {
			return new double[2];
		}
		double min = list.get(0), max = min, g;
		int len = list.size();
		for (int ind = 1; ind < len; ind++) {
			g = list.get(ind);
			min = Math.min(min, g);
			max = Math.max(max, g);
		}

		return new double[] { min, max };
	}

	private static final NumberFormat FORMAT = NumberFormat.getNumberInstance();

	public static List<String> getLabels(double min, double max, int num) {
		List<String> labels = new ArrayList<String>();
		if (num <= 0) {
			return labels;
		}

		FORMAT.setMaximumFractionDigits(5);
		double[] lables = computeLabels(min, max, num);
		// For 0..87 and 4 labels the step rounds to 50, start is 0 and end 50, so (50 - 0) / 50 +
		// 1 = 2 labels, "0" and "50". When min equals max the step is 0, the division gives NaN,
		// which casts to 0, so one label is made.
		int intLables = (int) ((lables[1] - lables[0]) / lables[2]) + 1;
		double value;
		for (int ind = 0; ind < intLables; ind++) {
			value = lables[0] + ind * lables[2];
			try {
				// The format-parse round trip trims the value to five fraction digits; on a parse
				// failure the value stays as it was, and DecimalFormat("#") then rounds it to a
				// whole number.
				value = FORMAT.parse(FORMAT.format(value)).doubleValue();
			} catch (ParseException e) {
			}
			labels.add(new DecimalFormat("#").format(value));
		}
		return labels;
	}

	private static double[] computeLabels(double min, double max, int iCount) {
		if (Math.abs(min - max) < 1.0E-7f) {
			return new double[] { min, min, 0 };
		}

		boolean neg = false;
		if (min > max) {
			neg = true;
		}
		double maxValue = neg ? min : max;
		double minValue = neg ? max : min;

		double range = Math.abs(minValue - maxValue);
		range = roundUp(range / iCount);
		double start = Math.ceil(minValue / range) * range;
		double end = Math.floor(maxValue / range) * range;

		return neg ? new double[] { end, start, -1 * range } : new double[] {
				start, end, range };
	}

	private static double roundUp(double step) {
		int exp = (int) Math.floor(Math.log10(step));
		// f is the step's leading part in [1, 10); step 21.75 gives exp 1 and f 2.175, which
		// rounds up to 5, so 50.
		double f = step * Math.pow(10, -exp);
		if (f > 5)
			f = 10;
		else if (f > 2)
			f = 5;
		else if (f > 1)
			f = 2;
		return f * Math.pow(10, exp);
	}

}
