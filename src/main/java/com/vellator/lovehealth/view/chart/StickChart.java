/*
 * Scrollable bar chart drawn over GridChart: stickNum bars fill the plot width, and when there are
 * more values the user drags sideways through them. setStickdata decides whether scrolling is on.
 * onDraw sizes the bars, picks the visible slice of values and X titles from xOffset, then draws Y
 * labels, bars and titles before GridChart's own drawing. onTouchEvent moves xOffset between 0 and
 * leftLimit and redraws. Values map linearly from minValue..maxValue onto the plot height, and
 * setStickdata and setxTitles must be called before the first draw because onDraw reads both.
 */
package com.vellator.lovehealth.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱形图
 * 
 */
public class StickChart extends GridChart {
	/**
	 * 值的字体大小
	 */
	private int valueSize;
	/**
	 * 值的颜色
	 */
	private int valueColor;

	/**
	 * 柱形边框颜色
	 */
	private int stickBorderColor;
	/**
	 * 柱形填充颜色
	 */
	private int stickFillColor;
	/**
	 * 图表中柱形值的最大值
	 */
	protected float maxValue;
	/**
	 * 图表中柱形值的最小
	 */
	protected float minValue;
	/**
	 * 柱形本身的数据
	 */
	private float[] stickdata;

	// 默认值
	public static final int DEFAULT_VALUE_COLOR = Color.RED;
	public static final int DEFAULT_VALUE_SIZE = 12;
	public static final int DEFAULT_STICK_BORDER_COLOR = Color.RED;
	public static final int DEFAULT_STICK_FILL_COLOR = Color.RED;
	public static final double DEFAULT_DIVIDER_WIDTH = 0.5;
	public static final int DEFAULT_STICK_NUM = 20;
	public static final boolean DEFAULT_SHOW_VALUE = true;
	public static final boolean DEFAULT_SLIDE_ABLE = true;
	public static final int DEFAULT_TITLE_DIVIDER = 5;
	/**
	 * 柱形间隔的宽度，0代表无间隔，1代表和stick一样宽
	 */
	private double dividerWidth;
	/**
	 * 图表中stick的数量
	 */
	private int stickNum;

	/**
	 * 图表开始的X值（最左端）
	 */
	private float xStart;

	/**
	 * 左侧界限，没有滑动到最左边的时候应该显示在屏幕中
	 */
	private float leftLimit;

	/***
	 * 左方偏移量，从计算出的最左端始终向左移动，作为总X值开始显示的位置
	 */
	private float xOffset;

	/***
	 * stickchat 的实际宽度，有可能超过屏幕
	 */
	private float chartWidth;
	/***
	 * stickchat 的显示宽度
	 */
	private float width;
	/**
	 * 可以显示的stick数值 一般比stickNum多1
	 */
	private float[] visiableStickData;

	/**
	 * 每个柱形的宽度
	 */
	private float stickWidth;
	/**
	 * 是否可以滑动
	 */
	private boolean slideAble;

	/**
	 * 所有的X轴title
	 */
	private String[] xTitles;
	/**
	 * 所有的X轴title的约简
	 */
	private List<String> subXTitles;
	/**
	 * 开始的位置
	 */
	private int position;
	/**
	 * 开始的偏移量
	 */
	private int titleOffset;
	/**
	 * 通常情况下，X轴所有的title个数大于将要显示出来的title数，每隔titleDivider个title显示一个
	 */
	private int titleDivider;
	/**
	 * 可以显示的X轴title
	 */
	private List<String> visiableTitles;
	/**
	 * 是否显示值，如果柱形为0，不显示
	 */
	private boolean showValue;
	/**
	 * 是否初次进行加载
	 */
	private boolean isFirst = true;

	public StickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaultAttr();
	}

	public StickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaultAttr();
	}

	public StickChart(Context context) {
		super(context);
		initDefaultAttr();
	}

	/**
	 * 初始化默认值
	 */
	private void initDefaultAttr() {
		valueSize = DEFAULT_VALUE_SIZE;
		valueColor = DEFAULT_VALUE_COLOR;
		stickBorderColor = DEFAULT_STICK_BORDER_COLOR;
		stickFillColor = DEFAULT_STICK_FILL_COLOR;
		dividerWidth = DEFAULT_DIVIDER_WIDTH;
		stickNum = DEFAULT_STICK_NUM;
		titleDivider = DEFAULT_TITLE_DIVIDER;
		showValue = DEFAULT_SHOW_VALUE;
		slideAble = DEFAULT_SLIDE_ABLE;

	}

	/**
	 * X of the last touch point handled; each move shifts xOffset by the distance from it.
	 */
	private float oldx = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		// gridChart还是绘制完整个
		// gridchart的x轴交给这个绘制，这里实现数据在X轴的滑动显示
		width = super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight() - super.getUnitSize();
		// Each slot (bar plus gap) is width / stickNum wide: for width 300, 20 bars and divider
		// 0.5, a slot is 15 px, the bar 10 px and the gap 5 px.
		stickWidth = (float) (width / stickNum / (dividerWidth + 1));
		// Runs once per data set, since setStickdata sets isFirst and initOffset clears it, so
		// later draws keep the user's scroll position.
		if (isFirst && stickdata.length > stickNum) {
			initOffset();
		}
		if (slideAble) {
			// 若是可以滑动，则根据offset绘制可以显示的数据
			// 若是不可以滑动，则数据就算是0，也还是要展示
			initVisiAbleStickData();
		}

		// Titles are computed before any drawing so the axis and title drawing below use the
		// current slice.
		initAxisY();
		initAxisX();
		super.drawAxisY(canvas);
		drawSticks(canvas);
		drawTitleX(canvas);
		super.drawBackground(canvas);
		super.drawAxisYTitle(canvas);
		super.onDraw(canvas);
	}

	/**
	 * 初始化offset，初始显示最右端的数据
	 */
	protected void initOffset() {
		// With 30 values and a 300 px width, chartWidth is 450 and leftLimit 150; starting at
		// leftLimit shows the last 20 values.
		chartWidth = width / stickNum * stickdata.length;
		leftLimit = chartWidth - width;
		xOffset = leftLimit;
		isFirst = false;
	}

	/**
	 * 初始化可以显示的柱形图数据
	 */
	protected void initVisiAbleStickData() {
		// position is the index of the first, possibly clipped, bar and xStart the part of it
		// scrolled off the left: xOffset 157 with 15 px slots gives position 10 and xStart -7. The
		// extra slot covers the partial bar at the right, and slots past the data stay 0.
		position = (int) (xOffset / (stickWidth * (dividerWidth + 1)));
		xStart = (float) (-(xOffset - position * stickWidth * (dividerWidth + 1)));
		visiableStickData = new float[stickNum + 1];
		for (int x = 0; x < stickNum + 1; x++) {
			int index = position + x;
			if (index < stickdata.length) {
				visiableStickData[x] = stickdata[index];
			}
		}
	}

	@Override
	public String getAxisYGraduate(Object f) {
		// Reads GridChart's graduation as a fraction of the axis and scales it to
		// minValue..maxValue, flooring: 0.5 with range 0..80 gives "40".
		return String.valueOf((int) Math.floor(Float.valueOf(super.getAxisYGraduate(f)) * (maxValue - minValue) + minValue));
	}

	protected void initAxisX() {
		List<String> temp = new ArrayList<String>();
		// The first shown title is the first multiple of titleDivider at or after position;
		// position 12 with divider 5 gives startIndex 3 (xTitles[15]) and titleOffset 3 slots.
		int startIndex = (int) Math.ceil((double) position / titleDivider);
		if (position % titleDivider == 0) {
			titleOffset = 0;
		} else {
			titleOffset = titleDivider - position % titleDivider;
		}
		// stickNum / titleDivider + 1 titles, 5 for 20 bars, cover the visible slots.
		for (int x = 0; x < stickNum / titleDivider + 1; x++) {
			int index = startIndex + x;
			if (index < subXTitles.size()) {
				temp.add(subXTitles.get(index));
			}
		}
		visiableTitles = temp;

	}

	protected void initAxisY() {
		// Labels start at 0, not minValue, and use getLatitudeNum steps.
		super.setAxisYTitles(MathHelper.getLabels(0, maxValue, super.getLatitudeNum()));
	}

	protected void drawSticks(Canvas canvas) {
		// 不进行滑动时，所有数据都显示；
		// 否则显示的数据个数比stickNum多一个
		float x = (float) (xStart + super.getAxisMarginLeft() + super.getUnitSize() + stickWidth * (dividerWidth / 2));
		DecimalFormat df = new DecimalFormat("#");

		Paint paintfill = new Paint();
		paintfill.setColor(stickFillColor);
		Paint paintvalue = new Paint();
		paintvalue.setColor(valueColor);
		if (visiableStickData != null) {
			for (int i = 0; i < visiableStickData.length; i++) {
				// Plot height leaves out the top and bottom margins and the icon row; maxValue
				// maps to the top margin, the bar top is raised 3 px, and the bar runs down to
				// baseY, the height of value 0.
				float y = (float) ((super.getHeight() - super.getAxisMarginBottom() - super.getIconHeight() - super.getAxisMarginTop())
						* (1 - ((double) visiableStickData[i] - minValue) / (maxValue - minValue)) + super.getAxisMarginTop()) - 3;
				float baseY = (super.getHeight() - super.getAxisMarginBottom() - super.getIconHeight() - super.getAxisMarginTop())
						* (1 - (0 - minValue) / (maxValue - minValue)) + super.getAxisMarginTop();
				canvas.drawRect(x, y, x + stickWidth, baseY, paintfill);
				// Value text goes at the bar's top-left corner; zero values get no text.
				if (showValue && visiableStickData[i] != 0) {
					canvas.drawText(df.format(visiableStickData[i]), x, y, paintvalue);

				}
				// Advance one slot, 15 px in the example above.
				x += stickWidth * (dividerWidth + 1);

			}
		}
	}

	protected void drawTitleX(Canvas canvas) {
		// Title x is the middle of the first titled slot, titleOffset slots after the first
		// visible bar, moved left by 2.5 font sizes to roughly centre the text; each next title is
		// titleDivider slots on.
		float baseX = (float) (xStart + super.getAxisMarginLeft() + super.getUnitSize() + stickWidth
				* (dividerWidth / 2 + 0.5) + stickWidth * (dividerWidth + 1) * titleOffset - super.getLongitudeFontSize() * 2.5);
		// Titles sit one latitude font size below the bottom of the plot area.
		float baseY = super.getHeight() - super.getIconHeight() - super.getAxisMarginBottom() + super.getLatitudeFontSize();
		Paint paint = new Paint();
		paint.setColor(super.getLongitudeFontColor());
		paint.setTextSize(super.getLongitudeFontSize());
		if (visiableTitles != null) {
			for (int i = 0; i < visiableTitles.size(); i++) {
				canvas.drawText(visiableTitles.get(i), baseX, baseY, paint);
				baseX += stickWidth * titleDivider * (dividerWidth + 1);
			}
		}

	}

	public int getStickBorderColor() {
		return stickBorderColor;
	}

	public void setStickBorderColor(int stickBorderColor) {
		this.stickBorderColor = stickBorderColor;
	}

	public int getStickFillColor() {
		return stickFillColor;
	}

	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public float[] getStickdata() {
		return stickdata;
	}

	public void setStickdata(float[] stickdata) {
		this.stickdata = stickdata;
		// Makes the next draw reset xOffset to the right end of the new data. stickNum is read
		// below, so setStickNum must come before this call to affect the choice.
		this.isFirst = true;
		// When all values fit, scrolling is off and the data is shown as is. Longer data turns
		// scrolling back on.
		if (stickdata.length <= stickNum) {
			xOffset = 0;
			slideAble = false;
			visiableStickData = stickdata;
		} else {
			slideAble = true;
		}
		invalidate();
	}

	public double getDividerWidth() {
		return dividerWidth;
	}

	public void setDividerWidth(double dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public int getStickNum() {
		return stickNum;
	}

	public void setStickNum(int stickNum) {
		this.stickNum = stickNum;
	}

	public double getxStart() {
		return xStart;
	}

	public void setxStart(float xStart) {
		this.xStart = xStart;
	}

	public float getLeftLimit() {
		return leftLimit;
	}

	public void setLeftLimit(float leftLimit) {
		this.leftLimit = leftLimit;
	}

	public float getxOffset() {
		return xOffset;
	}

	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	public float getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(float chartWidth) {
		this.chartWidth = chartWidth;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float[] getVisiableStickData() {
		return visiableStickData;
	}

	public void setVisiableStickData(float[] visiableStickData) {
		this.visiableStickData = visiableStickData;
	}

	public float getStickWidth() {
		return stickWidth;
	}

	public void setStickWidth(float stickWidth) {
		this.stickWidth = stickWidth;
	}

	public boolean isSlideAble() {
		return slideAble;
	}

	public void setSlideAble(boolean slideAble) {
		this.slideAble = slideAble;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		// Dragging right moves xOffset toward 0 to show earlier values, dragging left toward
		// leftLimit; oldx follows the finger so each move shifts only by its own distance.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			oldx = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (slideAble) {
				float mx = event.getX();
				if (mx > oldx) {
					xOffset -= mx - oldx;
					if (xOffset < 0) {
						xOffset = 0;
					}
					oldx = mx;
				} else if (oldx > mx) {
					xOffset += oldx - mx;
					if (xOffset > leftLimit) {
						xOffset = leftLimit;
					}
					oldx = mx;
				}
				super.postInvalidate();
			}
			break;

		}

		// Returning true for every event, ACTION_DOWN included, keeps the following move events
		// coming to this view.
		return true;
	}

	public String[] getxTitles() {
		return xTitles;
	}

	public void setxTitles(String[] xTitles) {
		this.xTitles = xTitles;
		// Only every titleDivider-th title is kept, so setTitleDivider must be called before this
		// for a new divider to apply.
		subXTitles = new ArrayList<String>();
		for (int i = 0; i < xTitles.length; i++) {
			if (i % titleDivider == 0) {
				subXTitles.add(xTitles[i]);
			}

		}
	}

	public int getTitleDivider() {
		return titleDivider;
	}

	public void setTitleDivider(int titleDivider) {
		this.titleDivider = titleDivider;
	}

	public List<String> getVisibleTitles() {
		return visiableTitles;
	}

	public void setVisiableTitles(List<String> visibleTitles) {
		this.visiableTitles = visibleTitles;
	}

	public int getValueSize() {
		return valueSize;
	}

	public void setValueSize(int valueSize) {
		this.valueSize = valueSize;
	}

	public int getValueColor() {
		return valueColor;
	}

	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
	}

	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}

}
