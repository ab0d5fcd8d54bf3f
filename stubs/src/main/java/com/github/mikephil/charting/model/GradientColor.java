// Stand-in for MPAndroidChart's GradientColor: only the members this app calls.
package com.github.mikephil.charting.model;

public class GradientColor {
    private final int mStartColor, mEndColor;

    public GradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    public int getStartColor() {
        return mStartColor;
    }

    public int getEndColor() {
        return mEndColor;
    }
}
