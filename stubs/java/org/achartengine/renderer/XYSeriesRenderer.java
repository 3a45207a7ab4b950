package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): line and marker of one XY series.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints;
    private float lineWidth = 1;
    private float pointStrokeWidth = 3;
    private BasicStroke stroke = BasicStroke.SOLID;
    private final List<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

    /** An area filled between the series line and an edge of the plot. */
    public static class FillOutsideLine {
        /**
         * Only BELOW is defined in this stub; AChartEngine's FillOutsideLine.Type also has NONE,
         * BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE and ABOVE.
         */
        public enum Type {
            BELOW
        }

        private final Type type;
        private int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle style) {
        this.pointStyle = style;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /** Size of the markers in pixels; 0 hides them. */
    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setPointStrokeWidth(float width) {
        this.pointStrokeWidth = width;
    }

    public BasicStroke getStroke() {
        return stroke;
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    public List<FillOutsideLine> getFillOutsideLines() {
        return fillOutsideLines;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }
}
