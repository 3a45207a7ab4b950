package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.NumberFormat;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.support.SupportSeriesRender;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): the view that draws a chart over
 * its renderer's background, pans an XY chart with drags, and marks the value nearest to the last
 * tap when handPointClickEvent asks.
 */
public class GraphicalView extends View {
    private final AbstractChart mChart;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint();
    private float mDownX, mDownY, mLastX, mLastY;
    private SupportSeriesRender mSupport;
    private int[] mSelected;
    private String mSelectedText;

    public GraphicalView(Context context, AbstractChart chart, DefaultRenderer renderer) {
        super(context);
        mChart = chart;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRenderer.isApplyBackgroundColor()) {
            canvas.drawColor(mRenderer.getBackgroundColor());
        }
        mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
        if (mSelected != null) {
            XYChart chart = (XYChart) mChart;
            chart.drawSpecifiedPoint(canvas, mSupport, chart.toScreenPoint(mSelected[0], mSelected[1]), mSelectedText);
        }
    }

    /**
     * Drags only pan here; pinch zoom, which AChartEngine's view offers when zoom is enabled, does
     * nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = event.getX();
            mDownY = mLastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mChart instanceof XYChart
                && (mRenderer.isPanXEnabled() || mRenderer.isPanYEnabled())) {
            ((XYChart) mChart).pan(event.getX() - mLastX, event.getY() - mLastY);
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Marks the value nearest to the last tap with the support renderer, labelled with values[index]
     * when values are given (else the value itself) followed by key; a tap far from every value
     * clears the mark.
     */
    public void handPointClickEvent(SupportSeriesRender render, String[] values, String key) {
        if (!(mChart instanceof XYChart)) {
            return;
        }
        XYChart chart = (XYChart) mChart;
        mSupport = render;
        mSelected = chart.getPointNear(mDownX, mDownY, mRenderer.getSelectableBuffer());
        if (mSelected != null) {
            int index = mSelected[1];
            String text = values != null && index < values.length ? values[index]
                    : NumberFormat.getNumberInstance().format(chart.getValue(mSelected[0], index));
            mSelectedText = text + (key == null ? "" : key);
        }
        invalidate();
    }
}
