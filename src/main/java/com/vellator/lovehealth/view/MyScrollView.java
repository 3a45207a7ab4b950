/*
 * A HorizontalScrollView that reports its horizontal offset to one listener, tagged with a
 * caller-chosen type, both while it is touched and during the fling after release. lastScrollX
 * holds the last reported offset, and touch events refresh it from getScrollX. After the finger
 * lifts, a Handler polls every 5 ms until the offset stops changing. minusScroll and addScroll
 * shift the stored value by moveUnit without scrolling the view.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyScrollView extends HorizontalScrollView {
	private OnScrollListener onScrollListener;
	private double lastScrollX = 0;
	private double moveUnit;
	private int type = 0;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 移动的单位距离
	 * 
	 * @param moveUnit
	 */
	public void setMoveUnit(double moveUnit) {
		this.moveUnit = moveUnit;
	}

	/**
	 * 自定义的滑动监听
	 * 
	 * @param onScrollListener
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener, int type) {
		this.onScrollListener = onScrollListener;
		this.type = type;
	}

	public double getLastScrollX() {
		return lastScrollX;
	}

	public void setLastScrollX(double lastScrollX) {
		this.lastScrollX = lastScrollX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// Read before the base class handles the event, so on a move this is the offset as of
			// the previous event.
			lastScrollX = getScrollX();
			onScrollListener.onScroll(lastScrollX, type);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Starts the polling loop below 5 ms after the finger lifts.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
		}
		return super.onTouchEvent(ev);

	}

	/**
	 * 按单位距离向回移动并通知监听
	 * 
	 */
	public void minusScroll(int type) {
		this.type = type;
		// Only the stored value changes, e.g. 200 with moveUnit 50 becomes 150; the view does not
		// scroll, and a listener must already be set.
		lastScrollX -= moveUnit;
		onScrollListener.onScroll(lastScrollX, type);
	}

	public void addScroll(int type) {
		this.type = type;
		lastScrollX += moveUnit;
		onScrollListener.onScroll(lastScrollX, type);
	}

	// 抬手后持续轮询滚动位置，直到惯性滚动停止
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int scrollX = getScrollX();
			// Re-posts itself while the offset keeps changing. Once two reads 5 ms apart match,
			// the loop ends after one last report of the resting offset.
			if (lastScrollX != scrollX) {
				lastScrollX = scrollX;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollX, type);
			}

		};

	};

	public interface OnScrollListener {
		public void onScroll(double scrollX, int type);
	}
}
