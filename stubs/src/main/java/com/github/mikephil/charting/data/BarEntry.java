// Stand-in for MPAndroidChart's BarEntry: only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/** A single-value bar; stacked bars are not supported, so there are no stack values or sums. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public float[] getYVals() {
        return null;
    }

    public boolean isStacked() {
        return false;
    }

    public float getNegativeSum() {
        return 0f;
    }

    public float getPositiveSum() {
        return 0f;
    }

    public Range[] getRanges() {
        return null;
    }
}
