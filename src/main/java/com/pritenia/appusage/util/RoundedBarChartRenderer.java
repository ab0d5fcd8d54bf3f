package com.pritenia.appusage.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import d.a.a.a.d.h;
import d.a.a.a.e.e_2;
import d.a.a.a.k.f_2;
import d.a.a.a.k.i;

import java.util.List;

/**
 * Bar renderer that draws each bar as a path with rounded top corners and square bottom corners.
 * It also draws value labels and highlight rectangles.
 */
public class RoundedBarChartRenderer extends d.a.a.a.j.c_2 {

    protected d.a.a.a.g.a.a chart;

    /**
     * the rect object that is used for drawing the highlighted bar
     */
    protected RectF barRect = new RectF();
    protected Paint shadowPaint;
    protected Paint borderPaint;
    /**
     * the buffer used for drawing the bars
     */
    protected d.a.a.a.b.b_2[] buffers;

    private RectF rectBuffer = new RectF();
    public RoundedBarChartRenderer(d.a.a.a.g.a.a chart, d.a.a.a.a.a animator, i viewPortHandler) {
        super(animator, viewPortHandler);

        this.chart = chart;

        d_5 = new Paint(Paint.ANTI_ALIAS_FLAG);
        d_5.setStyle(Paint.Style.FILL);
        d_5.setColor(Color.rgb(0, 0, 0));
        // set alpha after color
        d_5.setAlpha(120);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }
    /**
     * The radii are clamped to 0 .. half the width (tl) and 0 .. half the height (tr). Each flag
     * picks a curved or a square corner, and the path goes top-right, top-left, bottom-left,
     * bottom-right. A 20x100 rect with 10,10 keeps tl 10 and tr 10, leaving a straight top of 0
     * and straight sides of 80.
     */
    private Path createRoundedPath(RectF shape, float tl, float tr, boolean _tl, boolean _tr, boolean br, boolean bl){

        float left   = shape.left;
        float top    = shape.top;
        float right  = shape.right;
        float bottom = shape.bottom;
        Path path = new Path();
        if( tl < 0 ) tl = 0;
        if( tr < 0 ) tr = 0;
        float width  = right  - left;
        float height = bottom - top;
        // tl is the horizontal and tr the vertical corner radius
        if( tl > width / 2.0f ) tl = width / 2.0f;
        if( tr > height/ 2.0f ) tr = height/ 2.0f;

        // From here width and height are the straight edges between corners. They become 0 when a
        // radius hits its clamp.
        width  = width  - 2 * tl;
        height = height - 2 * tr;
        path.moveTo(right, top + tr);
        if (_tr){
            path.rQuadTo( 0, -tr, -tl, -tr);//top-right corner
        }else{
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

        path.rLineTo(0, height);

        if (bl)
            path.rQuadTo(0, tr, tl, tr);//bottom-left corner
        else{
            // A square corner traces the corner's bounding box with two lines, so the path still
            // ends where the curve would.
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

        path.rLineTo(0, -height);
        path.close();
        return path;
    }

    /**
     * Highlight position is the top centre of the bar rectangle.
     */
    protected void setHighlightDrawPos(d.a.a.a.f.c_2 high, RectF bar) {
        high.k(bar.centerX(), bar.top);
    }
    protected void drawDataSet(Canvas c, d.a.a.a.g.b.a dataSet, int index) {

        f_2 trans = chart.a(dataSet.S());

        borderPaint.setColor(dataSet.s());
        borderPaint.setStrokeWidth(d.a.a.a.k.h.e(dataSet.D()));

        // The border pass runs only when the width read above is positive.
        final boolean drawBorder = dataSet.D() > 0.f;

        float phaseX = b.c();
        float phaseY = b.d();

        // draw the bar shadow before the values
        if (chart.c()) {


            shadowPaint.setColor(dataSet.b());

            float barWidth = chart.getBarData().t();

            float barWidthHalf = barWidth / 2.0f;
            float x;

            // Only ceil(count * phaseX) entries are shadowed, capped at count. For example, 10
            // entries at phaseX 0.35 shadow 4.
            int max = Math.min((int)Math.ceil((float)(dataSet.V()) * phaseX), dataSet.V());


            for (int i = 0; i < max; i++) {

                d.a.a.a.d.c_2 e = dataSet.c0(i);

                x = e.i();

                rectBuffer.left = x - barWidthHalf;
                rectBuffer.right = x + barWidthHalf;

                trans.m(rectBuffer);

                // The first check skips just this entry. The second ends the loop, so no later
                // entry is shadowed once it fails.
                if (!a_4.y(rectBuffer.right))
                    continue;

                if (!a_4.z(rectBuffer.left))
                    break;

                rectBuffer.top = a_4.j();
                rectBuffer.bottom = a_4.f();

                c.drawRect(rectBuffer, shadowPaint);
            }
        }

        // buffers is built in f(), one per data set. Until then no bars are drawn, though shadows
        // above may already have been.
        if (buffers == null)
            return;

        // initialize the buffer
        d.a.a.a.b.b_2 buffer = buffers[index];
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(chart.b(dataSet.S()));
        buffer.f(chart.getBarData().t());
        buffer.e(dataSet);

        trans.h(buffer.b);

        // One colour is set once for all bars. Otherwise the colour is set per bar inside the
        // loop.
        final boolean isSingleColor = dataSet.p().size() == 1;

        if (isSingleColor) {
            this.c.setColor(dataSet.X());
        }

        // buffer.b holds four floats per bar: left, top, right, bottom. So j / 4 is the bar index.
        for (int j = 0; j < buffer.c(); j += 4) {

            if (!a_4.y(buffer.b[j + 2]))
                continue;

            if (!a_4.z(buffer.b[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                this.c.setColor(dataSet.m0(j / 4));
            }

            if (dataSet.O() != null) {
                d.a.a.a.i.a grad = dataSet.O();

                // The gradient runs vertically from the bar bottom (j + 3) to its top (j + 1)
                // along the left edge.
                this.c.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 3], buffer.b[j], buffer.b[j + 1], grad.b(), grad.a(), Shader.TileMode.MIRROR));
            }
            // When both gradient sources exist, this per-bar one replaces the shader set just
            // above.
            if(dataSet.B()!=null){
                this.c.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 3], buffer.b[j], buffer.b[j + 1], dataSet.f0(j/4).b(),
                        dataSet.f0(j/4).a(), Shader.TileMode.MIRROR));
            }

            // Only the top-left and top-right corners are rounded, at 10 canvas units each way.
            // Narrow or short bars get smaller radii through the clamp.
            c.drawPath(createRoundedPath(new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]),
                    10,10,true,true,false,false),this.c);
            if (drawBorder) {
                // Same path, stroked with borderPaint, so the border follows the rounded corners.
                c.drawPath(createRoundedPath(new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]),
                        10,10,true,true,false,false),borderPaint);
            }
        }
    }

    @Override
    public void c(Canvas c) {

    }

    @Override
    public void e(Canvas c) {

        // if values are drawn
        if (g(chart)) {

            List<d.a.a.a.g.b.a> dataSets = chart.getBarData().g();

            final float valueOffsetPlus = d.a.a.a.k.h.e(4.5f);
            float posOffset;
            float negOffset;
            final boolean drawValueAboveBar = chart.d();


            for (int i = 0; i < chart.getBarData().f(); i++) {

                d.a.a.a.g.b.a dataSet = dataSets.get(i);

                if (!i(dataSet))
                    continue;

                a(dataSet);

                final boolean isInverted = chart.b(dataSet.S());

                // calculate the correct offset depending on the draw position of the value
                float valueTextHeight = d.a.a.a.k.h.a(this.f, "8");
                // Above-bar labels sit valueOffsetPlus over the top for values >= 0, and text
                // height plus offset under the bottom for negative values. With text height 20 and
                // offset 9: pos -9, neg 29.
                posOffset = (drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus);
                negOffset = (drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus);

                if (isInverted) {
                    // Inverted sets mirror the offsets. The example becomes pos -11, neg -49.
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                if (buffers == null)
                    continue;

                d.a.a.a.b.b_2 buffer = buffers[i];

                final float phaseY = this.b.d();

                e_2 formatter = dataSet.U();

                d.a.a.a.k.d_2 iconsOffset = d.a.a.a.k.d_2.d(dataSet.W());
                iconsOffset.e = d.a.a.a.k.h.e(iconsOffset.e);
                iconsOffset.f = d.a.a.a.k.h.e(iconsOffset.f);

                // if only single values are drawn
                if (!dataSet.I()) {

                    // Only the animated fraction of the buffer is labelled, four floats per bar.
                    for (int j = 0; j < buffer.b.length * this.b.c(); j += 4) {

                        float x = (buffer.b[j] + buffer.b[j + 2]) / 2f;

                        if (!a_4.z(x))
                            break;

                        if (!a_4.C(buffer.b[j + 1]) || !a_4.y(x))
                            continue;

                        d.a.a.a.d.c_2 entry = dataSet.c0(j / 4);
                        float val = entry.e();

                        if (dataSet.J()) {

                            String formattedValue = formatter.b(entry);
                            // Values >= 0 are labelled from the bar top, and negative values from
                            // the bar bottom.
                            drawValue(c, formattedValue, x, val >= 0 ? (buffer.b[j + 1] + posOffset)
                                    : (buffer.b[j + 3] + negOffset), dataSet.k(j / 4));
                        }

                        if (entry.b() != null && dataSet.x()) {

                            Drawable icon = entry.b();

                            float px = x;
                            float py = val >= 0 ? (buffer.b[j + 1] + posOffset)
                                    : (buffer.b[j + 3] + negOffset);

                            px += iconsOffset.e;
                            py += iconsOffset.f;

                            d.a.a.a.k.h.f(c, icon,
                                    (int) px,
                                    (int) py,
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    }

                    // if we have stacks
                } else {

                    f_2 trans = chart.a(dataSet.S());

                    int bufferIndex = 0;
                    int index = 0;

                    // bufferIndex advances four floats per bar, or four per segment for stacks,
                    // while index counts entries. The two differ once any stacked entry is passed.
                    while (index < dataSet.V() * this.b.c()) {

                        d.a.a.a.d.c_2 entry = dataSet.c0(index);

                        float[] vals = entry.s();
                        float x = (buffer.b[bufferIndex] + buffer.b[bufferIndex + 2]) / 2f;

                        int color = dataSet.k(index);

                        // we still draw stacked bars, but there is one non-stacked
                        // in between
                        if (vals == null) {

                            if (!a_4.z(x))
                                break;

                            if (!a_4.C(buffer.b[bufferIndex + 1])
                                    || !a_4.y(x)) {
                                bufferIndex += 4;
                                index++;
                                continue;
                            }

                            if (dataSet.J()) {

                                String formattedValue = formatter.b(entry);
                                float y = buffer.b[bufferIndex + 1] + (entry.e() >= 0 ? posOffset : negOffset);
                                drawValue(c,
                                        formattedValue,
                                        x,
                                        y,
                                        color);
                            }

                            if (entry.b() != null && dataSet.x()) {

                                Drawable icon = entry.b();

                                float py = buffer.b[bufferIndex + 1] + (entry.e() >= 0 ? posOffset : negOffset);

                                d.a.a.a.k.h.f(c,
                                        icon,
                                        (int)(x + iconsOffset.e),
                                        (int)(py + iconsOffset.f),
                                        icon.getIntrinsicWidth(),
                                        icon.getIntrinsicHeight());
                            }

                        } else {

                            float[] transformed = new float[vals.length * 2];

                            float posY = 0f;
                            float negY = -entry.j();

                            // Only the odd (y) slots are filled. x comes from the buffer instead.
                            // Positive segments accumulate upward, so vals {2, 3} give y 2 then 5.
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

                                transformed[k + 1] = y * phaseY;
                            }

                            trans.h(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {

                                final float val = vals[k / 2];
                                // Negative segments, and a zero segment that follows only positive
                                // ones, are labelled below their point.
                                final boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0.0f;
                                float y = transformed[k + 1] + (drawBelow ? negOffset : posOffset);

                                if (!a_4.z(x))
                                    break;

                                if (!a_4.C(y) || !a_4.y(x))
                                    continue;

                                if (dataSet.J()) {

                                    String formattedValue = formatter.c(vals[k / 2], entry);

                                    drawValue(c,
                                            formattedValue,
                                            x,
                                            y,
                                            color);
                                }

                                if (entry.b() != null && dataSet.x()) {

                                    Drawable icon = entry.b();

                                    d.a.a.a.k.h.f(c,
                                            icon,
                                            (int)(x + iconsOffset.e),
                                            (int)(y + iconsOffset.f),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());
                                }
                            }
                        }

                        if (vals == null) {
                            bufferIndex += 4;
                        } else {
                            // Keeps bufferIndex on the next entry's first float. A 3-segment stack
                            // spans 12 floats.
                            bufferIndex += 4 * vals.length;
                        }

                        index++;
                    }
                }

                d.a.a.a.k.d_2.f(iconsOffset);
            }

        }
    }

    /**
     * Draws a value at the specified x and y position.
     */
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        this.f.setColor(color);
        c.drawText(valueText, x, y, this.f);
    }

    @Override
    public void b(Canvas c) {

        h barData = chart.getBarData();

        for (int i = 0; i < barData.f(); i++) {

            d.a.a.a.g.b.a set = (d.a.a.a.g.b.a) barData.e(i);

            if (set.isVisible())
                drawDataSet(c, set, i);
        }
    }

    protected void prepareBarRect(float x, float top, float bottom, float width, f_2 trans) {

        // width is a half-width here (callers pass barWidth / 2), so the rect spans x +/- width.
        barRect.set(x - width, top, x + width, bottom);

        trans.k(barRect, b.d());
    }
    @Override
    public void d(Canvas c, d.a.a.a.f.c_2[] indices) {

        d.a.a.a.d.a barData = chart.getBarData();

        for (d.a.a.a.f.c_2 high : indices) {

            d.a.a.a.g.b.a set = barData.e(high.c());

            if (set == null) {
                continue;
            }

            if (!set.Z())
                continue;

            d.a.a.a.d.c_2 e = set.u(high.g(), high.i());

            if (!h(e, set))
                continue;

            f_2 trans = chart.a(set.S());

            d_5.setColor(set.N());
            d_5.setAlpha(set.A());

            // Treated as stacked only when the highlight carries a stack index >= 0 and the entry
            // reports a stack.
            final boolean isStack = (high.f() >= 0) && e.t();

            float y1;
            float y2;

            if (isStack) {

                if (chart.e()) {

                    y1 = e.k();
                    y2 = -e.j();

                } else {

                    d.a.a.a.f.f_2 range = e.r()[high.f()];

                    throw null;
                }

            } else {
                // A plain bar highlight spans from 0 to e.e().
                y1 = e.e();
                y2 = 0.f;
            }

            prepareBarRect(e.i(), y1, y2, barData.t() / 2f, trans);

            setHighlightDrawPos(high, barRect);

            c.drawRect(barRect, d_5);
        }
    }

    @Override
    public void f() {

        h barData = chart.getBarData();

        buffers = new d.a.a.a.b.b_2[barData.f()];

        for (int i = 0; i < buffers.length; i++) {

            d.a.a.a.g.b.a set = (d.a.a.a.g.b.a) barData.e(i);
            // Four floats per entry, multiplied by the stack size for stacked sets. For example, 7
            // entries stacked 3 deep need 84 floats.
            buffers[i] = new d.a.a.a.b.b_2(set.V() * 4 * (set.I() ? set.q() : 1),
                    barData.f(), set.I());
        }
    }
}
