/*
 * Builds achartengine line and time charts from float readings and puts each one into a caller's
 * LinearLayout, replacing whatever the layout held. Each builder takes the same path. It copies
 * the readings into double arrays with 1-based x positions and adds flat reference series made by
 * generateData. It takes a y maximum from sorted copies and styles each series renderer by its
 * index. Then it sets axes, labels, margins and a white background, creates a GraphicalView and
 * adds it at 40% of screen height. Series are matched by list position across the x list, y list,
 * titles, colors and styles, so the order in which series are appended must stay the same across
 * all of them. The density-based helpers decide how many axis labels to show, and
 * getSportTrendChart also scrolls itself to its last point with synthetic touch events.
 */
package com.sydevex.baseframework.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.xutil.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.BloodPressureLimit;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine.Type;
import org.achartengine.renderer.support.SupportSeriesRender;

/**
 * Holds static methods only and has no fields, so each call works on its arguments alone and keeps
 * no state between calls.
 */
public class ChartUtil {
	/**
	 * Plots readings against positions 1..n, plus one flat dashed gray series for each limitLine
	 * value that spans every x slot. If yAxes is null or empty, the layout is only cleared. titles
	 * needs one entry per series: the limit series come first, in limitLine order, and the
	 * readings come last.
	 */
	public static void getLineChart(Activity context, float[] yAxes, int maxXAxes,
                                    String[] titles, float[] limitLine, String chartTitle, String yLabel, LinearLayout chartLayout) {
		// Only a maxXAxes of exactly 7 gives 10 slots; any other value, such as 30, gives 33.
		int xAxesLength = maxXAxes == 7 ? 10 : 33;

		 List<double[]> x = new ArrayList<double[]>();
		 double[] xAxes = new double[xAxesLength];
		
		 for (int i = 0; i < xAxes.length; i++) {
	            xAxes[i] = i+1;
	        }
		 // Every limit series shares the same xAxes array, and they are appended before the
		 // readings so their indices match the y series added in the same order below.
		 if(limitLine != null && limitLine.length > 0){
		        for (int i = 0; i < limitLine.length; i++) {
		        	 x.add(xAxes);
		        }
		 }
	        List<double[]> dataArrayList = new ArrayList<double[]>(2);
	        if(limitLine != null && limitLine.length > 0){
		        for (int i = 0; i < limitLine.length; i++) {
		        	// Each limit becomes xAxesLength equal values, so its line runs across the
		        	// whole x range; for example, a limit of 140 with 10 slots gives ten 140s at x
		        	// 1..10.
		        	dataArrayList.add(generateData(xAxesLength, limitLine[i]));
		        }
	        }
	        if(yAxes != null && yAxes.length > 0){
	        	int len = yAxes.length;
	        	double xValueArray[] = new double[len];
				double[] yValueArray = new double[len];
				for (int i = 0; i < xValueArray.length; i++) {
					 yValueArray[i] = yAxes[i];
					 xValueArray[i] = i + 1;
				}
		        // The readings go last, so they take the last color and style, blue circles, when
		        // there are exactly two limits.
		        dataArrayList.add(yValueArray);
		        // When limitLine is null or empty, a stand-in below every reading is sorted instead,
		        // so the y range then follows the readings alone.
		        float[] limitLines = limitLine != null && limitLine.length > 0 ? limitLine.clone() : new float[]{Float.NEGATIVE_INFINITY};
				// The sorts run on copies, so the caller's arrays keep their order. With readings
				// {80, 120, 95} and limits {90, 140}, the maximum is 140 and the y axis runs to
				// 150.
				double[] dataArray = yValueArray.clone();
				Arrays.sort(limitLines);
				Arrays.sort(dataArray);
				double ScanpleMaxdata = Math.max(dataArray[dataArray.length - 1],
						limitLines[limitLines.length - 1]);
		        
				x.add(xValueArray);
		        // Colors and styles have three entries, which assumes two limit series followed by
		        // the readings.
		        int[] colors = new int[]{Color.GRAY,Color.GRAY,Color.BLUE };
		        PointStyle[] styles = new PointStyle[]{ PointStyle.POINT, PointStyle.POINT,PointStyle.CIRCLE};
		        XYMultipleSeriesRenderer renderer = CreateChart.getInstance().buildRenderer(colors, styles);
		        int length = renderer.getSeriesRendererCount();
		        for (int i = 0; i < length; i++) {
		            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
		            r.setFillPoints(true);
		            // Renderers 0 and 1 are styled as the limit lines: dashed, with no point
		            // stroke and no legend entry.
		            if(i == 0 || i==1){
			            r.setPointStrokeWidth(0);  
			            r.setStroke(BasicStroke.DASHED);
			            r.setShowLegendItem(false);
		            }
		        }
		        // Sets the x axis to 0..xAxesLength and the y axis to 0 through the maximum plus
		        // 10.
		        CreateChart.getInstance().setChartSettings(renderer,
						chartTitle, "",
						yLabel, 
						0, xAxesLength, 
						0, ScanpleMaxdata+10, 
						Color.GRAY, Color.GRAY);
		        renderer.setXLabels(getXScale(xAxesLength,context));
		        renderer.setYLabels(getYScale(context));
		        renderer.setShowGrid(true);
		        renderer.setXLabelsAlign(Align.RIGHT);
		        renderer.setYLabelsAlign(Align.RIGHT);
		        renderer.setZoomEnabled(false,false);
		        // The pan limits allow 5 extra x slots and 40 extra y units, but panning is turned
		        // off two lines below.
		        renderer.setPanLimits(new double[] {0, (xAxesLength+5), 0, ScanpleMaxdata+40  });
		        // achartengine reads the margins as top, left, bottom, right.
		        renderer.setMargins(new int[]{40,60,15,20});
		        renderer.setPanEnabled(false, false);
		        
		        // 设置背景颜色
		        renderer.setApplyBackgroundColor(true);
		        renderer.setBackgroundColor(Color.WHITE);
		        renderer.setMarginsColor(Color.WHITE);
		        GraphicalView chartView = ChartFactory.getLineChartView(context, CreateChart.getInstance().buildDataset(titles, x, dataArrayList), renderer);
		        // Clearing first means repeated calls replace the chart instead of stacking views
		        // in the layout.
		        chartLayout.removeAllViews();
		        chartLayout.addView(chartView, new LayoutParams(LayoutParams.FILL_PARENT,getGraphHight(context)));
	        }else{
	        	chartLayout.removeAllViews();
	        }
	}

	/**
	 * Casting truncates the result; for example, a 1920-pixel screen gives 768.
	 */
	public static int getGraphHight(Activity context) {
		return (int) (DensityUtil.getScreenHeight(context)*0.40);
	}
	
	/**
	 * y轴刻度的设置
	 * @param context
	 * @return
	 */
	public static int getYScale(Activity context){
		// Low and medium density get 5 y labels; high, and any other density such as xhigh, keep
		// the default 10.
		int density = DensityUtil.getScreenDensityDpi(context);
		int length = 10;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			length = 5;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			length = 5;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			length = 10;
			break;
		}
		return length;
	}
	
	/**
	 * x轴刻度的设置
	 * @param xAxesLength
	 * @param context
	 * @return
	 */
	public static int getXScale(int xAxesLength,Activity context){
		// The cap is 10 labels on low and medium density and 20 elsewhere, and the count is never
		// more than xAxesLength. For example, 10 slots on high density gives 10 labels, and 33
		// slots gives 20.
		int density = DensityUtil.getScreenDensityDpi(context);
		int length = 10;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			length = 10;
			if (xAxesLength < 10) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			length = 10;
			if (xAxesLength < 10) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_HIGH:
			length = 20;
			if (xAxesLength < 20) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			length = 20;
			if (xAxesLength < 20) {
				length = xAxesLength;
			}
			break;
		default:
			length = 20;
			if (xAxesLength < 20) {
				length = xAxesLength;
			}
			break;
		}
		return length;
	}
	
	/**
	 * Returns n copies of value to draw a horizontal reference series; an n of 0 gives an empty
	 * array, and each element is logged once.
	 */
	private static double[] generateData(int n, double value) {
        double[] dataArray = new double[n];
        for(int i=0;i<dataArray.length;i++){
			dataArray[i] = value;
			Log.d("dataArray=", value + "");
		}
		return dataArray;
    }

	/**
	 * Same layout as the overload above but with the readings only: one blue circle series, and
	 * the y axis reaches the rounded highest reading plus 50.
	 */
	public static void getLineChart(Activity context, float[] yAxes, int maxXAxes,
			String[] titles, String chartTitle, String yLabel, LinearLayout chartLayout) {
		 int xAxesLength = maxXAxes == 7 ? 10 : 33;
		 List<double[]> x = new ArrayList<double[]>();
	     List<double[]> dataArrayList = new ArrayList<double[]>(3);
	     if(yAxes != null && yAxes.length > 0){
	        	int len = yAxes.length;
	        	double xValueArray[] = new double[len];
				double[] yValueArray = new double[len];
				for (int i = 0; i < xValueArray.length; i++) {
					 yValueArray[i] = yAxes[i];
					 xValueArray[i] = i + 1;
				}
				dataArrayList.add(yValueArray);
				double[] dataArray = yValueArray.clone();
				Arrays.sort(dataArray);
				// Math.round rounds half up, so a top reading of 97.6 gives 98 and a y maximum of
				// 148.
				double ScanpleMaxdata = Math.round(dataArray[dataArray.length - 1]);
				x.add(xValueArray);
		        int[] colors = new int[]{Color.BLUE};
		        PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE};
		        XYMultipleSeriesRenderer renderer = CreateChart.getInstance().buildRenderer(colors, styles);
		        int length = renderer.getSeriesRendererCount();
		        for (int i = 0; i < length; i++) {
		            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
		            r.setFillPoints(true);
		        }
		        CreateChart.getInstance().setChartSettings(renderer,
						chartTitle, "",
						yLabel, 
						0, xAxesLength,
						0, ScanpleMaxdata+50, 
						Color.GRAY, Color.GRAY);
		        renderer.setXLabels(getXScale(xAxesLength,context));
		        renderer.setYLabels(getYScale(context));
		        renderer.setShowGrid(true);
		        renderer.setXLabelsAlign(Align.RIGHT);
		        renderer.setYLabelsAlign(Align.RIGHT);
		        renderer.setZoomEnabled(false,false);
		        renderer.setPanLimits(new double[] {0, (xAxesLength+5), 0, ScanpleMaxdata+40  });
		        renderer.setMargins(new int[]{40,60,15,20});
		        renderer.setPanEnabled(false, false);
		        
		        // 设置背景颜色
		        renderer.setApplyBackgroundColor(true);
		        renderer.setBackgroundColor(Color.WHITE);
		        renderer.setMarginsColor(Color.WHITE);
		        GraphicalView chartView = ChartFactory.getLineChartView(context, CreateChart.getInstance().buildDataset(titles, x, dataArrayList), renderer);
		        chartLayout.removeAllViews();
		        chartLayout.addView(chartView, new LayoutParams(LayoutParams.FILL_PARENT,getGraphHight(context)));
	        }else{
	        	chartLayout.removeAllViews();
	        }
	}

	/**
	 * Time-based variant: the x values are Date objects parsed with the yyyy-MM-dd pattern from
	 * the first yAxes.length entries of xTitles. Each title gets its own Date array holding the
	 * same dates, so xTitles must have at least as many entries as yAxes.
	 */
	public static void getTimeChart(Activity context, float[] yAxes,
			int i, String[] titles, String chartTitle, String yTitle,
			String[] xTitles, LinearLayout chartLayout) {
		 if(yAxes != null && yAxes.length > 0){
			 int len = yAxes.length;
			 List<Date[]> x = new ArrayList<Date[]>();
			 for (int j = 0; j < titles.length; j++) {
					x.add(new Date[len]);
					for (int j2 = 0; j2 < len; j2++) {
						x.get(j)[j2] = DateUtil.stringtoDate(xTitles[j2], "yyyy-MM-dd");
					}
			 }
			 List<double[]> yXaxis = new ArrayList<double[]>();
			 List<double[]> yAxis = new ArrayList<double[]>(3);
		     double[] yValueArray = new double[yAxes.length];
		     double[] xValueArray = new double[yAxes.length];
		     for (int j2 = 0; j2 < yAxes.length; j2++) {
				 yValueArray[j2] = yAxes[j2];
				 xValueArray[j2] = j2 + 1;
			 }
		     yAxis.add(yValueArray);
		     double[] dataArray = yValueArray.clone();
		     Arrays.sort(dataArray);
		     double maxY = Math.round(dataArray[dataArray.length - 1]);
		     yXaxis.add(xValueArray);
			 // There is one series, so one color and one style.
			 int[] colors = new int[]{Color.rgb(0, 0xda, 0x63)};
			 PointStyle[] styles = new PointStyle[]{  PointStyle.CIRCLE };
			 XYMultipleSeriesRenderer renderer = CreateChart.getInstance().buildRenderer(colors, styles);
		     int length = renderer.getSeriesRendererCount(); 
			 for (int j = 0; j < length; j++) {
		            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(j);
		            r.setFillPoints(true);
		            XYSeriesRenderer.FillOutsideLine fill=new XYSeriesRenderer.FillOutsideLine(Type.BELOW);
		            fill.setColor(Color.argb(80, 0x05, 0xff, 0x76));
		            r.addFillOutsideLine(fill);
		            r.setLineWidth(3);  
		     }
			 // The x range is in epoch milliseconds, from the first parsed date to
			 // DateUtil.nextDay applied to the last date, and the y range runs from 0 to the
			 // rounded maximum plus 50.
			 CreateChart.getInstance().setChartSettings(renderer,
						chartTitle, "",
						yTitle, 
						x.get(0)[0].getTime(), DateUtil.nextDay(x.get(0)[len-1], 1).getTime(),
						0, maxY+50, 
						Color.GRAY, Color.GRAY);
			 // Uses the month-day label count, at most 5 or 7 depending on density.
			 renderer.setXLabels(getXTimeScaleForMMdd(len, context));
			 renderer.setYLabels(getYScale(context));
			 renderer.setShowGrid(true);
			 renderer.setXLabelsAlign(Align.CENTER);
			 renderer.setYLabelsAlign(Align.RIGHT);
			 renderer.setYLabelsPadding(5);
			 renderer.setZoomButtonsVisible(false);
			 renderer.setZoomEnabled(false,false);
			 renderer.setPanLimits(new double[] { 0, (len+5), 0,maxY+40  });
			 renderer.setMargins(new int[]{40,60,15,20});
			 renderer.setPanEnabled(false, false);
			 
			// 设置背景颜色
		     renderer.setApplyBackgroundColor(true);
		     renderer.setBackgroundColor(Color.WHITE);
		     renderer.setMarginsColor(Color.WHITE);
		     // buildDateDataset pairs each title with its Date array and its y array; the pattern
		     // string is the date format achartengine uses for the time axis labels.
		     GraphicalView chartView =ChartFactory.getTimeChartView(context, CreateChart.getInstance().buildDateDataset(titles, x, yAxis), renderer, "yyyy-MM-dd");  
		     chartLayout.removeAllViews();
		     chartLayout.addView(chartView,new LayoutParams(LayoutParams.FILL_PARENT, getGraphHight(context)));
	        }else{
	        	chartLayout.removeAllViews();
	        }
	}

	/**
	 * 签到界面的坐标刻度设置
	 * @param xAxesLength
	 * @param context
	 * @return
	 */
	public static int getXTimeScaleForMMdd(int xAxesLength,Activity context){
		// Gives 5 labels on low, medium and high density and 7 on any other, never more than
		// xAxesLength; for example, 3 points on xhigh give 3 labels.
		int density = DensityUtil.getScreenDensityDpi(context);
		int length = 7;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			length = 5;
			if (xAxesLength < 5) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			length = 5;
			if (xAxesLength < 5) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_HIGH:
			length = 5;
			if (xAxesLength < 5) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			length = 7;
			if (xAxesLength < 7) {
				length = xAxesLength;
			}
			break;
		default:
			length = 7;
			if (xAxesLength < 7) {
				length = xAxesLength;
			}
			break;
		}
		return length;
	}
	
	public static int getXTimeScaleForYYYYmmdd(int xAxesLength,Activity context){
		// Gives 3 labels on low, medium and high density and 5 on any other, never more than
		// xAxesLength. The lower caps suit longer date labels.
		int density = DensityUtil.getScreenDensityDpi(context);
		int length = 3;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			length = 3;
			if (xAxesLength < 3) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			length = 3;
			if (xAxesLength < 3) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_HIGH:
			length = 3;
			if (xAxesLength < 3) {
				length = xAxesLength;
			}
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			length = 5;
			if (xAxesLength < 5) {
				length = xAxesLength;
			}
			break;
		default:
			length = 5;
			if (xAxesLength < 5) {
				length = xAxesLength;
			}
			break;
		}
		return length;
	}

	/**
	 * Plots maxpress at positions 1..len. After it come one series per prilimitLines row, all
	 * fixed at -1, and one more series fixed at -10, all of which sit below a y axis that starts
	 * at 0. titles must list one name per series in that order, because colors and styles are
	 * sized by titles.length. When prilimitLines is not empty, it needs at least two rows, since
	 * rows 0 and 1 are read.
	 */
	public static void getTimeChartForSign(Activity context, float[] maxpress,
                                           String[] primaryValueMax, int i, String[] titles, String chartTitle,
                                           String yTitle, String[] xTitles, float[][] prilimitLines,
                                           LinearLayout chartOpportunity, boolean isThreeTime) {
		 if(maxpress != null && maxpress.length > 0){
			 // Sorts the caller's xTitles in place; yyyy-MM-dd strings sort lexically in date
			 // order, so labels follow the calendar.
			 Arrays.sort(xTitles);//对时间字符串的排序
			 int len = maxpress.length;
			 List<Date[]> x = new ArrayList<Date[]>(titles.length);
			 for (int j = 0; j < titles.length; j++) {
					x.add(new Date[len]);
					for (int j2 = 0; j2 < len; j2++) {
						x.get(j)[j2] = DateUtil.stringtoDate(xTitles[j2], "yyyy-MM-dd");
					}
			 }
			 List<double[]> yXaxis = new ArrayList<double[]>();
			 List<double[]> yAxis = new ArrayList<double[]>(3);
		     double[] yValueArray = new double[maxpress.length];
		     double[] xValueArray = new double[maxpress.length];
		     double[] lineValueArray;
		     for (int j2 = 0; j2 < maxpress.length; j2++) {
				 yValueArray[j2] = maxpress[j2];
				 xValueArray[j2] = j2 + 1;
			 }
		     yAxis.add(yValueArray);
		     yXaxis.add(xValueArray);
		     // 参考线的x坐标，比数据多一个点
		     lineValueArray = new double[xValueArray.length+1];
		     // For example, len 5 gives 1..6, which matches the x range of 1 to
		     // lineValueArray.length set below.
		     for (int j = 0; j < lineValueArray.length; j++) {
		    	 lineValueArray[j] = j + 1;
		     }
		     if(prilimitLines != null && prilimitLines.length > 0){
			     for (int j = 0; j < prilimitLines.length; j++) {
			    	 yXaxis.add(lineValueArray);
			     }
		     }
		     // This loop runs once and adds the x positions for the single -10 series added at the
		     // next loop of the same form.
		     for (int j = 0; j <  1; j++) {
		    	 yXaxis.add(lineValueArray);
			 }
			 if(prilimitLines != null && prilimitLines.length > 0){
			     for (int j = 0; j <  prilimitLines.length; j++) {
			    	 yAxis.add(generateData(lineValueArray.length,  -1));
				 }
			 }
		     for (int j = 0; j < 1; j++) {
		    	 yAxis.add(generateData(lineValueArray.length,  -10));
			 }
		     double[] dataArray = yValueArray.clone();
		     Arrays.sort(dataArray);
		     double maxY = 0;
		     // Only row 1 of prilimitLines feeds the y maximum. With a top reading of 130 and row
		     // 1 all 140, maxY is 140.
		     if(prilimitLines != null && prilimitLines.length != 0){
		    	 float[] priArray = prilimitLines[1].clone();
		    	 Arrays.sort(priArray);
		    	 maxY = Math.max(dataArray[dataArray.length-1], priArray[priArray.length-1]);
		     }else{
		    	 maxY = dataArray[dataArray.length-1];
		     }
		     int[] colors = new int[titles.length];
		     PointStyle[] pointStyle = new PointStyle[titles.length];
		     // Series 0, the readings, gets a circle; series 3 gets a rectangle; every other
		     // series gets a small point in dark gray.
		     for (int j = 0; j < titles.length; j++) {
		    	 if(j == 0){
		    		 pointStyle[j] = PointStyle.CIRCLE;
		    		 colors[j]=Color.rgb(0, 0xda, 0x63);
		    	 }else if(j == 3){
		    		 colors[j]=Color.parseColor("#c2f5b2");
		    		 pointStyle[j] = PointStyle.RECTANGLE;
		    	 }else{
		    		 colors[j]=Color.rgb(0x50, 0x50, 0x50);
		    		 pointStyle[j] = PointStyle.POINT;
		    	 }
			 }
		     XYMultipleSeriesRenderer renderer = CreateChart.getInstance().buildRenderer(colors, pointStyle);
		     int length = renderer.getSeriesRendererCount(); 
			 for (int j = 0; j < length; j++) {
		            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(j);
		            r.setFillPoints(true);
		            // Every series after the readings is dashed with no point stroke, and series 1
		            // and 2 are also left out of the legend.
		            if(j != 0){
		            r.setPointStrokeWidth(0);  
		            r.setStroke(BasicStroke.DASHED);
		            if(j == 1 || j == 2){
		            	r.setShowLegendItem(false);
		            }
		           }
		           
		     }
			 // The y axis reaches 120% of maxY, so a maxY of 140 gives a top of 168.
			 CreateChart.getInstance().setChartSettings(renderer,
					 chartTitle, "",
					 yTitle, 
					 1, lineValueArray.length,
					 0, maxY + maxY*20/100, 
					 Color.GRAY, Color.GRAY);
			 // An argument of 0 turns off automatic x labels; the text labels added below replace
			 // them.
			 renderer.setXLabels(0);
			 renderer.setYLabels(getYScale(context));
			 // time_length is the ceiling of len divided by the allowed label count. For example,
			 // len 12 with 5 labels gives 12/5 = 2 with remainder 2, so the step is 3 and labels
			 // fall at positions 3, 6, 9 and 12.
			 int time_length = 0;
			 if(isThreeTime){
				 time_length = (len)%getXTimeScaleForYYYYmmdd(len, context)==0?
						 (len)/getXTimeScaleForYYYYmmdd(len, context)
						 : (len)/getXTimeScaleForYYYYmmdd(len, context)+1; 
			 }else{
				 time_length = (len)%getXTimeScaleForMMdd(len, context)==0?
						 (len)/getXTimeScaleForMMdd(len, context)
						 : (len)/getXTimeScaleForMMdd(len, context)+1; 
			 }
			 // Position p is labelled with xTitles[p-1], matching the 1-based x positions, and the
			 // loop stops at the first multiple that passes xTitles.length.
			 for (int j = 0; j < xTitles.length; j++) {
				 if(((j+1)*time_length) > xTitles.length ){
					 break;
				 }
				 renderer.addXTextLabel((j+1)*time_length, xTitles[((j+1)*time_length) - 1]);
			 }
			 // This chart shows no y labels and no y title; only the grid and the band give the
			 // scale.
			 renderer.setShowYLabels(false);
			 renderer.setShowGrid(true);
			 renderer.setYTitle("");
			 renderer.setXLabelsAlign(Align.CENTER);
			 renderer.setYLabelsAlign(Align.RIGHT);
			 renderer.setYLabelsPadding(5);
			 renderer.setLegendHeight(80);
			 renderer.setZoomButtonsVisible(false);
			 renderer.setZoomEnabled(false,false);
			 renderer.setPanLimits(new double[] { 0, (len+5), 0,maxY+40  });
			 renderer.setMargins(new int[]{40,60,15,20});
			 renderer.setPanEnabled(false, false);
			 
			 // 设置背景颜色
		     renderer.setApplyBackgroundColor(true);
		     renderer.setBackgroundColor(Color.WHITE);
		     renderer.setMarginsColor(Color.WHITE);
		     
		     final XYMultipleSeriesDataset dataset = CreateChart.getInstance().buildDataset(titles, yXaxis, yAxis);
		     // The support renderer is registered with the chart renderer and also handed to the
		     // click handler, so both use the same object.
		     final  SupportSeriesRender lineSeriesRender = new SupportSeriesRender();
			 renderer.addSupportRenderer(lineSeriesRender);
		     GraphicalView lineSeriesChart = null;
		     // The band runs between the first values of rows 0 and 1, sorted by max and min so
		     // row order does not matter. Rows starting at 90 and 140 give h = 140 and l = 90.
		     if(prilimitLines != null && prilimitLines.length > 0){
		    	 List<BloodPressureLimit> limitLines = new ArrayList<BloodPressureLimit>();
			     float h = java.lang.Math.max(prilimitLines[1][0], prilimitLines[0][0]);
			     float l = java.lang.Math.min(prilimitLines[1][0], prilimitLines[0][0]);
			     CLog.e("h==", h+"");
			     CLog.e("l==", l+"");
			     BloodPressureLimit limit = new BloodPressureLimit(h, l, Color.parseColor("#e7fbe0"));
				 limitLines.add(limit);
				 lineSeriesChart = ChartFactory.getBloodPressureChart(context, dataset,
	                     renderer, limitLines);
		     }else{
		    	 lineSeriesChart = ChartFactory.getLineChartView(context, dataset, renderer);
		     }
		     // A tap is passed to GraphicalView.handPointClickEvent with the shared support
		     // renderer and the primaryValueMax strings.
		     lineSeriesChart.setOnClickListener(new View.OnClickListener() {  
		           public void onClick(View v) {  
		        	   ((GraphicalView)v).handPointClickEvent(lineSeriesRender,primaryValueMax,"");  
		           }  
		     });
		     chartOpportunity.removeAllViews();
		     chartOpportunity.addView(lineSeriesChart, new LayoutParams(LayoutParams.FILL_PARENT,getGraphHight(context)));
	        }else{
	        	chartOpportunity.removeAllViews();
	        }
	}
	/**
	 * 把每个限值扩展成一行，用于签到图表中展示区域
	 * @param bloodPress 限值数组
	 * @param titles 每行的长度为titles.length+1
	 * @return
	 */
	public static float[][] getNewlimitLines(float[] bloodPress,
			String[] titles) {
		// Returns null for a null input and an array with zero rows for an empty one.
		if (bloodPress == null) {
			return null;
		}
		// Row i repeats bloodPress[i] titles.length + 1 times; for example, {90, 140} with 3
		// titles gives [[90,90,90,90],[140,140,140,140]].
		float[][] sbloodpre = new float[bloodPress.length][titles.length+1];
		for (int i = 0; i < bloodPress.length; i++) {
			for (int j = 0; j < titles.length+1; j++) {
				sbloodpre[i][j] = bloodPress[i];
			}
		}
		return sbloodpre;
	}
	/**
	 *  体重签到图表，weight_lost_blood中的每个值画一条水平线
	 */
	public static void getTimeChartForSign(Activity context, float[] weights, int i,
			String[] titles, String chartTitle, String yTitle,
			String[] xTitles,float[][] priMaxLimitLines ,LinearLayout chartOpportunity, boolean isThreeTime,float[] weight_lost_blood) {
		 if(weights != null && weights.length > 0){
			 // Sorts the caller's xTitles array in place, as in the other sign chart.
			 Arrays.sort(xTitles);//对时间字符串的排序
			 int len = weights.length;
			 List<Date[]> x = new ArrayList<Date[]>();
			 for (int j = 0; j < titles.length; j++) {
					x.add(new Date[len]);
					for (int j2 = 0; j2 < len; j2++) {
						x.get(j)[j2] = DateUtil.stringtoDate(xTitles[j2], "yyyy-MM-dd");
					}
			 }
			 List<double[]> yXaxis = new ArrayList<double[]>();
			 List<double[]> yAxis = new ArrayList<double[]>(3);
		     double[] yValueArray = new double[weights.length];
		     double[] xValueArray = new double[weights.length];
		     double[] lineValueArray;
		     for (int j2 = 0; j2 < weights.length; j2++) {
				 yValueArray[j2] = weights[j2];
				 xValueArray[j2] = j2 + 1;
			 }
		     yAxis.add(yValueArray);
		     yXaxis.add(xValueArray);
		     // 参考线的x坐标，比数据多一个点
		     lineValueArray = new double[xValueArray.length+1];
		     for (int j = 0; j < lineValueArray.length; j++) {
		    	 lineValueArray[j] = j + 1;
		     }
		     if(priMaxLimitLines != null && priMaxLimitLines.length > 0){
			     for (int j = 0; j < priMaxLimitLines.length; j++) {
			    	 yXaxis.add(lineValueArray);
			     }
		     }
		     for (int j = 0; j <  1; j++) {
		    	 yXaxis.add(lineValueArray);
			 }
		     // One shared x array is added for each weight_lost_blood line, so the lines span
		     // positions 1..len+1.
		     if(weight_lost_blood!=null && weight_lost_blood.length>0){
		    	 for(int j = 0; j < weight_lost_blood.length; j++ ){
		    		 yXaxis.add(lineValueArray);
		    	 }
		     }
			 if(priMaxLimitLines != null && priMaxLimitLines.length > 0){
			     for (int j = 0; j <  priMaxLimitLines.length; j++) {
			    	 yAxis.add(generateData(lineValueArray.length,  -1));
				 }
			 }
		     for (int j = 0; j < 1; j++) {
		    	 yAxis.add(generateData(lineValueArray.length,  -10));
			 }
		     if(weight_lost_blood!=null && weight_lost_blood.length>0){
		    	 // Sorts the caller's array in place, so the lowest value takes the first
		    	 // weight-line index and its color.
		    	 Arrays.sort(weight_lost_blood);
		    	 for (int j = 0; j < weight_lost_blood.length; j++) {
		    		 yAxis.add(generateData(lineValueArray.length,  weight_lost_blood[j]));
		    	 }
		     }
		     double[] dataArray = yValueArray.clone();
		     Arrays.sort(dataArray);
		     // Starts from the highest weight, then raises it for row 1 of the limits and for the
		     // largest weight_lost_blood value.
		     double maxY = dataArray[dataArray.length-1];
		     if(priMaxLimitLines != null && priMaxLimitLines.length > 0){
		    	 float[] priArray = priMaxLimitLines[1].clone();
		    	 Arrays.sort(priArray);
		    	 maxY = Math.max(maxY, priArray[priArray.length-1]);
		     }
		     // As in the check above, a null or empty weight_lost_blood is skipped.
		     if(weight_lost_blood!=null && weight_lost_blood.length>0){
		    	 Arrays.sort(weight_lost_blood);
		    	 maxY = Math.max(maxY, weight_lost_blood[weight_lost_blood.length-1]);
		     }
		     int[] colors = new int[titles.length];
		     PointStyle[] pointStyle = new PointStyle[titles.length];
		     for (int j = 0; j < titles.length; j++) {
		    	 if(j == 0){
		    		 pointStyle[j] = PointStyle.CIRCLE;
		    		 colors[j]=Color.rgb(0, 0xda, 0x63);
		    	 }else if(j == 3){
		    		 colors[j]=Color.parseColor("#c2f5b2");
		    		 pointStyle[j] = PointStyle.RECTANGLE;
		    	 }else if(j == 4){
		    		 colors[j] = Color.parseColor("#00baff");
		    		 pointStyle[j] = PointStyle.POINT;
		    	 }else if(j == 5){
		    		 colors[j] = Color.parseColor("#75ac47");
		    		 pointStyle[j] = PointStyle.POINT;
		    	 }else{
		    		 colors[j]=Color.rgb(0x50, 0x50, 0x50);
		    		 pointStyle[j] = PointStyle.POINT;
		    	 }
			 }
		     XYMultipleSeriesRenderer renderer = CreateChart.getInstance().buildRenderer(colors, pointStyle);
		     int length = renderer.getSeriesRendererCount(); 
			 for (int j = 0; j < length; j++) {
		            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(j);
		            r.setFillPoints(true);
		            if(j != 0 ){
			            r.setPointStrokeWidth(0);  
			            r.setStroke(BasicStroke.DASHED);
			            if(j == 1 || j == 2){
			            	r.setShowLegendItem(false);
			            }
			            // This comes after the dashed stroke is set, so it overrides it: series 4
			            // and 5 draw solid at width 3.
			            if(j == 4 || j==5){
			            	r.setLineWidth(3);
			            	r.setStroke(BasicStroke.SOLID);
			            }
		           }
		     }
			 CreateChart.getInstance().setChartSettings(renderer,
					 chartTitle, "",
					 yTitle, 
					 1, lineValueArray.length,
					 0, maxY + maxY*20/100, 
					 Color.GRAY, Color.GRAY);
			 renderer.setXLabels(0);
			 renderer.setYLabels(getYScale(context));
			 int time_length = 0;
			 if(isThreeTime){
				 time_length = (len)%getXTimeScaleForYYYYmmdd(len, context)==0?
						 (len)/getXTimeScaleForYYYYmmdd(len, context)
						 : (len)/getXTimeScaleForYYYYmmdd(len, context)+1; 
			 }else{
				 time_length = (len)%getXTimeScaleForMMdd(len, context)==0?
						 (len)/getXTimeScaleForMMdd(len, context)
						 : (len)/getXTimeScaleForMMdd(len, context)+1; 
			 }
			 for (int j = 0; j < xTitles.length; j++) {
				 if(((j+1)*time_length) > xTitles.length ){
					 break;
				 }
				 renderer.addXTextLabel((j+1)*time_length, xTitles[((j+1)*time_length) - 1]);
			 }
			 // Unlike the other sign chart, this one keeps the y labels and the y title.
			 renderer.setShowYLabels(true);
			 renderer.setShowGrid(true);
			 renderer.setYTitle(yTitle);
			 renderer.setXLabelsAlign(Align.CENTER);
			 renderer.setYLabelsAlign(Align.RIGHT);
			 renderer.setYLabelsPadding(5);
			 renderer.setLegendHeight(80);
			 renderer.setZoomButtonsVisible(false);
			 renderer.setZoomEnabled(false,false);
			 renderer.setPanLimits(new double[] { 0, (len+5), 0,maxY+40  });
			 renderer.setMargins(new int[]{40,60,15,20});
			 renderer.setPanEnabled(false, false);
			 
			 // 设置背景颜色
		     renderer.setApplyBackgroundColor(true);
		     renderer.setBackgroundColor(Color.WHITE);
		     renderer.setMarginsColor(Color.WHITE);
		     
		     final XYMultipleSeriesDataset dataset = CreateChart.getInstance().buildDataset(titles, yXaxis, yAxis);
		     GraphicalView lineSeriesChart = null;
		     if(priMaxLimitLines != null && priMaxLimitLines.length > 0){
		    	 List<BloodPressureLimit> limitLines = new ArrayList<BloodPressureLimit>();
			     float h = java.lang.Math.max(priMaxLimitLines[1][0], priMaxLimitLines[0][0]);
			     float l = java.lang.Math.min(priMaxLimitLines[1][0], priMaxLimitLines[0][0]);
			     CLog.e("h==", h+"");
			     CLog.e("l==", l+"");
			     BloodPressureLimit limit = new BloodPressureLimit(h, l, Color.parseColor("#e7fbe0"));
				 limitLines.add(limit);
				 lineSeriesChart = ChartFactory.getBloodPressureChart(context, dataset,
	                     renderer, limitLines);
		     }else{
		    	 lineSeriesChart = ChartFactory.getLineChartView(context, dataset, renderer);
		     }
		     // The support renderer is added after the chart view is built, and taps pass null in
		     // place of value strings.
		     final  SupportSeriesRender lineSeriesRender = new SupportSeriesRender();
			 renderer.addSupportRenderer(lineSeriesRender);
		     lineSeriesChart.setOnClickListener(new View.OnClickListener() {  
		           public void onClick(View v) {  
		        	   ((GraphicalView)v).handPointClickEvent(lineSeriesRender,null,"");  
		           }  
		     });
		     chartOpportunity.removeAllViews();
		     chartOpportunity.addView(lineSeriesChart, new LayoutParams(LayoutParams.FILL_PARENT,getGraphHight(context)));
	        }else{
	        	chartOpportunity.removeAllViews();
	        }
	}

	/**
	 * Leaves the layout empty, the same result as the other builders give when they get no data.
	 */
	public static void getTimeChartForEmpty(LinearLayout chartOpportunity) {
		chartOpportunity.removeAllViews();
	}

	/**
	 * Draws maxpress and minPress as two series over two shaded bands made from limitLines. The
	 * series order is: one -1 series per limit value, max, min, two -10 series, then one flat line
	 * per priInMaxLimitLines value in ascending order. The bands read limitLines[0], [1] and [2],
	 * so at least three values are needed, and maxpress needs at least minPress.length entries.
	 */
	public static void getTimeChartForBloodPress(Activity context,
			float[] minPress, float[] maxpress, int i, String[] titles,
			String chartTitle, String yTitle, String[] xTitles,
			float[] limitLines, LinearLayout chartOpportunity, boolean isThreeTime,float[] priInMaxLimitLines) {
		if(minPress != null && minPress.length > 0){
			Arrays.sort(xTitles);//对时间字符串的排序
			int len = minPress.length;
			List<double[]> x = new ArrayList<double[]>();
			List<double[]> yAxis = new ArrayList<double[]>();
			double[] yValueArray = new double[minPress.length];
			double[] yMinPressArray = new double[minPress.length];
			double[] xValueArray = new double[minPress.length];
			double[] xMinPressArray = new double[minPress.length];
			double[] lineValueArray;
			
			// 参考线的x坐标，比数据多一个点
			lineValueArray = new double[xValueArray.length+1];
			for (int j = 0; j < lineValueArray.length; j++) {
				lineValueArray[j] = j + 1;
			}
			
			if(limitLines != null && limitLines.length > 0){
				for (int j = 0; j < limitLines.length; j++) {
					x.add(lineValueArray);
				}
			}
			if(limitLines != null && limitLines.length > 0){
				for (int j = 0; j <  limitLines.length; j++) {
					yAxis.add(generateData(lineValueArray.length,  -1));
				}
			}
			// The readings take positions 1..len from lineValueArray, while the reference series
			// run one position further.
			for (int j = 0; j < len; j++) {
				yValueArray[j] = maxpress[j];
				yMinPressArray[j] = minPress[j];
				xValueArray[j] = lineValueArray[j];
				xMinPressArray[j] = lineValueArray[j];
			}
			yAxis.add(yValueArray);
			yAxis.add(yMinPressArray);
			// Two -10 series, below the 0 y minimum, follow the two pressure series.
			for (int j = 0; j < 2; j++) {
				yAxis.add(generateData(lineValueArray.length,  -10));
			}
			//画处最大最小适合范围内
			if(priInMaxLimitLines != null && priInMaxLimitLines.length > 0){
				// Sorts the caller's array in place, ascending.
				Arrays.sort(priInMaxLimitLines);
				for (int j = 0; j <  priInMaxLimitLines.length; j++) {
					yAxis.add(generateData(lineValueArray.length,  priInMaxLimitLines[j]));
				}
			}
			
			// Both pressure x arrays hold the same positions, so appending min before max lines up
			// with the y list.
			x.add(xMinPressArray);
			x.add(xValueArray);
			for (int j = 0; j < 2; j++) {
				x.add(lineValueArray);
			}
			if(priInMaxLimitLines != null && priInMaxLimitLines.length > 0){
				for (int j = 0; j <  priInMaxLimitLines.length; j++) {
					x.add(lineValueArray);
				}
			}
			
			// The y maximum comes from maxpress, the largest limit and the largest extra line;
			// minPress is not checked.
			double[] dataArray = yValueArray.clone();
			Arrays.sort(dataArray);
			double maxY = dataArray[dataArray.length-1];
			// Sorts the caller's limitLines in place, which also orders the band edges used
			// further down. For example, {140, 90, 120} becomes {90, 120, 140}.
			Arrays.sort(limitLines);
			maxY = Math.max(maxY, limitLines[limitLines.length-1]);
			if(priInMaxLimitLines != null){
				Arrays.sort(priInMaxLimitLines);
				maxY = Math.max(maxY, priInMaxLimitLines[priInMaxLimitLines.length - 1]);
			}
			int[] colors = new int[titles.length];
			PointStyle[] pointStyle = new PointStyle[titles.length];
			// With three limit values, indices 0–2 are the limit series, 3 is max, 4 is min, 5–6
			// are the -10 series and 7–8 are the extra lines.
			for (int j = 0; j < titles.length; j++) {
				if(j == 3){
					colors[j]=Color.parseColor("#75ac47");
					pointStyle[j] = PointStyle.CIRCLE;
				}else if(j == 4){
					colors[j]=Color.parseColor("#00baff");
					pointStyle[j] = PointStyle.CIRCLE;
				}else if(j == 5){
					colors[j]=Color.parseColor("#c2f5b2");
					pointStyle[j]=PointStyle.RECTANGLE;
				}else if(j == 6){
					colors[j]=Color.parseColor("#fff2aa");
					pointStyle[j]=PointStyle.RECTANGLE;
				}else if(j == 7){
					colors[j]=Color.parseColor("#00baff");
					pointStyle[j]= PointStyle.POINT;
				}else if(j == 8){
					colors[j]=Color.parseColor("#75ac47");
					pointStyle[j]= PointStyle.POINT;
				}else{
					colors[j]=Color.rgb(0x50, 0x50, 0x50);
					pointStyle[j] = PointStyle.POINT;
				}
			}
			XYMultipleSeriesRenderer renderer = CreateChart.getInstance().buildRenderer(colors, pointStyle);
			int length = renderer.getSeriesRendererCount(); 
			for (int j = 0; j < length; j++) {
				XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(j);
				r.setFillPoints(true);
				// Every series except the two pressure series is dashed without point stroke, 0–2
				// are left out of the legend, and 7–8 are switched back to solid at width 3.
				if(j != 3 && j!=4 ){
					r.setPointStrokeWidth(0);  
					r.setStroke(BasicStroke.DASHED);
					if(j == 0 || j == 1 || j == 2){
						r.setShowLegendItem(false);
					}
					if(j == 7 || j==8){
						r.setLineWidth(3);
						r.setStroke(BasicStroke.SOLID);
					}
				}
			}
			CreateChart.getInstance().setChartSettings(renderer,
					chartTitle, "",
					yTitle, 
					1, lineValueArray.length,
					0, maxY + maxY*20/100,
					Color.GRAY, Color.GRAY);
			renderer.setXLabels(0);
			renderer.setYLabels(getYScale(context));
			int time_length = 0;
			if(isThreeTime){
				time_length = (len)%getXTimeScaleForYYYYmmdd(len, context)==0?
						(len)/getXTimeScaleForYYYYmmdd(len, context)
						: (len)/getXTimeScaleForYYYYmmdd(len, context)+1; 
			}else{
				time_length = (len)%getXTimeScaleForMMdd(len, context)==0?
						(len)/getXTimeScaleForMMdd(len, context)
						: (len)/getXTimeScaleForMMdd(len, context)+1; 
			}
			for (int j = 0; j < xTitles.length; j++) {
				if(((j+1)*time_length) > xTitles.length ){
					break;
				}
				renderer.addXTextLabel((j+1)*time_length, xTitles[((j+1)*time_length) - 1]);
			}
			
			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.CENTER);
			renderer.setYLabelsAlign(Align.RIGHT);
			renderer.setYLabelsPadding(5);
			renderer.setZoomButtonsVisible(false);
			renderer.setZoomEnabled(false,false);
			renderer.setLegendHeight(80);
			renderer.setPanLimits(new double[] { 0, (len+5), 0,maxY+40  });
			renderer.setMargins(new int[]{40,60,15,20});
			renderer.setPanEnabled(false, false);
			
			// 设置背景颜色
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			
			final XYMultipleSeriesDataset dataset = CreateChart.getInstance().buildDataset(titles, x, yAxis);
			// The bands are [limitLines[1], limitLines[0]] and [limitLines[2], limitLines[1]],
			// with the upper edge first; after the sort, {90, 120, 140} gives 90–120 and 120–140.
			List<BloodPressureLimit> limitLines1 = new ArrayList<BloodPressureLimit>();
			BloodPressureLimit limit = new BloodPressureLimit(limitLines[1],
					limitLines[0], Color.parseColor("#fffadd"));
			limitLines1.add(new BloodPressureLimit(limitLines[2], limitLines[1],Color.parseColor("#e7fbe0")));
			limitLines1.add(limit);
			GraphicalView mChartView = ChartFactory.getBloodPressureChart(context, dataset,
					renderer, limitLines1);
			
			final  SupportSeriesRender lineSeriesRender = new SupportSeriesRender();
			renderer.addSupportRenderer(lineSeriesRender);
			mChartView.setOnClickListener(new View.OnClickListener() {  
				public void onClick(View v) {  
					((GraphicalView)v).handPointClickEvent(lineSeriesRender,null,"");  
				}  
			});
			chartOpportunity.removeAllViews();
			chartOpportunity.addView(mChartView, new LayoutParams(LayoutParams.FILL_PARENT,getGraphHight(context)));
		}else{
			chartOpportunity.removeAllViews();
		}
	}

	/**
	 * Draws a single unnamed series at x 0..n-1, with dates as the x labels at the same positions.
	 * The y range comes from the largest value, and once the view is showing, the chart scrolls
	 * itself to the last point.
	 */
	public static void getSportTrendChart(final Activity context, float[] doubleList,
			String[] dates, final String[] values, LinearLayout chartLayout) {
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer series1 = new XYSeriesRenderer();
		series1.setColor(Color.parseColor("#75ac47"));// 设置线条颜色
		series1.setPointStyle(PointStyle.CIRCLE);// 设置点的样式
		series1.setFillPoints(true);
		series1.setLineWidth(2);
		series1.setPointStrokeWidth(6);//点的大小
		series1.setDisplayBoundingPoints(true);
		mRenderer.addSeriesRenderer(series1);

		mRenderer.setYLabelsColor(0, Color.parseColor("#999999"));// 设置Y轴标签颜色

		mRenderer.setGridColor(Color.parseColor("#e6e6e6"));
		mRenderer.setAxesColor(Color.parseColor("#999999"));// 设置坐标轴颜色
		mRenderer.setXLabelsColor(Color.parseColor("#999999"));//设置x轴标签颜色
		mRenderer.setXLabels(0);//不自动生成x轴标签
		mRenderer.setYLabels(getYScale(context));
		mRenderer.setLabelsTextSize(21);//设置标签字体的大小
		mRenderer.setShowYLabels(true);
		mRenderer.setShowGrid(true);//设置显示网格线
		mRenderer.setXLabelsAlign(Align.CENTER);//标签对齐方式
		mRenderer.setYLabelsAlign(Align.RIGHT);//设置Y轴标签对齐方式
		mRenderer.setYLabelsPadding(10);
		mRenderer.setLegendHeight(80);
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setZoomEnabled(false,false);
		mRenderer.setMargins(new int[]{30,90,60,80});
		
		mRenderer.setScale(0.5f);
		mRenderer.setShowLegend(false);//设置图例是否显示默认为true
		// 设置背景颜色
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		// A date label is placed at each index even if doubleList is shorter or longer than dates.
		if(dates!=null){
			for(int i=0;i<dates.length;++i){
				mRenderer.addXTextLabel(i, dates[i]);
			}
		}
		XYSeries series = new XYSeries("");
		// Used as the y basis only when doubleList is null.
		float maxValue = 1200;
		if(doubleList!=null){
			// Shows at most 6 x units at a time; an empty list leaves the x maximum at its
			// default, and panning is turned on only for more than 7 values.
			if(doubleList.length>6){
				mRenderer.setXAxisMax(6);
			}else{
				if(doubleList.length>0){
					mRenderer.setXAxisMax(doubleList.length);
				}
			}
			if(doubleList.length>7){
				mRenderer.setPanEnabled(true,false);
			}else{
				mRenderer.setPanEnabled(false,false);
			}
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		float maxY=0;
		if(doubleList!=null){
			for(int i=0;i<doubleList.length;++i){
				if(doubleList[i]>maxY){
					maxY=doubleList[i];
				}
				series.add(i, doubleList[i]);
			}
		}else{
			maxY = maxValue;
		}
		dataset.addSeries(series);
		// Any maximum under 20, including 0 from an empty list, is raised to 200. A maximum of 850
		// gives a y top of 1020 and a y bottom of -round(8.5) = -9.
		if(maxY<20){
			maxY=200;
		}
		mRenderer.setYAxisMax(maxY+(maxY/5));
		mRenderer.setYAxisMin(-Math.round(maxY/100));
		// Starts slightly left of 0 so the first point, at x 0, sits inside the plot rather than
		// on the axis.
		mRenderer.setXAxisMin(-0.15);
		if(doubleList!=null){
			mRenderer.setPanLimits(new double[] { -1, doubleList.length, 0,0 });
		}
		
		final GraphicalView mChartView = ChartFactory.getLineChartView(context, dataset, mRenderer);
		  final  SupportSeriesRender lineSeriesRender = new SupportSeriesRender();
		  
		  lineSeriesRender.setClickPointColor(Color.parseColor("#eaf1bd"));
		  mRenderer.addSupportRenderer(lineSeriesRender);
		 //开启点的点击
		  mRenderer.setClickEnabled(true);
		  // The point hit area is 20 dp, converted to pixels for this screen.
		  mRenderer.setSelectableBuffer(DensityUtil.dip2px(context, 20));
		  mChartView.setOnClickListener(new View.OnClickListener() {  
              public void onClick(View v) {  
                  ((GraphicalView)v).handPointClickEvent(lineSeriesRender,values,"");  
              }  
		  });
          // The 400 ms delay lets the view be attached and laid out before the synthetic swipe is
          // sent.
          mChartView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					setMoveToLast(100, mChartView);
				}
			}, 400);
		chartLayout.removeAllViews();
		chartLayout.addView(mChartView, new LayoutParams(LayoutParams.FILL_PARENT,getGraphHight(context)));
	}
	
	// 模拟向左滑动，让图表滚动到最后的数据
	public static void setMoveToLast(int delta,GraphicalView chartView){
		// Sends a DOWN event at (900, 500) and then 160 MOVE events stepping left by delta. With
		// delta 100, the moves run from x 800 to -15100, a drag long enough to pan the chart to
		// its right-hand limit.
		chartView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,900, 500, 0)); 
		int startx = 900 - delta;
		for(int i=0;i<160;++i){
			chartView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),MotionEvent.ACTION_MOVE,startx, 500, 0)); 
			startx-=delta;
		}
	}
	
}
