// Stand-in for MPAndroidChart's IDataSet: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/** A data set as charts and renderers read it (IBarLineScatterCandleBubbleDataSet is folded in). */
public interface IDataSet<T extends Entry> {
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(Entry e);

    float getXMin();

    float getXMax();

    float getYMax();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    int getValueTextColor(int index);

    float getValueTextSize();

    void setValueTextSize(float size);

    ValueFormatter getValueFormatter();

    boolean isDrawValuesEnabled();

    MPPointF getIconsOffset();

    boolean isDrawIconsEnabled();

    boolean isHighlightEnabled();

    boolean isVisible();
}
