// Stand-in for MPAndroidChart's BarBuffer: only the members this app calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Bar rectangles in value space, four floats per entry: left, top, right, bottom. */
public class BarBuffer {
    public final float[] buffer;
    protected int index;
    protected float phaseX = 1f, phaseY = 1f, mBarWidth = 1f;
    protected int mDataSetIndex;
    protected final int mDataSetCount;
    protected final boolean mContainsStacks;
    protected boolean mInverted;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** Fills x -/+ barWidth/2 and y..0 (top is the larger, or the smaller when inverted), y scaled by phaseY. */
    public void feed(IBarDataSet data) {
        index = 0;
        float half = mBarWidth / 2f;
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        for (int i = 0; i < count && index + 4 <= buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float top = Math.max(e.getY(), 0f), bottom = Math.min(e.getY(), 0f);
            if (mInverted) {
                float t = top;
                top = bottom;
                bottom = t;
            }
            buffer[index++] = e.getX() - half;
            buffer[index++] = top * phaseY;
            buffer[index++] = e.getX() + half;
            buffer[index++] = bottom * phaseY;
        }
    }

    /** The number of floats the last feed filled. */
    public int size() {
        return index;
    }
}
