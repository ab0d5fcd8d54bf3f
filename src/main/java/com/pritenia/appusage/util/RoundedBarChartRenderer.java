/*
 * Draws bar-chart data sets as bars with rounded top corners, along with shadows, borders, value
 * labels, icons and highlights. The chart calls initBuffers to size one BarBuffer per data set.
 * drawData then passes each visible set to drawDataSet, which fills that set's buffer with pixel
 * rectangles (four floats per bar) and paints a rounded path for each bar. drawValues reads the
 * same buffers to place labels above or below bars, and walks stacked entries segment by segment.
 * drawHighlighted rebuilds the shared barRect from entry values and paints it with the translucent
 * highlight paint.
 */
package com.pritenia.appusage.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Inherits mRenderPaint, mValuePaint, mHighlightPaint, mAnimator and mViewPortHandler, which the
 * drawing methods below rely on.
 */
public class RoundedBarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    /**
     * Source of the bar data, the axis transformers and the chart flags (shadow, value position,
     * inversion, full-bar highlight).
     */
    protected BarDataProvider chart;

    /**
     * the rect object that is used for drawing the highlighted bar
     */
    protected RectF barRect = new RectF();
    /**
     * Fill paint for shadows, recolored for each data set in drawDataSet.
     */
    protected Paint shadowPaint;
    /**
     * Stroke paint for bar borders; its color and width are set for each data set in drawDataSet.
     */
    protected Paint borderPaint;
    /**
     * the buffer used for drawing the bars
     */
    protected BarBuffer[] buffers;

    /**
     * Scratch rectangle reused for every shadow, so no rectangle is allocated per bar.
     */
    private RectF rectBuffer = new RectF();
    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);

        this.chart = chart;

        // Default highlight paint; drawHighlighted replaces its color and alpha for each data set.
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        // set alpha after color
        mHighlightPaint.setAlpha(120);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }
    /**
     * Traces a closed outline around shape from the top-right corner to the top-left, bottom-left
     * and bottom-right corners, then back up. Each boolean picks a curved or a square corner: _tr
     * top-right, _tl top-left, bl bottom-left, br bottom-right.
     */
    private Path createRoundedPath(RectF shape, float tl, float tr, boolean _tl, boolean _tr, boolean br, boolean bl){

        float left   = shape.left;
        float top    = shape.top;
        float right  = shape.right;
        float bottom = shape.bottom;
        Path path = new Path();
        // Negative radii become zero, which gives square corners.
        if( tl < 0 ) tl = 0;
        if( tr < 0 ) tr = 0;
        float width  = right  - left;
        float height = bottom - top;
        // tl is the horizontal and tr the vertical corner radius
        if( tl > width / 2.0f ) tl = width / 2.0f;
        if( tr > height/ 2.0f ) tr = height/ 2.0f;

        // width and height now hold the straight edge lengths between the corner pieces.
        width  = width  - 2 * tl;
        height = height - 2 * tr;
        path.moveTo(right, top + tr);
        if (_tr){
            path.rQuadTo( 0, -tr, -tl, -tr);//top-right corner
        }else{
            // A square corner takes two straight steps that end at the same point the curve would
            // reach.
            path.rLineTo(0,-tr);
            path.rLineTo(-tl,0);
        }

        path.rLineTo(-width, 0);
        if (_tl){
            path.rQuadTo(-tl, 0, -tl, tr);  //top-left corner
        }else{
            path.rLineTo(-tl,0);
            path.rLineTo(0,tr);
        }

        // Down the left side.
        path.rLineTo(0, height);

        if (bl)
            path.rQuadTo(0, tr, tl, tr);//bottom-left corner
        else{
            path.rLineTo(0,tr);
            path.rLineTo(tl,0);
        }

        path.rLineTo(width, 0);

        if (br)
            path.rQuadTo(tl, 0, tl, -tr); //bottom-right corner
        else{
            path.rLineTo(tl,0);
            path.rLineTo(0,-tr);
        }

        // Up the right side to the starting point; close then seals the outline for filling.
        path.rLineTo(0, -height);
        path.close();
        return path;
    }

    /**
     * Puts the highlight marker at the top center of the highlighted bar.
     */
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        borderPaint.setColor(dataSet.getBarBorderColor());
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // Borders are stroked only when the set's border width is positive.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (chart.isDrawBarShadowEnabled()) {


            shadowPaint.setColor(dataSet.getBarShadowColor());

            float barWidth = chart.getBarData().getBarWidth();

            float barWidthHalf = barWidth / 2.0f;
            float x;

            // Limits shadows to the bars revealed by the animation: 10 entries at phaseX 0.45
            // gives ceil(4.5) = 5.
            int max = Math.min((int)Math.ceil((float)(dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());


            for (int i = 0; i < max; i++) {

                BarEntry e = dataSet.getEntryForIndex(i);

                x = e.getX();

                // A shadow spans the bar's width horizontally and the full content height
                // vertically.
                rectBuffer.left = x - barWidthHalf;
                rectBuffer.right = x + barWidthHalf;

                trans.rectValueToPixel(rectBuffer);

                // Bars left of the viewport are skipped. The break assumes every later bar lies
                // further right.
                if (!mViewPortHandler.isInBoundsLeft(rectBuffer.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(rectBuffer.left))
                    break;

                rectBuffer.top = mViewPortHandler.contentTop();
                rectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(rectBuffer, shadowPaint);
            }
        }

        // buffers is built in initBuffers(), one per data set. Until then no bars are drawn, though shadows
        // above may already have been.
        if (buffers == null)
            return;

        // initialize the buffer
        BarBuffer buffer = buffers[index];
        // feed turns the entries into value-space rectangles scaled by the animation phases, and
        // pointValuesToPixel then converts them to screen pixels in place.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(chart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(chart.getBarData().getBarWidth());
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        // A one-color set sets the paint once, before the loop.
        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            this.mRenderPaint.setColor(dataSet.getColor());
        }

        // buffer.buffer holds four floats per bar: left, top, right, bottom. So j / 4 is the bar index.
        for (int j = 0; j < buffer.size(); j += 4) {

            // Skips a bar whose right edge (j + 2) is left of the viewport, and stops at the first
            // bar whose left edge (j) is past the right side.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // The gradient runs vertically from the bar's bottom (j + 3) to its top (j + 1). A
            // per-bar gradient list, when set, replaces it below.
            if (dataSet.getGradientColor() != null) {
                GradientColor grad = dataSet.getGradientColor();

                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], grad.getStartColor(), grad.getEndColor(), Shader.TileMode.MIRROR));
            }
            if(dataSet.getGradientColors()!=null){
                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], dataSet.getGradientColor(j/4).getStartColor(),
                        dataSet.getGradientColor(j/4).getEndColor(), Shader.TileMode.MIRROR));
            }

            // Only the two top corners are rounded, each 10 px by 10 px; the bottom corners stay
            // square.
            c.drawPath(createRoundedPath(new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]),
                    10,10,true,true,false,false),this.mRenderPaint);
            if (drawBorder) {
                // The border follows the same rounded outline, so its stroke matches the fill.
                c.drawPath(createRoundedPath(new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]),
                        10,10,true,true,false,false),borderPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * Draws value labels and icons for each set whose values are enabled, using the pixel
     * rectangles left in buffers by drawDataSet.
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (isDrawingValuesAllowed(chart)) {

            List<IBarDataSet> dataSets = chart.getBarData().getDataSets();

            // Gap of 4.5 dp between a bar's edge and its label.
            final float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
            float posOffset;
            float negOffset;
            final boolean drawValueAboveBar = chart.isDrawValueAboveBarEnabled();


            for (int i = 0; i < chart.getBarData().getDataSetCount(); i++) {

                IBarDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet))
                    continue;

                applyValueTextStyle(dataSet);

                final boolean isInverted = chart.isInverted(dataSet.getAxisDependency());

                // calculate the correct offset depending on the draw position of the value
                float valueTextHeight = Utils.calcTextHeight(this.mValuePaint, "8");
                // Drawn above the bar, a positive value's baseline sits 4.5 dp over the top edge.
                // Drawn inside, it moves down by the text height plus the gap.
                posOffset = (drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus);
                negOffset = (drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus);

                // On an inverted axis the offsets flip sign, and the text height is subtracted
                // because text is drawn upward from its baseline.
                if (isInverted) {
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                if (buffers == null)
                    continue;

                BarBuffer buffer = buffers[i];

                final float phaseY = this.mAnimator.getPhaseY();

                ValueFormatter formatter = dataSet.getValueFormatter();

                // Copies the icon offset into a pooled point converted from dp to pixels; it is
                // recycled at the end of each set.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                // if only single values are drawn
                if (!dataSet.isStacked()) {

                    // The loop bound scales with phaseX, so labels appear along with the bars
                    // during the animation.
                    for (int j = 0; j < buffer.buffer.length * this.mAnimator.getPhaseX(); j += 4) {

                        // The label is centered between the bar's left and right pixel edges.
                        float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

                        if (!mViewPortHandler.isInBoundsRight(x))
                            break;

                        if (!mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !mViewPortHandler.isInBoundsLeft(x))
                            continue;

                        BarEntry entry = dataSet.getEntryForIndex(j / 4);
                        float val = entry.getY();

                        if (dataSet.isDrawValuesEnabled()) {

                            String formattedValue = formatter.getBarLabel(entry);
                            // A non-negative value is labelled from the top edge (j + 1) and a
                            // negative one from the bottom edge (j + 3).
                            drawValue(c, formattedValue, x, val >= 0 ? (buffer.buffer[j + 1] + posOffset)
                                    : (buffer.buffer[j + 3] + negOffset), dataSet.getValueTextColor(j / 4));
                        }

                        if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                            Drawable icon = entry.getIcon();

                            float px = x;
                            float py = val >= 0 ? (buffer.buffer[j + 1] + posOffset)
                                    : (buffer.buffer[j + 3] + negOffset);

                            px += iconsOffset.x;
                            py += iconsOffset.y;

                            Utils.drawImage(c, icon,
                                    (int) px,
                                    (int) py,
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    }

                    // if we have stacks
                } else {

                    // In stacked sets, bufferIndex moves through the buffer in steps of 4 per
                    // stack segment while index moves through the entries.
                    Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                    int bufferIndex = 0;
                    int index = 0;

                    while (index < dataSet.getEntryCount() * this.mAnimator.getPhaseX()) {

                        BarEntry entry = dataSet.getEntryForIndex(index);

                        float[] vals = entry.getYVals();
                        float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2f;

                        int color = dataSet.getValueTextColor(index);

                        // we still draw stacked bars, but there is one non-stacked
                        // in between
                        if (vals == null) {

                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;

                            if (!mViewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1])
                                    || !mViewPortHandler.isInBoundsLeft(x)) {
                                bufferIndex += 4;
                                index++;
                                continue;
                            }

                            if (dataSet.isDrawValuesEnabled()) {

                                String formattedValue = formatter.getBarLabel(entry);
                                float y = buffer.buffer[bufferIndex + 1] + (entry.getY() >= 0 ? posOffset : negOffset);
                                drawValue(c,
                                        formattedValue,
                                        x,
                                        y,
                                        color);
                            }

                            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                Drawable icon = entry.getIcon();

                                float py = buffer.buffer[bufferIndex + 1] + (entry.getY() >= 0 ? posOffset : negOffset);

                                Utils.drawImage(c,
                                        icon,
                                        (int)(x + iconsOffset.x),
                                        (int)(py + iconsOffset.y),
                                        icon.getIntrinsicWidth(),
                                        icon.getIntrinsicHeight());
                            }

                        } else {

                            // Holds x,y pairs for each segment; only y is filled, because the
                            // label x is already known.
                            float[] transformed = new float[vals.length * 2];

                            float posY = 0f;
                            // negY starts at the bottom of the negative stack and climbs toward
                            // zero. For vals {3, -2, 4} with a negative sum of 2, the segments get
                            // y = 3, then -2, then 7.
                            float negY = -entry.getNegativeSum();

                            for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {

                                float value = vals[idx];
                                float y;

                                if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                    // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                    y = value;
                                } else if (value >= 0.0f) {
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                // Scaled by phaseY so the stacked labels follow the growing bars.
                                transformed[k + 1] = y * phaseY;
                            }

                            trans.pointValuesToPixel(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {

                                final float val = vals[k / 2];
                                // A label goes below its segment for negative values, and for a
                                // zero value when only positive values are stacked.
                                final boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0.0f;
                                float y = transformed[k + 1] + (drawBelow ? negOffset : posOffset);

                                if (!mViewPortHandler.isInBoundsRight(x))
                                    break;

                                if (!mViewPortHandler.isInBoundsY(y) || !mViewPortHandler.isInBoundsLeft(x))
                                    continue;

                                if (dataSet.isDrawValuesEnabled()) {

                                    String formattedValue = formatter.getBarStackedLabel(vals[k / 2], entry);

                                    drawValue(c,
                                            formattedValue,
                                            x,
                                            y,
                                            color);
                                }

                                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                    Drawable icon = entry.getIcon();

                                    Utils.drawImage(c,
                                            icon,
                                            (int)(x + iconsOffset.x),
                                            (int)(y + iconsOffset.y),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());
                                }
                            }
                        }

                        // A stacked entry used 4 buffer floats per segment and a plain entry used
                        // 4, so bufferIndex stays in step with index.
                        if (vals == null) {
                            bufferIndex += 4;
                        } else {
                            bufferIndex += 4 * vals.length;
                        }

                        index++;
                    }
                }

                MPPointF.recycleInstance(iconsOffset);
            }

        }
    }

    /**
     * Draws a value at the specified x and y position.
     */
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        // The color is set on every call because one value paint is shared by all labels.
        this.mValuePaint.setColor(color);
        c.drawText(valueText, x, y, this.mValuePaint);
    }

    @Override
    public void drawData(Canvas c) {

        ChartData barData = chart.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {

            IBarDataSet set = (IBarDataSet) barData.getDataSetByIndex(i);

            // Hidden sets are skipped but keep their index i, so each set still uses its own
            // buffers entry.
            if (set.isVisible())
                drawDataSet(c, set, i);
        }
    }

    /**
     * width is half the bar width. The rectangle is scaled by phaseY while it is converted to
     * pixels, so the highlight follows the animation.
     */
    protected void prepareBarRect(float x, float top, float bottom, float width, Transformer trans) {

        barRect.set(x - width, top, x + width, bottom);

        trans.rectToPixelPhase(barRect, mAnimator.getPhaseY());
    }
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        BarData barData = chart.getBarData();

        for (Highlight high : indices) {

            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null) {
                continue;
            }

            if (!set.isHighlightEnabled())
                continue;

            // The highlighted entry is looked up again by its x and y values in the set the
            // highlight names.
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            Transformer trans = chart.getTransformer(set.getAxisDependency());

            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());

            // A single stack segment is highlighted only when the highlight carries a stack index
            // and the entry really is stacked.
            final boolean isStack = (high.getStackIndex() >= 0) && e.isStacked();

            float y1;
            float y2;

            if (isStack) {

                if (chart.isHighlightFullBarEnabled()) {

                    // A full-bar highlight spans from the top of the positive stack down to the
                    // bottom of the negative stack.
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();

                } else {

                    // Otherwise only the chosen segment's range is covered.
                    Range range = e.getRanges()[high.getStackIndex()];

                    y1 = range.from;
                    y2 = range.to;
                }

            } else {
                // A plain bar highlight spans from 0 to e.getY().
                y1 = e.getY();
                y2 = 0.f;
            }

            // Passes half the bar width, because prepareBarRect extends the rectangle that far on
            // each side of x.
            prepareBarRect(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            setHighlightDrawPos(high, barRect);

            c.drawRect(barRect, mHighlightPaint);
        }
    }

    /**
     * Sizes each buffer at four floats per bar times the stack size. For example, 7 entries
     * stacked 3 high need 84 floats.
     */
    @Override
    public void initBuffers() {

        ChartData barData = chart.getBarData();

        buffers = new BarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < buffers.length; i++) {

            IBarDataSet set = (IBarDataSet) barData.getDataSetByIndex(i);
            buffers[i] = new BarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }
}
