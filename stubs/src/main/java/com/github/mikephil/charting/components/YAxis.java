// Stand-in for MPAndroidChart's YAxis: only the members this app calls.
package com.github.mikephil.charting.components;

/** Y axis labels are not drawn in this stand-in; the axis gives the y range only. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public enum AxisDependency { LEFT }

    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }
}
