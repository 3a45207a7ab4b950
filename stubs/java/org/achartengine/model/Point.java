package org.achartengine.model;

/**
 * Stand-in for the unserved AChartEngine fork (org.achartengine): a point in screen pixels.
 */
public class Point {
    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
