package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView，圆角的横、竖半径（像素）默认 5dp
 */
public class RoundAngleImageView extends ImageView {

    private int roundWidth;
    private int roundHeight;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5dp converted to pixels and rounded, e.g. density 3 gives 15 px.
        roundWidth = roundHeight = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // roundWidth and roundHeight are the x and y radii of every corner.
        path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
        canvas.save();
        // Only what super.onDraw draws is clipped. The background is drawn before onDraw and stays
        // square.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
