/*
 * Shows a looping horizontal strip of seven images from a list of drawable resource ids: the image
 * at index, with three neighbours on each side. The strip slides one step with a fading animation.
 * addViews or setCurrentItem decodes the seven bitmaps around index, and onDraw places them using
 * offset and the measured size. onNext and onPrivious queue timed messages on animHandler that
 * update offset and redraw. The last message calls changeIndex, which moves index one step, resets
 * offset and decodes again.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class SnakeView extends View {

	private Context context;
	private Paint paintNext;
	private Paint paintNext2;
	private Paint paintNext3;
	private Paint paint;
	private Paint paintPrevious;
	private Paint paintPrevious2;
	private Paint paintPrevious3;
	private Bitmap bitmap; // 当前位置的位图
	private Bitmap btimapPrevious; // 上一个位置的位图
	private Bitmap bitmapNext; // 下一个位置的位图
	private Bitmap bitmapNext2; // 下下一个位置的位图
	private Bitmap bitmapNext3;
	private Bitmap bitmapPrevious2;
	private Bitmap bitmapPrevious3;
	private int index = 0; // 当前位置
	private float offset = 0; // 当前位置X值的偏移量
	private int marginLeft, marginTop; // 距离顶部和左部的距离
	private int contentWidth, contentHeight; // 内容的宽和高
	/**
	 * The slide is split into dataLength steps sent animtime milliseconds apart, so 20 steps at 16
	 * ms put the last step at 19 × 16 = 304 ms after the first.
	 */
	private int dataLength = 20;
	private int animtime = 16;
	public static final int MSG_ANIM = 1;
	/**
	 * Built without a looper argument, so it runs on the looper of the thread that creates the
	 * view. arg1 carries the new offset, and arg2 is 1 only on the final step, which commits the
	 * move through changeIndex.
	 */
	Handler animHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_ANIM) {
				offset = msg.arg1;
				Log.e("BOBO invalidate", "invalidate");
				postInvalidate();
				if (msg.arg2 == 1) {
					changeIndex();
				}
			}
		}

		;
	};

	public SnakeView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size is cached here for onDraw and getValues; until the first measure both stay 0,
		// so getValues would return steps of 0.
		contentWidth = this.getMeasuredWidth();
		contentHeight = this.getMeasuredHeight();
		marginLeft = this.getLeft();
		marginTop = this.getTop();
	}

	// 显示的视图
	public ArrayList<Integer> imageIds = new ArrayList<Integer>();

	/**
	 * Replaces the id list and decodes the bitmaps around the current index. It must run before
	 * the first draw, because onDraw draws those bitmaps. It needs at least three ids, because
	 * each neighbour index is wrapped by adding or subtracting the list size only once.
	 */
	public void addViews(ArrayList<Integer> ids) {

		imageIds.clear();
		imageIds.addAll(ids);
		this.initBitmap();
		this.postInvalidate();
	}

	void initPaint() {
		paintPrevious3 = new Paint();
		paintPrevious3.setAntiAlias(true);
		paintPrevious2 = new Paint();
		paintPrevious2.setAntiAlias(true);
		paintPrevious = new Paint();
		paintPrevious.setAntiAlias(true);
		paint = new Paint();
		paint.setAntiAlias(true);
		paintNext = new Paint();
		paintNext.setAntiAlias(true);
		paintNext2 = new Paint();
		paintNext2.setAntiAlias(true);
		paintNext3 = new Paint();
		paintNext3.setAntiAlias(true);
	}

	/**
	 * 初始化位图
	 */
	void initBitmap() {

		// With 5 ids and index 1, the left neighbours resolve to 3, 4 and 0 and the right ones to
		// 2, 3 and 4, so with few ids the same resource can be decoded more than once.
		bitmapPrevious3 = BitmapFactory.decodeResource(
				context.getResources(), imageIds.get(getPreviousTri(index)));

		bitmapPrevious2 = BitmapFactory.decodeResource(context.getResources(),
				imageIds.get(getPreviousTwo(index)));


		bitmapNext3 = BitmapFactory.decodeResource(context.getResources(),
				imageIds.get(getNextTri(index)));

		bitmapNext2 = BitmapFactory.decodeResource(context.getResources(),
				imageIds.get(getNextTwo(index)));

		bitmapNext = BitmapFactory.decodeResource(context.getResources(),
				imageIds.get(getNext(index)));

		bitmap = BitmapFactory.decodeResource(context.getResources(),
				imageIds.get(index));

		btimapPrevious = BitmapFactory.decodeResource(context.getResources(),
				imageIds.get(getPrevious(index)));
	}

	// 绘制界面
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		float top = 0; // 上
		// Slots are contentHeight/2 apart and all are shifted by offset. With width 1000, height
		// 400 and offset 0, the seven images start at -300, -100, 100, 300 (current), 500, 700 and
		// 900.
		float x = offset + contentWidth/2 - contentHeight/2;
		float x_previousL=offset + contentWidth/2 - contentHeight/2*4;
		float x_previousM=offset + contentWidth/2 - contentHeight/2*3;
		float x_previousS=offset + contentWidth/2 - contentHeight/2*2;
		float x_next=offset + contentWidth/2;
		float x_nextS=offset + contentWidth/2+contentHeight/2*1;
		float x_nextM=offset + contentWidth/2+contentHeight/2*2;
		// Alpha is interpolated on offset*2/contentHeight, which runs from 0 to ±1 over one slide.
		// At offset +h/2 the current image drops from 255 to 26 while the previous one rises from
		// 26 to 255. For negative offsets the next image takes that role, and the outer images
		// stay between 0 and 26.
		paintPrevious2.setAlpha((int)(offset*2/contentHeight*13+13));
		if (offset > 0) {
			paintPrevious3.setAlpha((int)(offset*2/contentHeight*13));
			paintNext3.setAlpha(0);
			paintPrevious.setAlpha((int)(offset*2/contentHeight*229+26));
			paint.setAlpha((int)(255-offset*2/contentHeight*229));
			paintNext.setAlpha((int)(26-offset*2/contentHeight*13));
			paintNext2.setAlpha((int)(13-offset*2/contentHeight*13));

		} else {
			paintPrevious3.setAlpha(0);
			paintNext3.setAlpha((int)(Math.abs(offset)*2/contentHeight*13));
			paintPrevious.setAlpha((int)(offset*2/contentHeight*13+26));
			paint.setAlpha((int)(offset*2/contentHeight*229+255));
			paintNext.setAlpha((int)(Math.abs(offset)*2/contentHeight*229+26));
			paintNext2.setAlpha((int)(-offset*2/contentHeight*13+13));
		}
		// Later draws land on top. Once the slide passes a quarter of the height, the image moving
		// into the centre is drawn last: the previous one for positive offsets and the next one
		// for negative offsets. Otherwise the current image is drawn last.
		if (offset > this.contentHeight / 4) {
			canvas.drawBitmap(bitmapPrevious3, x_previousL, top, paintPrevious3);
			canvas.drawBitmap(bitmapPrevious2, x_previousM, top, paintPrevious2);
			canvas.drawBitmap(bitmapNext3, x_nextM, top, paintNext3);
			canvas.drawBitmap(bitmapNext2, x_nextS, top, paintNext2);
			canvas.drawBitmap(bitmapNext, x_next, top, paintNext);
			
			canvas.drawBitmap(bitmap, x, top, paint);
			
			canvas.drawBitmap(btimapPrevious, x_previousS, top, paintPrevious);
			
		} else if (offset < -this.contentHeight / 4) {
			canvas.drawBitmap(bitmapPrevious3, x_previousL, top, paintPrevious3);
			canvas.drawBitmap(bitmapPrevious2, x_previousM, top, paintPrevious2);
			canvas.drawBitmap(btimapPrevious, x_previousS, top, paintPrevious);
			canvas.drawBitmap(bitmapNext3, x_nextM, top, paintNext3);
			canvas.drawBitmap(bitmapNext2, x_nextS, top, paintNext2);
			canvas.drawBitmap(bitmap, x, top, paint);
			
			canvas.drawBitmap(bitmapNext, x_next, top, paintNext);
		} else {
			canvas.drawBitmap(bitmapPrevious3, x_previousL, top, paintPrevious3);
			canvas.drawBitmap(bitmapPrevious2, x_previousM, top, paintPrevious2);
			canvas.drawBitmap(btimapPrevious, x_previousS, top, paintPrevious);
			canvas.drawBitmap(bitmapNext3, x_nextM, top, paintNext3);
			canvas.drawBitmap(bitmapNext2, x_nextS, top, paintNext2);
			canvas.drawBitmap(bitmapNext, x_next, top, paintNext);
			
			canvas.drawBitmap(bitmap, x, top, paint);
		}
		System.currentTimeMillis();

	}

	// 获取上一个位置的下标
	int getPrevious(int index) {
		// Wraps one step back: index 0 with 10 ids gives 9.
		int values = index - 1;
		if (values < 0) {
			values = values + this.imageIds.size();
		}
		return values;
	}

	int getPreviousTwo(int index) {

		int values = index - 2;
		if (values < 0) {
			values = values + this.imageIds.size();
		}
		return values;
	}
	int getPreviousTri(int index) {

		int values = index - 3;
		if (values < 0) {
			values = values + this.imageIds.size();
		}
		return values;
	}

	// 获取下一个位置的下标
	int getNext(int index) {
		// Wraps forward by one subtraction: index 9 with 10 ids gives 0.
		int values = index + 1;
		if (values >= this.imageIds.size()) {
			values = values - this.imageIds.size();
		}
		return values;
	}

	int getNextTwo(int index) {
		int values = index + 2;
		if (values >= this.imageIds.size()) {
			values = values - this.imageIds.size();
		}
		return values;
	}
	int getNextTri(int index) {
		int values = index + 3;
		if (values >= this.imageIds.size()) {
			values = values - this.imageIds.size();
		}
		return values;
	}
	// 切换下一张
	public void onNext() {

		// Negative offsets slide the strip left, bringing the next image, half a height to the
		// right, into the centre slot.
		this.moveToNext();
	}

	// 切换上一张
	public void onPrivious() {

		this.moveToPrevious();
	}

	// 将偏移值分成dataLength等份，开始动画
	void moveToNext() {

		// Step i is posted i × animtime ms later with offset -values[i]. Only the last step sets
		// arg2, so changeIndex runs once, after the strip has moved a full slot.
		int[] values = this.getValues();
		for (int i = 0; i < values.length; i++) {
			Message msg = animHandler.obtainMessage(MSG_ANIM);
			msg.arg1 = -values[i];
			if (i == this.dataLength - 1) {
				msg.arg2 = 1;
			}
			animHandler.sendMessageDelayed(msg, this.animtime * i);
		}
		
	}

	void moveToPrevious() {

		// Uses the same schedule as moveToNext with positive offsets, which changeIndex reads as a
		// step back.
		int[] values = this.getValues();
		for (int i = 0; i < values.length; i++) {
			Message msg = animHandler.obtainMessage(MSG_ANIM);
			msg.arg1 = values[i];
			if (i == this.dataLength - 1) {
				msg.arg2 = 1;
			}
			animHandler.sendMessageDelayed(msg, this.animtime * i);
		}
	}

	// 切换当前位置，重新初始化位图，刷新
	void changeIndex() {

		// The sign of the last offset picks the direction: positive moves index back, and zero or
		// negative moves it forward, wrapping at either end. offset is reset before decoding, so
		// the next draw shows the new centre unshifted.
		if (offset > 0) {
			offset = 0;
			index = index - 1;
			if (index < 0) {
				index = this.imageIds.size() - 1;
			}
			initBitmap();
			invalidate();
		} else {
			offset = 0;
			index = index + 1;
			if (index >= this.imageIds.size()) {
				index = 0;
			}
			initBitmap();
			invalidate();
		}
	}

	int[] getValues() {

		int values[] = new int[this.dataLength];
		for (int i = 1; i <= this.dataLength; i++) {
			// Step i is (contentHeight / dataLength / 2) × i in integer arithmetic. A height of
			// 400 gives 10, 20, …, 200, ending at half a height, one slot. A height of 410 also
			// gives steps of 10 and ends at 200.
			values[i - 1] = (this.contentHeight / this.dataLength / 2 * i);

		}

		return values;
	}


	public void setCurrentItem(int pos) {
		// pos is used as given, so it must lie within imageIds, and the list must already be
		// filled before this decodes.
		this.index=pos;
		this.initBitmap();
		this.invalidate();	
	}
}
