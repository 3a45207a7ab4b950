/*
 * Grid view that paints separator lines over its visible cells after the children have drawn. It
 * takes the column count from the first child's width, draws each cell's lines by row position,
 * and pads a short last row with vertical lines.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.vellator.lovehealth.R;

public class LineGridView extends GridView {
	public LineGridView(Context context) {
		super(context);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		View localView = getChildAt(0);
		if (localView == null) {
			return;
		}

		// For example, 300 px over 100 px cells gives 3 columns. A first child of zero width
		// throws ArithmeticException.
		int columns = getWidth() / localView.getWidth();
		int childCount = getChildCount();

		Paint localPaint;
		localPaint = new Paint();
		localPaint.setStyle(Paint.Style.STROKE);
		localPaint.setColor(getContext().getResources().getColor(
				R.color.gray_white));

		for (int index = 0; index < childCount; index++) {
			View cellView = getChildAt(index);

			// With 7 cells in 3 columns, only index 6 passes the last-row test (7 > 6). When the
			// count is a multiple of the columns no cell passes, so the final row gets both lines.
			if ((index + 1) % columns == 0) {
                // 每行的最后一个cell，只绘制下方的横线
				canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
						cellView.getRight(), cellView.getBottom(), localPaint);
			} else if ((index + 1) > (childCount - (childCount % columns))) {
                // 最后一行，只绘制右边的竖线
				canvas.drawLine(cellView.getRight(), cellView.getTop(),
						cellView.getRight(), cellView.getBottom(), localPaint);

			} else {
                // 默认 绘制 右边的竖线和下边的横线
				canvas.drawLine(cellView.getRight(), cellView.getTop(),
						cellView.getRight(), cellView.getBottom(), localPaint);
				canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
						cellView.getRight(), cellView.getBottom(), localPaint);
			}

		}

        // 如果最后一行不是占满一行 则补充占满一行
		if (childCount % columns != 0) {
			// Draws one vertical line per empty slot, each one cell width further right. With 7
			// cells in 3 columns that is two lines: at the last cell's right edge and one width
			// beyond it.
			for (int j = 0; j < (columns - childCount % columns); j++) {
				View lastView = getChildAt(childCount - 1);
				canvas.drawLine(lastView.getRight() + lastView.getWidth() * j,
						lastView.getTop(), lastView.getRight()
								+ lastView.getWidth() * j, lastView.getBottom(),
						localPaint);

			}
		}

	}
}
