// Stand-in for MPAndroidChart's BarChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;

/** Draws only through the renderer it is given: without one, no bars or values are drawn. */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    protected BarLineScatterCandleBubbleRenderer mRenderer;
    private boolean mDrawBarShadow, mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(BarLineScatterCandleBubbleRenderer renderer) {
        // A null renderer is stored here and stops all bar drawing, whereas the library ignores
        // null and keeps its renderer.
        mRenderer = renderer;
        notifyDataSetChanged();
    }

    /** Rebuilds the renderer's buffers once both data and renderer are set. */
    @Override
    public void notifyDataSetChanged() {
        if (mData != null && mRenderer != null) mRenderer.initBuffers();
        super.notifyDataSetChanged();
    }

    @Override
    protected void drawChart(Canvas c) {
        if (mRenderer == null) return;
        mRenderer.drawData(c);
        if (mIndicesToHighlight != null) mRenderer.drawHighlighted(c, mIndicesToHighlight);
        mRenderer.drawExtras(c);
        mRenderer.drawValues(c);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public boolean isHighlightFullBarEnabled() {
        return false;
    }

    /**
     * Always false in this stub; the library reports the axis's own inverted setting.
     */
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }
}
