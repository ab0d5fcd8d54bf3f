// Stand-in for MPAndroidChart's XAxis: only the members this app calls.
package com.github.mikephil.charting.components;

/** Labels are always drawn under the chart; the position is only held. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    protected XAxisPosition mPosition = XAxisPosition.BOTTOM;
    protected float mLabelRotationAngle;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
