/*
 * Makes a RelativeLayout square: its width is measured first, then the whole layout is measured
 * again with both dimensions fixed to that width.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /*
    * 复写onMeasure强制让内部的view的高度与宽度相同
    * (non-Javadoc)
    * @see android.view.View#onMeasure(int, int)
    */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新对长宽进行测量以符合我们的正方形要求
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED; an
        // AT_MOST 400 px width gives 400, so children are measured at 400 by 400, while an
        // unspecified width gives a 0 by 0 layout.
        int width = getMeasuredWidth();

        // 获取"控件宽度"的具体测量值
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // 高度使用与宽度相同的测量值
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
