// Stand-in for MPAndroidChart's ChartData: only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** Minima and maxima are worked out from the data sets on each call. */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** null when index is out of range. */
    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (T s : mDataSets) n += s.getEntryCount();
        return n;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T s : mDataSets) m = Math.min(m, s.getXMin());
        return m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T s : mDataSets) m = Math.max(m, s.getXMax());
        return m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T s : mDataSets) m = Math.max(m, s.getYMax());
        return m;
    }

    /** size is in dp, applied to every data set. */
    public void setValueTextSize(float size) {
        for (T s : mDataSets) s.setValueTextSize(size);
    }
}
