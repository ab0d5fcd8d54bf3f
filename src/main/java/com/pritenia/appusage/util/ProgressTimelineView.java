/*
 * Draws a fixed timeline mark in a custom view. The constructor sets up the two paints from the
 * app's colour resources, and each draw pass strokes a vertical line down the horizontal centre
 * and fills a dot at the vertical centre.
 */
package com.pritenia.appusage.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pritenia.appusage.R;

/**
 * The timeline beside a usage row: a vertical line through the row's height with a dot at its
 * centre.
 */
public class ProgressTimelineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewType;

    public ProgressTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        linePaint.setStrokeWidth(4f);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
        // The radius is a quarter of the shorter side, so a 40 by 100 view gets a dot of radius 10
        // at (20, 50).
        canvas.drawCircle(x, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, dotPaint);
    }
}
