/*
 * Checks AppUsageSummaryActivity in its two modes, chosen by the HISTORY_TYPE extra, which also
 * becomes the toolbar title. Each test seeds 90 minutes of use two days ago, waits for the
 * progress bar to disappear, and expects that day at index 4 of seven days ending today. Graph
 * mode plots hours per day and toasts a day's total on tap. List mode shows one row per day, and
 * tapping a row opens AppUsageHistoryActivity with that day's bounds and label.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pritenia.appusage.appearance.AppUsageHistoryActivity;
import com.pritenia.appusage.appearance.AppUsageSummaryActivity;
import com.pritenia.appusage.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The last seven days as a graph and as a list. */
public class SummaryTest extends UsageHost {
    /**
     * Midnight two days before today; among seven days listed oldest first and ending today, this
     * day is index 4.
     */
    private final long twoDaysAgo = AppUtils.AppHelper.getStartOfDay(System.currentTimeMillis()) - 2 * DateUtils.DAY_IN_MILLIS;
    /**
     * Uses the same pattern as the day labels the screen shows.
     */
    private final String label = AppUtils.AppHelper.formatDate(twoDaysAgo, "dd MMM yyyy");

    private AppUsageSummaryActivity open(String type) {
        // From 60 to 150 minutes after that midnight is 90 minutes, shown as 1.5 hours or 1h 30m
        // 0s.
        use("com.example.maps", twoDaysAgo + 60 * MINUTE, twoDaysAgo + 150 * MINUTE);
        AppUsageSummaryActivity activity = Robolectric.buildActivity(AppUsageSummaryActivity.class,
                new Intent().putExtra("HISTORY_TYPE", type)).setup().get();
        // Loading runs in the background; the hidden progress bar marks the data as bound.
        idleUntil(() -> activity.findViewById(ViewIds.progressBar).getVisibility() == View.GONE);
        assertEquals(type, activity.getSupportActionBar().getTitle());
        return activity;
    }

    @Test
    public void graphHasAPointADayAndATapTellsThatDaysTotal() {
        AppUsageSummaryActivity activity = open("Graph");
        LineChart chart = activity.findViewById(ViewIds.lineChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.recyclerView).getVisibility());
        assertEquals(7, chart.getData().getEntryCount());
        Entry day = chart.getData().getDataSetByIndex(0).getEntryForIndex(4);
        // Y is the day's total in hours: 90 minutes / 60 = 1.5.
        assertEquals(1.5f, day.getY(), 0.001f);
        // The x-axis formatter maps index 4 back to that day's label.
        assertEquals(label, chart.getXAxis().getValueFormatter().getFormattedValue(4f));

        // tap() draws the chart at a fixed size first, so the pixel position for x = 4 is known.
        tap(chart, 4f);
        assertEquals("Total usage time on " + label + " is 1h 30m 0s", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listHasARowADayAndATapOpensThatDay() {
        AppUsageSummaryActivity activity = open("List");
        assertEquals(View.GONE, activity.findViewById(ViewIds.lineChart).getVisibility());
        List<View> rows = rows(activity.findViewById(ViewIds.recyclerView));
        assertEquals(7, rows.size());
        assertEquals(label, ((TextView) rows.get(4).findViewById(R.id.appNameText)).getText().toString());
        assertEquals("1h 30m 0s", ((TextView) rows.get(4).findViewById(R.id.totalTimeIntervalText)).getText().toString());

        rows.get(4).performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUsageHistoryActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(twoDaysAgo, day.getLongExtra("START_TIME", 0));
        // The day's range runs from its midnight to the last millisecond before the next midnight.
        assertEquals(twoDaysAgo + DateUtils.DAY_IN_MILLIS - 1, day.getLongExtra("END_TIME", 0));
        assertEquals(label, day.getStringExtra("TITLE"));
    }
}
