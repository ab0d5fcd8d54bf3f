// Stand-in for MPAndroidChart's ChartAnimator: only the members this app calls.
package com.github.mikephil.charting.animation;

/** Nothing is animated here: both phases stay 1, so charts are always drawn in full. */
public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
