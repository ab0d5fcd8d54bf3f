// Stand-in for MPAndroidChart's MPPointF: only the members this app calls.
package com.github.mikephil.charting.utils;

/** A point; there is no pool, so getInstance copies and recycleInstance does nothing. */
public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(MPPointF copy) {
        return new MPPointF(copy.x, copy.y);
    }

    public static void recycleInstance(MPPointF instance) {
    }
}
