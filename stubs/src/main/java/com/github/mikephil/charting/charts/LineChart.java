// Stand-in for MPAndroidChart's LineChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Per data set: the fill drawable under the line, the line, a circle at each point, the values. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawChart(Canvas c) {
        for (LineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            float[] pts = new float[n * 2];
            for (int i = 0; i < n; i++) {
                pts[2 * i] = set.getEntryForIndex(i).getX();
                pts[2 * i + 1] = set.getEntryForIndex(i).getY();
            }
            mTransformer.pointValuesToPixel(pts);
            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) line.lineTo(pts[i], pts[i + 1]);
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
                area.lineTo(pts[0], mViewPortHandler.contentBottom());
                area.close();
                c.save();
                c.clipPath(area);
                fill.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                fill.draw(c);
                c.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mPaint.setPathEffect(set.getDashPathEffect());
            mPaint.setColor(set.getColor());
            c.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(set.getValueTextSize());
            for (int i = 0; i < n; i++) {
                // Each circle is solid in the circle color: the hole color is never drawn, unlike
                // the library, which by default draws a hole inside each circle.
                mPaint.setColor(set.getCircleColor(i));
                c.drawCircle(pts[2 * i], pts[2 * i + 1], set.getCircleRadius(), mPaint);
                if (!set.isDrawValuesEnabled()) continue;
                mPaint.setColor(set.getValueTextColor(i));
                String label = set.getValueFormatter().getPointLabel(set.getEntryForIndex(i));
                // Labels sit one circle radius plus 4 dp above the point, whereas the library
                // lifts them by 1.75 circle radii.
                c.drawText(label, pts[2 * i], pts[2 * i + 1] - set.getCircleRadius() - Utils.convertDpToPixel(4f), mPaint);
            }
        }
    }
}
