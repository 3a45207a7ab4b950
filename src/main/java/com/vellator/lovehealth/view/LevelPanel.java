/*
 * Draws a horizontal rating bar split into equal coloured segments, each with a label above it and
 * rounded caps on the outer segments. The constructor reads thickness, label height and index from
 * the levelPanel styleable and builds the fill and text paints. onMeasure caches the measured
 * size, and dispatchDraw lays the segments out from that cached width. Segment colours and labels
 * come from fixed resource ID arrays unless the setters replace them.
 */
package com.vellator.lovehealth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vellator.lovehealth.R;

/**
 * 区间评估控件
 */
public class LevelPanel extends View {

	// ---------------------- 属性 -----------------------
	// 圆环的宽度
	private float ovalThick;
	// 分割区间文字条--的高度
	private float textHeight;
	// 当前区间--索引
	private int rankIndex;
	// 各区间颜色
	private int[] rankColorsID;
	// 各区间字符串
	private int[] rankStringsID;

	// --------------------- 默认属性 ---------------------
	// 圆环的宽度
	private final int OVALTHICK_DEFAULT = 20;
	// 分割区间文字条--的高度
	private final int TEXT_HEIGHT_DEFAULT = 20;
	// 当前区间--索引
	private final int RANKINDEX_DEFAULT = 2;
	// 各区间颜色
	private final int[] RANKCOLORSID_DEFAULT = { //
			R.color.str_item1, R.color.str_item2, R.color.str_item3, //
			R.color.str_item4, R.color.str_item5, R.color.str_item6 };
	// 各区间字符串
	private final int[] RANKSTRINGID_DEFAULT = { //
			R.string.str_blood_pressure_item1,//
			R.string.str_blood_pressure_item2,//
			R.string.str_blood_pressure_item3,//
			R.string.str_blood_pressure_item4,//
			R.string.str_blood_pressure_item5,//
			R.string.str_blood_pressure_item6 };
	
	private Paint mPaint;
	/** 绘制区间文字用的画笔 */
	private Paint textPaint;

	/** 控件的高度 */
	private int panelHeight;
	/** 控件的宽度 */
	private int panelWidth;

	public LevelPanel(Context context) {
		this(context, null);
	}

	public LevelPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public LevelPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 获取自定义属性值
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.levelPanel);
		// Styleable indices 1, 2 and 0 supply bar thickness, label height and rank index; when an
		// attribute is absent these fall back to 20, 20 and 2.
		ovalThick = ta
				.getDimension(1, OVALTHICK_DEFAULT);
		textHeight = ta.getDimension(2,
				TEXT_HEIGHT_DEFAULT);
		rankIndex = ta.getInteger(0,
				RANKINDEX_DEFAULT);
		rankColorsID = RANKCOLORSID_DEFAULT;
		rankStringsID = RANKSTRINGID_DEFAULT;

		ta.recycle();

		mPaint = new Paint();

		mPaint.setColor(Color.parseColor("#876543"));
		mPaint.setStrokeWidth(ovalThick); // 粗细
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		
		textPaint = new Paint();
	    textPaint.setColor(Color.parseColor("#616161"));
	    textPaint.setTextSize(textHeight);
	    textPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		panelHeight = getMeasuredHeight();
		panelWidth = getMeasuredWidth();
	}

	@SuppressLint("NewApi")
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		float tempWidth = 0;
		// The division is done on integers before widening. A 600 px width with six colours gives
		// 100 px per segment, and 605 px also gives 100, leaving 5 px unused on the right. An
		// empty colour array throws ArithmeticException.
		this.perWidth = panelWidth / rankColorsID.length; // 每个单元的宽度

		// In the layout editor only the superclass drawing runs.
		if(!this.isInEditMode()){
			for (int i = 0; i < getRankColorsID().length; i++) {
				
				mPaint.setColor(getResources().getColor(getRankColorsID()[i]));
				mPaint.setStyle(Paint.Style.FILL);
				
				// The band runs from textHeight+15 to textHeight+10+ovalThick. With both values at
				// 20 that is y 35 to 50, and the end circles have radius (20-5)/2 = 7.5, centred
				// at y 42.5, the middle of the band. With a single colour only this first-segment
				// branch runs, so no right cap is drawn.
				if (i == 0) {

					canvas.drawCircle((ovalThick - 5.0f) / 2 + tempWidth, textHeight + 10 + 5 + (ovalThick - 5.0f) / 2, (ovalThick - 5.0f) / 2, mPaint);
					
					canvas.drawRect(tempWidth + ovalThick/2, textHeight + 10 + 5, (float)(tempWidth + perWidth), textHeight + 10 + ovalThick, mPaint);
					
				} else if (i == getRankColorsID().length - 1) {
					
					canvas.drawRect(tempWidth, textHeight + 10 + 5, (float)(tempWidth + perWidth - (ovalThick - 5.0f) / 2), textHeight + 10 + ovalThick, mPaint);
					
					canvas.drawCircle((float) (tempWidth + perWidth - (ovalThick - 5.0f) / 2),textHeight + 10 + 5 + (ovalThick - 5.0f) / 2, (ovalThick - 5.0f) / 2, mPaint);

				}else{

					canvas.drawRect(tempWidth, textHeight + 10 + 5, (float)(tempWidth + perWidth), textHeight + 10 + ovalThick, mPaint);

				}

				// Label width is estimated as character count times textHeight. Four characters at
				// 20 in a 100 px segment start at offset (100-80)/2 = 10, on a baseline of
				// textHeight+5. rankStringsID needs at least as many entries as rankColorsID.
				int textWidth = getResources().getString(getRankStringsID()[i])
						.length();

				canvas.drawText(getResources().getString(getRankStringsID()[i]),
						(float) (tempWidth + (perWidth - textWidth * textHeight) / 2),
						textHeight + 5, textPaint);

				tempWidth += perWidth;

			}

			canvas.save();
			canvas.restore();
			
		}

	}

	void drawText() {

	}
	
	/**
	 * Recomputed from panelWidth on every dispatchDraw.
	 */
	private double perWidth = 0;

	public float getOvalThick() {
		return ovalThick;
	}

	/**
	 * The new thickness changes only the drawn geometry; mPaint's stroke width keeps its
	 * constructor value, and segments are drawn with the fill style.
	 */
	public void setOvalThick(float ovalThick) {
		this.ovalThick = ovalThick;
		this.invalidate();
	}

	public int getRankIndex() {
		return rankIndex;
	}

	public void setRankIndex(int rankIndex) {
		this.rankIndex = rankIndex;
		this.postInvalidate();
	}

	public int[] getRankColorsID() {
		return rankColorsID;
	}

	/**
	 * The label array must stay at least as long as this one, because labels are indexed by colour
	 * position.
	 */
	public void setRankColorsID(int[] rankColorsID) {
		this.rankColorsID = rankColorsID;
		this.postInvalidate();
	}

	public int[] getRankStringsID() {
		return rankStringsID;
	}

	public void setRankStringsID(int[] rankStringsID) {
		this.rankStringsID = rankStringsID;
	}
	public float getTextHeight() {
		return textHeight;
	}
	/**
	 * No redraw is requested here. The next draw moves the band and labels by the new height, but
	 * textPaint keeps the text size set in the constructor.
	 */
	public void setTextHeight(float textHeight) {
		this.textHeight = textHeight;
	}

}
