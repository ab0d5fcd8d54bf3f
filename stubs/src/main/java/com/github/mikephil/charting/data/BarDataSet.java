// Stand-in for MPAndroidChart's BarDataSet: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/** Not stacked, no border, no gradients; highlights are black at alpha 120. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Every value below is fixed here; in the library each one has a setter, and these are its
     * defaults.
     */
    public int getBarBorderColor() {
        return Color.BLACK;
    }

    public float getBarBorderWidth() {
        return 0f;
    }

    public int getBarShadowColor() {
        return Color.rgb(215, 215, 215);
    }

    public boolean isStacked() {
        return false;
    }

    public int getStackSize() {
        return 1;
    }

    public int getHighLightColor() {
        return Color.BLACK;
    }

    public int getHighLightAlpha() {
        return 120;
    }

    public GradientColor getGradientColor() {
        return null;
    }

    public List<GradientColor> getGradientColors() {
        return null;
    }

    public GradientColor getGradientColor(int index) {
        return null;
    }
}
