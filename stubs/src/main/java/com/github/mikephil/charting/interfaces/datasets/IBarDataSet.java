// Stand-in for MPAndroidChart's IBarDataSet: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/**
 * Bar-only data set getters; unlike the library's, it omits getStackLabels() and extends IDataSet
 * directly.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
    int getBarBorderColor();

    float getBarBorderWidth();

    int getBarShadowColor();

    boolean isStacked();

    int getStackSize();

    int getHighLightColor();

    int getHighLightAlpha();

    GradientColor getGradientColor();

    List<GradientColor> getGradientColors();

    GradientColor getGradientColor(int index);
}
