package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的条目，中间一行是当前条目，标签画在它右边；
 * 拖动、甩动后停在最近的条目上，循环模式下首尾相接
 */
public class WheelView extends View {

    /**
     * 滚轮的数据源
     */
    public interface WheelAdapter {
        String getItem(int index);

        int getItemsCount();

        /**
         * 最长条目的字符数，未知时为负数
         */
        int getMaximumLength();
    }

    /**
     * 当前条目改变时回调
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * 字符串数组的数据源
     */
    static class ArrayWheelAdapter implements WheelAdapter {
        private final String[] items;

        ArrayWheelAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public String getItem(int index) {
            // Out-of-range indexes give null, and onMeasure and onDraw skip null items.
            return index >= 0 && index < items.length ? items[index] : null;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public int getMaximumLength() {
            // A negative value makes onMeasure measure every item's text.
            return -1;
        }
    }

    private static final int COLOR_ITEM = 0xFF999999;
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Rows are 2.2 × the text size. For example, 18sp at density 2 and font scale 1 gives 36 px
     * text and 79 px rows.
     */
    private final int itemHeight;

    // 拖动中偏离当前条目的像素，正数为向下
    private int scrollingOffset;
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(COLOR_ITEM);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        // currentPaint copies itemPaint's size and centering. labelPaint copies currentPaint's
        // color, then uses smaller, left-aligned text.
        currentPaint.set(itemPaint);
        currentPaint.setColor(COLOR_CURRENT);
        labelPaint.set(currentPaint);
        labelPaint.setTextSize(textSize * 0.8f);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setColor(COLOR_LINE);
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or snap at once.
                scroller.forceFinished(true);
                // Keeps a scrolling parent from taking over a gesture that starts on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is old minus new position. Negating it makes a downward drag positive,
                // matching scrollingOffset.
                doScroll(Math.round(-distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling positions start at 0, and computeScroll passes the change from lastScrollY
                // to doScroll.
                lastScrollY = 0;
                // The bounds are wide so the fling is not clipped here. When not cyclic, doScroll
                // stops it at the ends.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // 条目变少时（如切换到小月）当前条目落到最后一个
        if (count > 0 && currentItem >= count) {
            // Goes through setCurrentItem so the listeners hear the change.
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的位置：循环模式下绕回，否则不理会
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor-mod so negative values wrap too: with count 12, -1 becomes 11 and 13 becomes
            // 1.
            index = (index % count + count) % count;
        }
        // Setting the same index fires no callback.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run synchronously. DatePicker's listener replaces the day wheel's adapter
            // from here.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String newLabel) {
        label = newLabel;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 移动 delta 像素，满一个条目高度就换当前条目；非循环时停在两端
     */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Truncates toward zero, counting whole rows passed in either direction. With offset 130
        // and itemHeight 50, steps is 2 and 30 remains.
        int steps = scrollingOffset / itemHeight;
        // A downward offset brings earlier items into the middle, so the index drops.
        int pos = currentItem - steps;
        if (cyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0 || pos >= count) {
            // At an end, steps is limited to what remains and the fling is stopped. After the
            // subtraction below the offset is 0, so the wheel cannot move past the first or last
            // item.
            pos = pos < 0 ? 0 : count - 1;
            steps = currentItem - pos;
            scrollingOffset = steps * itemHeight;
            scroller.forceFinished(true);
        }
        scrollingOffset -= steps * itemHeight;
        setCurrentItem(pos);
        invalidate();
    }

    /**
     * 停下后滚到最近的条目
     */
    private void justify() {
        if (scrollingOffset == 0) {
            return;
        }
        int target = 0;
        // More than half a row off snaps to the neighbouring row, otherwise back. With itemHeight
        // 50 and offset 30, it scrolls 20 more, which doScroll turns into one step.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            target = scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        // Snap positions start at 0 like a fling, so computeScroll's deltas add up to target −
        // offset.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, target - scrollingOffset, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Drives both the fling and the snap, passing each frame only the change since the last
        // one.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // A finished fling starts the snap. When the snap ends the offset is 0, and
                // justify returns at once.
                justify();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter, touches are consumed and ignored.
        if (adapter == null) {
            return true;
        }
        // On ACTION_UP the detector returns true only for a fling, whose end snaps later. A plain
        // drag is snapped here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // The maximum length is counted in widths of "0". Without one, every item's text is
        // measured.
        if (count > 0 && adapter.getMaximumLength() > 0) {
            textWidth = adapter.getMaximumLength() * currentPaint.measureText("0");
        } else {
            for (int i = 0; i < count; i++) {
                String item = adapter.getItem(i);
                if (item != null) {
                    textWidth = Math.max(textWidth, currentPaint.measureText(item));
                }
            }
        }
        if (label != null) {
            // The label and its gap are counted on both sides, so the middle text stays centered
            // with the label to its right.
            textWidth += 2 * (labelPaint.measureText(label) + itemHeight / 4);
        }
        // One row height is added as horizontal margin.
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        // The height is visibleItems rows plus padding, with no minimum.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        // The lines frame the middle row and are drawn even when there are no items.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // One extra row on each side is already drawn when it slides in during a drag. With 5
        // visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? currentPaint : itemPaint;
            // scrollingOffset shifts every row together while dragging or snapping.
            float y = centerY + i * itemHeight + scrollingOffset;
            // Subtracting half of descent plus ascent centers the glyphs on y, because ascent is
            // negative.
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
            if (i == 0 && label != null) {
                // The label starts a quarter row to the right of the current text's right edge.
                float x = centerX + paint.measureText(text) / 2 + itemHeight / 4f;
                canvas.drawText(label, x, y - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
            }
        }
    }
}
