// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of the app's bar renderer; the library's DataRenderer and Renderer parents are folded in. */
public abstract class BarLineScatterCandleBubbleRenderer {
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint, mHighlightPaint, mValuePaint;

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** Values are drawn only while the chart holds fewer than 100 entries. */
    protected boolean isDrawingValuesAllowed(BarDataProvider chart) {
        return chart.getBarData().getEntryCount() < 100;
    }

    protected boolean shouldDrawValues(IDataSet<?> set) {
        return set.isVisible() && set.isDrawValuesEnabled();
    }

    protected void applyValueTextStyle(IDataSet<?> set) {
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    /** True when e is in set, at an index below entryCount * phaseX. */
    protected boolean isInBoundsX(Entry e, IDataSet<?> set) {
        int i = e == null ? -1 : set.getEntryIndex(e);
        return i >= 0 && i < set.getEntryCount() * mAnimator.getPhaseX();
    }
}
