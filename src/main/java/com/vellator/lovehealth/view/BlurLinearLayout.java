package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 背景模糊的布局：设为背景的图片先做模糊（盒式模糊）再显示
 */
public class BlurLinearLayout extends LinearLayout {

    /**
     * Each pass averages up to 2 * RADIUS + 1 = 17 pixels. Near an edge the window is cut short,
     * so at index 0 only 9 pixels are averaged.
     */
    private static final int RADIUS = 8;

    public BlurLinearLayout(Context context) {
        super(context);
    }

    public BlurLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Only bitmap backgrounds are blurred. Colors, shapes and a bitmap drawable with no bitmap
        // are passed through unchanged.
        if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null) {
            background = new BitmapDrawable(getResources(), blur(((BitmapDrawable) background).getBitmap()));
        }
        super.setBackgroundDrawable(background);
    }

    /**
     * Returns a new ARGB_8888 bitmap and leaves the source untouched. The first pass runs along
     * rows, the second along columns; the two together give a square box blur.
     */
    private static Bitmap blur(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, 1, w);
        boxBlur(temp, pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 沿一个方向求每点前后 RADIUS 个像素的平均；step 是该方向相邻像素的下标差，lineStep 是相邻行的下标差
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged separately and truncated by integer division.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
