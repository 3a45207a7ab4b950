package org.achartengine.renderer;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): how a series line is stroked.
 */
public class BasicStroke {
    public static final BasicStroke SOLID = new BasicStroke(null);
    public static final BasicStroke DASHED = new BasicStroke(new float[]{10, 10});

    private final float[] intervals;

    private BasicStroke(float[] intervals) {
        this.intervals = intervals;
    }

    /** Dash on/off lengths, or null for a solid line. */
    public float[] getIntervals() {
        return intervals;
    }
}
