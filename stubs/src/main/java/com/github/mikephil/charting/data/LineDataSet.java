// Stand-in for MPAndroidChart's LineDataSet: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    protected float mCircleRadius = 8f;
    protected int mCircleColor = Color.rgb(140, 234, 255), mCircleHoleColor = Color.WHITE;
    protected boolean mDrawFilled;
    protected Drawable mFillDrawable;
    protected DashPathEffect mDashPathEffect;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** radius is in dp; getCircleRadius gives pixels. */
    public void setCircleRadius(float radius) {
        // Any radius is taken here, whereas the library rejects radii below 1 and keeps the old
        // value.
        mCircleRadius = Utils.convertDpToPixel(radius);
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor(int index) {
        return mCircleColor;
    }

    public void setCircleHoleColor(int color) {
        mCircleHoleColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }
}
