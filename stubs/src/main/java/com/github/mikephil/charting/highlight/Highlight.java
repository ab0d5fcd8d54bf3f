// Stand-in for MPAndroidChart's Highlight: only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A selected entry: its x and y and the index of its data set; never a stack segment. */
public class Highlight {
    private final float mX, mY;
    private final int mDataSetIndex;
    private float mDrawX, mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return -1;
    }

    /** Where the highlight was drawn, in pixels. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }
}
