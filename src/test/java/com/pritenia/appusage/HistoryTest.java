/*
 * Checks the usage history list for yesterday and the session screen that one of its rows opens.
 * Usage is seeded at fixed offsets from yesterday's midnight, and the list activity gets that
 * whole day as START_TIME and END_TIME. The first row's AppUsageData parcel is passed on to
 * AppUsageHistoryDetailsActivity. A second test gives the details screen a record with no
 * sessions.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.appearance.AppUsageHistoryActivity;
import com.pritenia.appusage.appearance.AppUsageHistoryDetailsActivity;
import com.pritenia.appusage.appearance.model.AppUsageData;
import com.pritenia.appusage.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The apps used in a range, and one app's sessions. */
public class HistoryTest extends UsageHost {
    /**
     * Yesterday's local midnight: today's start minus one day.
     */
    private final long day = AppUtils.AppHelper.getStartOfDay(System.currentTimeMillis()) - DateUtils.DAY_IN_MILLIS;
    /**
     * 09:00 yesterday, the base for every seeded session.
     */
    private final long nine = day + 9 * 60 * MINUTE;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void appsAreListedLongestFirstAndOpenTheirSessions() {
        install("com.example.maps", "Maps");
        install("com.example.mail", "Mail");
        // Maps gets 10 minutes and Mail gets two 15-minute sessions, 30 in all, so Mail heads the
        // list.
        use("com.example.maps", nine, nine + 10 * MINUTE);
        use("com.example.mail", nine + 20 * MINUTE, nine + 35 * MINUTE);
        use("com.example.mail", nine + 40 * MINUTE, nine + 55 * MINUTE);
        // The range ends one millisecond before today's midnight, so nothing from today is
        // counted.
        AppUsageHistoryActivity activity = Robolectric.buildActivity(AppUsageHistoryActivity.class, new Intent()
                .putExtra("START_TIME", day).putExtra("END_TIME", day + DateUtils.DAY_IN_MILLIS - 1)
                .putExtra("TITLE", "Yesterday")).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        // Rows are read only once the list has an adapter.
        idleUntil(() -> list.getAdapter() != null);

        assertEquals("Yesterday", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(ViewIds.progressBar).getVisibility());
        List<View> rows = rows(list);
        assertEquals("Mail", text(rows.get(0), R.id.appNameText));
        assertEquals("0h 30m 0s", text(rows.get(0), R.id.totalTimeIntervalText));
        // The last-used time is the end of Mail's later session, 09:55.
        assertEquals("Last used at " + AppUtils.AppHelper.formatDate(nine + 55 * MINUTE, "MMM dd yyyy hh:mm:ss a"),
                text(rows.get(0), R.id.appDescriptionText));
        assertEquals("Maps", text(rows.get(1), R.id.appNameText));
        // The last row belongs to an app with no usage in the range, shown as 0 Minutes.
        assertEquals("0 Minutes", text(rows.get(rows.size() - 1), R.id.appDescriptionText));

        rows.get(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The row's data travels as a parcelable extra, and the details screen is then built from
        // this same intent.
        AppUsageData mail = details.getParcelableExtra("USAGE_HISTORY");
        assertEquals("com.example.mail", mail.getPackageName());

        AppUsageHistoryDetailsActivity sessions = Robolectric.buildActivity(AppUsageHistoryDetailsActivity.class, details).setup().get();
        assertEquals("Mail", ((TextView) sessions.findViewById(ViewIds.appNameText)).getText().toString());
        assertEquals("0h 30m 0s", ((TextView) sessions.findViewById(ViewIds.totalTimeText)).getText().toString());
        List<View> sessionRows = rows(sessions.findViewById(ViewIds.recyclerView));
        assertEquals(2, sessionRows.size());
        // Sessions keep their seeded order, so row 1 runs from 09:40 to 09:55, 15 minutes.
        assertEquals(AppUtils.AppHelper.formatDate(nine + 40 * MINUTE, "MMM dd yyyy hh:mm:ss a"), text(sessionRows.get(1), R.id.startTimeText));
        assertEquals(AppUtils.AppHelper.formatDate(nine + 55 * MINUTE, "MMM dd yyyy hh:mm:ss a"), text(sessionRows.get(1), R.id.endTimeText));
        assertEquals("0h 15m 0s", text(sessionRows.get(1), R.id.totalTimeText));

        // An app with no usage in the range opens nothing.
        rows.get(rows.size() - 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Usage found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsWithoutSessionsSayNoUsage() {
        // With zero times and an empty session list, the screen sets no adapter and shows the
        // toast instead.
        AppUsageData none = new AppUsageData("Maps", "com.example.maps", 0L, 0L, new ArrayList<>());
        AppUsageHistoryDetailsActivity activity = Robolectric.buildActivity(AppUsageHistoryDetailsActivity.class,
                new Intent().putExtra("USAGE_HISTORY", none)).setup().get();
        assertNull(((RecyclerView) activity.findViewById(ViewIds.recyclerView)).getAdapter());
        assertEquals("No Usage found", ShadowToast.getTextOfLatestToast());
    }
}
