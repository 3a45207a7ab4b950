// Stand-in for the unserved WaveSideBar library (com.gjiazhe): an index bar drawn down the right
// edge of the view; touching or sliding over it picks the index under the finger, which is drawn
// large beside the bar and reported to the listener.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {

    /**
     * Empty until setIndexItems is called; the library starts with A to Z and #.
     */
    private String[] mIndexItems = new String[0];
    private int mSelected = -1;
    private OnSelectIndexItemListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mBarWidth;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub ignores XML attributes and always uses 12sp on the right edge; the library
        // reads size, colours and side from them.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mBarWidth = mTextSize * 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(String... indexItems) {
        mIndexItems = indexItems == null ? new String[0] : indexItems;
        mSelected = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return mIndexItems.length == 0 ? 0 : Math.min(mTextSize * 1.5f, (float) getHeight() / mIndexItems.length);
    }

    private float barTop() {
        return (getHeight() - itemHeight() * mIndexItems.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = getWidth() - mBarWidth / 2;
        for (int i = 0; i < mIndexItems.length; i++) {
            float baseline = barTop() + itemHeight * (i + 0.5f) + mTextSize / 3;
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(i == mSelected ? Color.parseColor("#2196F3") : Color.GRAY);
            canvas.drawText(mIndexItems[i], x, baseline, mPaint);
        }
        if (mSelected >= 0) {
            // 选中项放大显示在索引条左侧
            mPaint.setTextSize(mTextSize * 3);
            mPaint.setColor(Color.parseColor("#2196F3"));
            canvas.drawText(mIndexItems[mSelected], x - mBarWidth * 2, barTop() + itemHeight * (mSelected + 0.5f) + mTextSize, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexItems.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < getWidth() - mBarWidth) {
                    return false;
                }
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelected = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(float y) {
        int index = (int) ((y - barTop()) / itemHeight());
        index = Math.max(0, Math.min(mIndexItems.length - 1, index));
        if (index != mSelected) {
            mSelected = index;
            invalidate();
            if (mListener != null) {
                mListener.onSelectIndexItem(mIndexItems[index]);
            }
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
