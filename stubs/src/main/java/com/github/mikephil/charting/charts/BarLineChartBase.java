// Stand-in for MPAndroidChart's BarLineChartBase: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view with no zoom, drag or animation (the library's Chart parent is folded in). The
 * content rect is the view less the extra offsets (given in dp) and, under it, the room that the x
 * labels take. x runs from the x axis minimum (else data xMin - 0.5) at its left edge to the axis
 * maximum (else xMax + 0.5) at its right;
 * y from the left axis minimum (else 0) at its bottom to the axis maximum (else data yMax) at its
 * top. A tap selects the entry whose x is nearest the tapped pixel's x.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mTransformer = new Transformer(mViewPortHandler);
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    private final float[] mExtraOffsets = new float[4];
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mXChartMin, mXChartMax, mLastTouchX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** One transformer serves both axes. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    /** Offsets in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    // This stand-in cannot zoom, drag, scroll or draw a grid background: these change nothing.
    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    /** No animation: the chart is just redrawn in full. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Keeps highs for drawing; null or empty clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Sets the content rect and the transformer from the view size, offsets, axes and data. */
    protected void prepareValuePxMatrix() {
        mXChartMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - 0.5f;
        mXChartMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + 0.5f;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(Utils.convertDpToPixel(mExtraOffsets[0]), Utils.convertDpToPixel(mExtraOffsets[1]),
                Utils.convertDpToPixel(mExtraOffsets[2]),
                Utils.convertDpToPixel(mExtraOffsets[3]) + (mXAxis.isEnabled() ? xLabelsHeight() : 0f));
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : 0f;
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        mTransformer.prepareMatrixValuePx(mXChartMin, range(mXChartMax - mXChartMin), range(yMax - yMin), yMin);
    }

    // An empty, flat or endless span counts as 1 so that the map stays finite.
    private static float range(float delta) {
        return delta > 0f && delta < Float.MAX_VALUE ? delta : 1f;
    }

    /** Draws the data set(s); the transformer is ready. */
    protected abstract void drawChart(Canvas c);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        prepareValuePxMatrix();
        drawChart(canvas);
        if (mXAxis.isEnabled()) drawXAxis(canvas);
    }

    // The 4 dp gap under the content plus the tallest x label at the axis's rotation angle.
    private float xLabelsHeight() {
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float size = Utils.convertDpToPixel(10f), tallest = 0f;
        mAxisPaint.setTextSize(size);
        float first = (float) Math.ceil(mXChartMin);
        for (int k = 0; k < 1000 && first + k <= mXChartMax; k++) {
            float width = mAxisPaint.measureText(mXAxis.getValueFormatter().getFormattedValue(first + k));
            tallest = Math.max(tallest, (float) (Math.abs(width * Math.sin(angle)) + Math.abs(size * Math.cos(angle))));
        }
        return tallest + Utils.convertDpToPixel(4f);
    }

    // The axis line on the content bottom, then a label from the axis formatter at each whole x.
    private void drawXAxis(Canvas c) {
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            c.drawLine(mViewPortHandler.contentLeft(), bottom, mViewPortHandler.contentRight(), bottom, mAxisPaint);
        }
        float angle = mXAxis.getLabelRotationAngle(), size = Utils.convertDpToPixel(10f);
        float y = bottom + Utils.convertDpToPixel(4f);
        mAxisPaint.setColor(mXAxis.getTextColor());
        mAxisPaint.setTextSize(size);
        mAxisPaint.setTextAlign(angle == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
        float first = (float) Math.ceil(mXChartMin);
        for (int k = 0; k < 1000 && first + k <= mXChartMax; k++) {
            float[] p = {first + k, 0f};
            mTransformer.pointValuesToPixel(p);
            c.save();
            c.rotate(angle, p[0], y);
            c.drawText(mXAxis.getValueFormatter().getFormattedValue(first + k), p[0], y + (angle == 0f ? size : size / 3), mAxisPaint);
            c.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mLastTouchX = event.getX();
            performClick();
        }
        return true;
    }

    /** Selects the entry nearest the last tap's x (pixel 0 before any tap). */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        selectNearest(mLastTouchX);
        return handled;
    }

    private void selectNearest(float px) {
        Entry best = null;
        int bestSet = -1;
        if (mData != null) {
            prepareValuePxMatrix();
            float[] v = {px, 0f};
            mTransformer.pixelsToValue(v);
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                Entry e = mData.getDataSetByIndex(i).getEntryForXValue(v[0], Float.NaN);
                if (e != null && (best == null || Math.abs(e.getX() - v[0]) < Math.abs(best.getX() - v[0]))) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best == null) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
            mIndicesToHighlight = new Highlight[] {h};
            if (mSelectionListener != null) mSelectionListener.onValueSelected(best, h);
        }
        invalidate();
    }
}
