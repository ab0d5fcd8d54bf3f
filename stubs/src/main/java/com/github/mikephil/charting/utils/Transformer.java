// Stand-in for MPAndroidChart's Transformer: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

// px = contentLeft + (x - xChartMin) * contentWidth / deltaX; py = contentBottom - (y - yChartMin) * contentHeight / deltaY.
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin, mYMin, mScaleX = 1f, mScaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Call after the content rect is set; deltaX and deltaY must be positive. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mScaleX = mViewPortHandler.contentWidth() / deltaX;
        mScaleY = mViewPortHandler.contentHeight() / deltaY;
    }

    /** Maps x, y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * mScaleX;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * mScaleY;
        }
    }

    /** The inverse of pointValuesToPixel, in place. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = (pixels[i] - mViewPortHandler.contentLeft()) / mScaleX + mXMin;
            pixels[i + 1] = (mViewPortHandler.contentBottom() - pixels[i + 1]) / mScaleY + mYMin;
        }
    }

    /** Maps the rect's corners, then sorts it so that top <= bottom. */
    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(pts[0], pts[1], pts[2], pts[3]);
        r.sort();
    }

    /** Scales top and bottom by phaseY, then maps as rectValueToPixel. */
    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }
}
