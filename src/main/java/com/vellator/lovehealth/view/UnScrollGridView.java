/*
 * Grid view that lays out every row at full height instead of scrolling, and draws divider lines
 * between its cells after the children are drawn. onMeasure gives the grid an unbounded AT_MOST
 * height. dispatchDraw takes the column count from the first cell's width, then draws bottom and
 * right edges per cell, and closes the empty slots of a short last row with vertical lines. The
 * setters only change fields that dispatchDraw reads, so they apply on the next draw.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不滚动的gridview
 */
public class UnScrollGridView extends GridView {

    public UnScrollGridView(Context context) {
        super(context);
    }

    public UnScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UnScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lineColor = Color.parseColor("#d9d8d8");
    private boolean isShowLine=true;
    private boolean isShowVerticalLine=true;

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setShowVerticalLine(boolean showVerticalLine) {
        isShowVerticalLine = showVerticalLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits; as
        // AT_MOST it lets GridView measure every row, so the grid never scrolls inside a scrolling
        // parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Lines go over the already drawn children; any exception, for instance when there is no
        // first child, is printed and the remaining lines are skipped.
        try {
            if (isShowLine) {

                View view0 = getChildAt(0);
                // Integer division: a 300 px grid with 100 px cells gives 3 columns.
                int col = getWidth() / view0.getWidth(); // 结果即为每一行的列数
                int count = getChildCount();
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(lineColor);
                // With 3 columns and 7 cells, cells 2 and 5 end a row and get only a bottom line,
                // cell 6 is past count - count % col = 6 and so gets only a right line, and the
                // rest get both.
                for (int i = 0; i < count; i++) {
                    View cellView = getChildAt(i);
                    // cellView即为每个单元格
                    if ((i + 1) % col == 0) { // 最后一列，则只需绘制横线
                        canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                                cellView.getRight(), cellView.getBottom(), paint);
                    } else if ((i + 1) > count - (count % col)) {
                        // 最后一行，只绘制竖线
                        if (isShowVerticalLine) {
                            canvas.drawLine(cellView.getRight(), cellView.getTop(),
                                    cellView.getRight(), cellView.getBottom(), paint);
                        }
                    } else { // 其他情况，全都绘制
                        if (isShowVerticalLine) {
                            canvas.drawLine(cellView.getRight(), cellView.getTop(),
                                    cellView.getRight(), cellView.getBottom(), paint);
                        }
                        canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                                cellView.getRight(), cellView.getBottom(), paint);
                    }
                }
                // 如果最后一行数目过少，则需要单独补上格线
                if (count % col != 0) {
                    // With 7 cells in 3 columns, 2 slots are empty, so lines go at the last cell's
                    // right edge and one cell width further.
                    for (int j = 0; j < col - (count % col); j++) {
                        View lastView = getChildAt(count - 1);
                        if (isShowVerticalLine) {
                            canvas.drawLine(lastView.getRight()
                                            + lastView.getWidth() * j, lastView.getTop(),
                                    lastView.getRight() + lastView.getWidth() * j, lastView
                                            .getBottom(), paint);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
