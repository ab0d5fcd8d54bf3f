/*
 * Seeds two apps' usage today and one session yesterday, then opens the analytics screen. It
 * checks the values, drawing and tap messages of the three bar charts, then switches days through
 * the date strip. Today's figures come from Maps at 2 minutes and Mail at 4; yesterday's come from
 * a single 30-minute Maps session.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.pritenia.appusage.analytics.AnalyticsActivity;
import com.pritenia.appusage.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Minutes, share and launches per app as bar charts, for a day of the date strip. */
public class AnalyticsTest extends UsageHost {

    /**
     * Reads the y value of the i-th entry in a chart's first data set; every bar check below goes
     * through it.
     */
    private static float bar(BarChart chart, int i) {
        return chart.getBarData().getDataSetByIndex(0).getEntryForIndex(i).getY();
    }

    @Test
    public void chartsHaveABarPerAppAndATapTellsItsValue() {
        long now = System.currentTimeMillis();
        install("com.example.maps", "Maps");
        install("com.example.mail", "Mail");
        use("com.example.maps", now - 10 * MINUTE, now - 8 * MINUTE);
        use("com.example.mail", now - 6 * MINUTE, now - 2 * MINUTE);
        long yesterday = AppUtils.AppHelper.getStartOfDay(now) - DateUtils.DAY_IN_MILLIS;
        // One hour into yesterday, for 30 minutes, so only yesterday's charts show Maps at 30.
        use("com.example.maps", yesterday + 60 * MINUTE, yesterday + 90 * MINUTE);

        AnalyticsActivity activity = Robolectric.buildActivity(AnalyticsActivity.class).setup().get();
        BarChart minutes = activity.findViewById(ViewIds.usageTimeChart);
        BarChart share = activity.findViewById(ViewIds.usagePercentChart);
        BarChart launches = activity.findViewById(ViewIds.launchCountChart);
        // The checks start only once the minutes chart holds data, and by then the progress bar
        // must be gone.
        idleUntil(() -> minutes.getData() != null);

        assertEquals(View.GONE, activity.findViewById(ViewIds.progressBar).getVisibility());
        BarData data = minutes.getBarData();
        // There are three entries although only two apps have usage today; the third bar holds
        // zero in each chart checked.
        assertEquals(3, data.getEntryCount());
        // Mail, with 4 minutes, sits at x 0, ahead of Maps with 2.
        assertEquals("Mail", minutes.getXAxis().getValueFormatter().getFormattedValue(0f));
        assertEquals("Maps", minutes.getXAxis().getValueFormatter().getFormattedValue(1f));
        assertEquals(4f, bar(minutes, 0), 0.001f);
        assertEquals(2f, bar(minutes, 1), 0.001f);
        assertEquals(0f, bar(minutes, 2), 0.001f);
        // Mail's share is 4 of the 6 minutes used today, which is 66.667 percent.
        assertEquals(66.667f, bar(share, 0), 0.01f);
        assertEquals(1f, bar(launches, 1), 0f);
        assertEquals(0f, bar(launches, 2), 0f);

        // The rounded-bar renderer draws each bar as a path in the bars' colour, white.
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888));
        minutes.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        minutes.layout(0, 0, 700, 300);
        minutes.draw(canvas);
        // Three paths, one per entry, so even the zero-height bar is drawn.
        assertEquals(3, shadowOf(canvas).getPathPaintHistoryCount());
        assertEquals(Color.WHITE, shadowOf(canvas).getDrawnPathPaint(0).getColor());

        String today = AppUtils.AppHelper.formatDate(now, "MMMM dd yyyy");
        tap(minutes, 0f);
        assertEquals("Mail is used 0h 4m 0s on " + today, ShadowToast.getTextOfLatestToast());
        tap(share, 1f);
        // Maps has the remaining 2 of 6 minutes, shown to two decimals as 33.33%.
        assertEquals("Maps is used 33.33% on " + today, ShadowToast.getTextOfLatestToast());
        tap(launches, 0f);
        assertEquals("Mail is opened 1 times on " + today, ShadowToast.getTextOfLatestToast());

        // A tap on yesterday in the date strip reloads the charts for that day.
        List<View> dates = rows(activity.findViewById(ViewIds.dateList));
        // Seven days: index 5 is yesterday and index 4 is the day before, which has no seeded
        // usage.
        assertEquals(7, dates.size());
        dates.get(5).performClick();
        assertEquals("Maps", minutes.getXAxis().getValueFormatter().getFormattedValue(0f));
        assertEquals(30f, bar(minutes, 0), 0.001f);
        tap(minutes, 0f);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(AppUtils.AppHelper.formatDate(yesterday, "MMMM dd yyyy")));
        // On a day without usage each app's share is 0%.
        dates.get(4).performClick();
        assertEquals(0f, bar(share, 0), 0f);
    }
}
