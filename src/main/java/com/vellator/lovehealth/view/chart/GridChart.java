package com.vellator.lovehealth.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格图表的底图：绘图区左边留出 Y 轴刻度（unitSize），下边留出 X 轴标题与图例（iconHeight）。
 * 子类画数据，再调用这里的方法画坐标轴、横向网格线、Y 轴刻度和图例。
 */
public class GridChart extends View implements IChart {

    public static final int DEFAULT_LATITUDE_NUM = 4;

    private float density;
    private int axisXColor = Color.GRAY;
    private int axisYColor = Color.GRAY;
    private int latitudeColor = Color.LTGRAY;
    private int iconColor = Color.RED;
    private int titleColor = Color.BLACK;
    private int longitudeFontColor = Color.GRAY;
    private int latitudeNum = DEFAULT_LATITUDE_NUM;
    private String chartName;
    private String unit;
    private List<String> axisYTitles = new ArrayList<String>();

    public GridChart(Context context) {
        super(context);
        // Density is read once here. Every size below is in dp scaled by it.
        density = context.getResources().getDisplayMetrics().density;
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public float getAxisMarginTop() {
        return 20 * density;
    }

    public float getAxisMarginBottom() {
        return 20 * density;
    }

    public float getAxisMarginLeft() {
        return 5 * density;
    }

    public float getAxisMarginRight() {
        return 10 * density;
    }

    /**
     * Y 轴刻度文字占的宽度
     */
    public float getUnitSize() {
        return 35 * density;
    }

    /**
     * 底部图例一行的高度
     */
    public float getIconHeight() {
        return 20 * density;
    }

    public float getLongitudeFontSize() {
        return 10 * density;
    }

    public float getLatitudeFontSize() {
        return 10 * density;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public int getLongitudeFontColor() {
        return longitudeFontColor;
    }

    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The plot's left edge is the left margin plus the tick label column: 40 dp.
     */
    private float plotLeft() {
        return getAxisMarginLeft() + getUnitSize();
    }

    /**
     * The plot's bottom is lifted by the bottom margin and the legend row: 40 dp above the view
     * bottom.
     */
    private float plotBottom() {
        return getHeight() - getAxisMarginBottom() - getIconHeight();
    }

    /**
     * 第 i 条横线（0 为底）的纵坐标，刻度与横线一一对应、等距排列
     */
    private float titleY(int i, int count) {
        // Zero or one title puts every line at the plot bottom, which also avoids division by
        // zero.
        if (count <= 1) {
            return plotBottom();
        }
        // For count 5, plot bottom 300 and top 20: i = 1 gives 300 - 280 * 1 / 4 = 230.
        return plotBottom() - (plotBottom() - getAxisMarginTop()) * i / (count - 1);
    }

    /**
     * 纵坐标（Float）在绘图区中的高度比例，底为 0、顶为 1
     */
    public String getAxisYGraduate(Object value) {
        // value must be a Number, or the cast throws. For bottom 300 and top 20, y = 160 gives
        // 0.5. The result is not clamped, so points outside the plot give values below 0 or above
        // 1.
        float y = ((Number) value).floatValue();
        return String.valueOf((plotBottom() - y) / (plotBottom() - getAxisMarginTop()));
    }

    protected void drawAxisY(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(axisYColor);
        canvas.drawLine(plotLeft(), getAxisMarginTop(), plotLeft(), plotBottom(), paint);
        paint.setColor(axisXColor);
        canvas.drawLine(plotLeft(), plotBottom(), getWidth() - getAxisMarginRight(), plotBottom(), paint);
    }

    protected void drawBackground(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(latitudeColor);
        int count = Math.max(axisYTitles.size(), 2);
        for (int i = 1; i < count; i++) {
            float y = titleY(i, count);
            canvas.drawLine(plotLeft(), y, getWidth() - getAxisMarginRight(), y, paint);
        }
    }

    protected void drawAxisYTitle(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(longitudeFontColor);
        paint.setTextSize(getLatitudeFontSize());
        paint.setTextAlign(Paint.Align.RIGHT);
        // Labels are right-aligned 3 dp left of the Y axis.
        float x = plotLeft() - 3 * density;
        for (int i = 0; i < axisYTitles.size(); i++) {
            // Adding a third of the font size roughly centers the text on its grid line.
            canvas.drawText(axisYTitles.get(i), x, titleY(i, axisYTitles.size()) + getLatitudeFontSize() / 3, paint);
        }
        if (unit != null) {
            // The unit sits above the top line, inside the top margin.
            canvas.drawText(unit, x, getAxisMarginTop() - getLatitudeFontSize(), paint);
        }
    }

    /**
     * 图例：底部居中一个色块和图表名称
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no chart name, no legend is drawn. Subclasses that call super still draw their own
        // content.
        if (chartName == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getLatitudeFontSize());
        float icon = getLatitudeFontSize();
        float textWidth = paint.measureText(chartName);
        // The color square's side equals the font size, and there is a 4 dp gap before the name.
        // The whole group is centered horizontally.
        float left = (getWidth() - icon - 4 * density - textWidth) / 2;
        // The legend is centered in the bottom icon row, below the X axis title margin.
        float centerY = getHeight() - getIconHeight() / 2;
        paint.setColor(iconColor);
        canvas.drawRect(left, centerY - icon / 2, left + icon, centerY + icon / 2, paint);
        paint.setColor(titleColor);
        canvas.drawText(chartName, left + icon + 4 * density, centerY + icon / 3, paint);
    }
}
