/*
 * Draws a doughnut chart of sleep time split into deep, light and REM parts, and adds it to a
 * given LinearLayout. The constructor sorts the incoming SignItemEntity items into that fixed
 * order and pads a missing third part with a zero REM item when only two arrive. It then reads
 * each part's number into data, preferring getValues over getItemValue. onCreate builds the chart
 * once, colouring each slice by its item id.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 *         描述：睡眠图表
 */
public class PieChartView {
	private Context mContext;
	private GraphicalView mChartView;
	/**
	 * One value per slice, filled in the order of list; entries that are never filled stay 0.
	 */
	private double[] data = new double[3];
	/**
	 * Deep, light and REM colours, picked by getRandomColor.
	 */
	int[] COLORS;
	double VALUE = 0;
	private LinearLayout mLinear;
	private ArrayList<SignItemEntity> list = new ArrayList<SignItemEntity>();

	public PieChartView(Context context, LinearLayout linear,
							ArrayList<SignItemEntity> list) {
		mContext = context;
		mLinear = linear;
		COLORS = new int[] { Color.parseColor("#40BFF5"),//深睡
				Color.parseColor("#4ECF7C"), Color.parseColor("#FFBD21") };//浅睡REM
		// Items are inserted so that the list stays in deep, light, REM order whatever order
		// they arrive in.
		for (SignItemEntity entity : list) {
			if (entity.getItemId().equals("SLEEP_DEEPTIME")) {//深睡
				this.list.add(sortedIndex(0), entity);
			} else if (entity.getItemId().equals("SLEEP_LIGHTTIME")) {//浅睡
				this.list.add(sortedIndex(1), entity);
			} else if (entity.getItemId().equals("SLEEP_REM")) {//REM
				this.list.add(sortedIndex(2), entity);
			} else if (entity.getItemId().equals("SLEEP_TOTALTIME")) {//VALUE
				String num = entity.getValues();
				if (num == null) {
					num = entity.getItemValue();
				}
				// The total is read the same way, getValues first; Double.valueOf throws on text
				// that is not a number.
				VALUE = Double.valueOf(num);
			}
		}
		// When exactly two parts arrived, a REM item valued "0" is put in third place.
		if (this.list.size() == 2) {//补充第三个分项
			SignItemEntity entity = new SignItemEntity();
			entity.setValues("0");
			entity.setItemValue("0");
			entity.setItemId("SLEEP_REM");
			entity.setItemKey("SLEEP_REM");
			this.list.add(2, entity);

		}

		for (int i = 0; i < this.list.size(); i++) {
			String num = this.list.get(i).getValues();
			if (num == null) {
				num = this.list.get(i).getItemValue();
			}
			// Falls back to getItemValue when getValues is null, e.g. values null and item value
			// "2.5" give 2.5.
			data[i] = Double.valueOf(num);
		}
		onCreate();
	}

	protected void onCreate() {
		// The chart is built only once per instance, so a second call adds nothing to the layout.
		if (mChartView == null) {
			MultipleCategorySeries multiSeries = new MultipleCategorySeries("");
			final DefaultRenderer renderer = new DefaultRenderer();
			renderer.setZoomButtonsVisible(false);
			renderer.setZoomEnabled(false);
			renderer.setPanEnabled(false);
			// -90 degrees puts the first slice, deep sleep, at the top of the ring.
			renderer.setStartAngle(-(float) 90);
			renderer.setDisplayValues(false);
			renderer.setFitLegend(false);
			renderer.setLegendTextSize(20);
			renderer.setLegendHeight(50);
			renderer.setShowLegend(false);
			renderer.setChartTitleTextSize(1);
			renderer.setMargins(new int[] { 0, 0, 0, 0 });
			renderer.setLabelsTextSize(1);
			renderer.setShowLabels(false);
			// Each item gets a renderer coloured by its id; with no items, one renderer with a
			// fixed colour is used instead.
			if (list != null && list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					SimpleSeriesRenderer series = new SimpleSeriesRenderer();
					series.setColor(getRandomColor(list.get(i)));
					series.setDisplayBoundingPoints(false);
					series.setChartValuesFormat(NumberFormat.getPercentInstance());
					renderer.addSeriesRenderer(series);
				}
			} else {
				SimpleSeriesRenderer sr = new SimpleSeriesRenderer();
				sr.setDisplayBoundingPoints(false);
				sr.setColor(Color.parseColor("#F7F7F7"));
				renderer.addSeriesRenderer(sr);
			}
			// Empty labels hide slice names; data always has three entries, so a missing slice has
			// value 0.
			multiSeries.add(new String[] { "", "", "" }, data);

			mChartView = ChartFactory.getDoughnutChartView(mContext,
					multiSeries, renderer);
			renderer.setClickEnabled(true);
			mChartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mLinear.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

	}

	/**
	 * The position for an item of this rank is the count of items already in the list whose id
	 * ranks lower. E.g. with list [LIGHT], an arriving DEEP (rank 0) goes to 0, and an arriving
	 * REM (rank 2) goes to 1, after LIGHT.
	 */
	private int sortedIndex(int rank) {
		String[] order = { "SLEEP_DEEPTIME", "SLEEP_LIGHTTIME", "SLEEP_REM" };
		int index = 0;
		for (SignItemEntity item : this.list) {
			for (int r = 0; r < rank; r++) {
				if (order[r].equals(item.getItemId())) {
					index++;
				}
			}
		}
		return index;
	}

	/**
	 * Only the deep and light ids are checked; any other id, REM included, gets the third colour.
	 */
	private int getRandomColor(SignItemEntity id) {
		if (id.getItemId().equals("SLEEP_DEEPTIME")) {
			return COLORS[0];
		} else if (id.getItemId().equals("SLEEP_LIGHTTIME")) {
			return COLORS[1];
		} else{
			return COLORS[2];
		}
	}
}
