/*
 * An ExpandableListView that always asks for the full height of its content, so every row is laid
 * out and the list itself never scrolls.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NoSlideExpandableListView extends ExpandableListView {

	public NoSlideExpandableListView(Context context) {
		super(context);
	}

	public NoSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSlideExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with the largest size a MeasureSpec can carry leaves the height to the rows
		// alone.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
