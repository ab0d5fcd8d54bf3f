/*
 * Tests UsageStatsHelper and AppUtils directly, without going through the screens. Usage events
 * fed to the UsageStatsManager shadow become per-app sessions over yesterday's bounds. Those
 * sessions are flattened into report rows and summed into daily totals whose label, hour and index
 * lists must stay the same length. Other tests check day bounds, date labels and duration formats.
 * They also check that AppUsageData survives a Parcel, that RecyclerBinder treats a null count or
 * view type as zero, and that CoroutinesTask hands a thrown exception's text to onFailure.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.appearance.UsageStatsHelper;
import com.pritenia.appusage.appearance.model.AppUsageData;
import com.pritenia.appusage.appearance.model.AppUsageHistory;
import com.pritenia.appusage.reports.ReportPOIActivity;
import com.pritenia.appusage.util.AppUtils;
import com.pritenia.appusage.util.RecyclerBinder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/** The rules the usage screens rest on: sessions from events, day bounds, labels, durations. */
public class UsageRulesTest extends UsageHost {
    /**
     * Midnight yesterday; query() covers that whole day.
     */
    private final long day = AppUtils.AppHelper.getStartOfDay(System.currentTimeMillis()) - DateUtils.DAY_IN_MILLIS;
    /**
     * 10:00 yesterday, ten hours after midnight, so every seeded session falls inside the day.
     */
    private final long ten = day + 10 * 60 * MINUTE;

    /**
     * Results are keyed by package, so a later entry for the same package would replace an earlier
     * one.
     */
    private Map<String, AppUsageData> query() {
        Map<String, AppUsageData> byPackage = new HashMap<>();
        // The range ends one millisecond before today's midnight, the same end getEndOfDay gives.
        for (AppUsageData data : UsageStatsHelper.Companion.queryUsage(app, day, day + DateUtils.DAY_IN_MILLIS - 1)) {
            byPackage.put(data.getPackageName(), data);
        }
        return byPackage;
    }

    @Test
    public void sessionsFromEvents() {
        install("com.example.mail", "Mail");
        install("com.example.idle", "Idle");
        // Foreground then background makes a session; back in the same second extends it.
        use("com.example.maps", ten, ten + 5 * MINUTE);
        // The second foreground comes 500 ms after the background, within the same second, so it
        // continues the first session.
        use("com.example.maps", ten + 5 * MINUTE + 500, ten + 7 * MINUTE);
        // Back a minute later starts a second session.
        use("com.example.mail", ten, ten + 5 * MINUTE);
        // A one-minute gap starts a new session: 5 minutes plus 1 minute, 6 in total.
        use("com.example.mail", ten + 6 * MINUTE, ten + 7 * MINUTE);
        // A background with no foreground before it is dropped.
        event("com.example.news", ten, 2);

        Map<String, AppUsageData> usage = query();
        AppUsageData maps = usage.get("com.example.maps");
        assertEquals(1, maps.getAppUsageHistory().size());
        // The total is the span from the first foreground to the last background, exactly 7
        // minutes, so the 500 ms gap is counted rather than 5 min + 1 min 59.5 s.
        assertEquals(7 * MINUTE, maps.getTotalTimeInterval());
        assertEquals(7 * MINUTE, maps.getAppUsageHistory().get(0).getTimeInterval());
        // The last active time is the final background event.
        assertEquals(ten + 7 * MINUTE, maps.getLastActiveTime());

        AppUsageData mail = usage.get("com.example.mail");
        assertEquals("Mail", mail.getAppName());
        assertEquals(2, mail.getAppUsageHistory().size());
        assertEquals(5 * MINUTE, mail.getAppUsageHistory().get(0).getTimeInterval());
        assertEquals(MINUTE, mail.getAppUsageHistory().get(1).getTimeInterval());
        assertEquals(6 * MINUTE, mail.getTotalTimeInterval());

        // A background event with no foreground before it yields no entry, and this package is not
        // installed, so it gets no zero entry either.
        assertNull(usage.get("com.example.news"));
        // A launcher app with no events gets a zero entry.
        AppUsageData idle = usage.get("com.example.idle");
        // The idle app gets one history item holding zeros rather than an empty list, so get(0) is
        // valid.
        assertEquals(0L, idle.getTotalTimeInterval());
        assertEquals(0L, idle.getLastActiveTime());
        assertEquals(0L, idle.getAppUsageHistory().get(0).getFirstActiveTime());
    }

    @Test
    public void flattenReportsGroupsByAppName() {
        // b is used before a, yet a comes before b in the last two flattened rows, so the grouping
        // is not by time.
        use("com.example.b", ten, ten + MINUTE);
        use("com.example.a", ten + 2 * MINUTE, ten + 4 * MINUTE);
        // queryUsage's result is copied into the ArrayList type that flattenReports takes.
        ArrayList<AppUsageHistory> rows = UsageStatsHelper.Companion.flattenReports(
                new ArrayList<>(UsageStatsHelper.Companion.queryUsage(app, ten, ten + 10 * MINUTE)));
        assertEquals("com.example.a", rows.get(rows.size() - 2).getPackageName());
        assertEquals("com.example.b", rows.get(rows.size() - 1).getPackageName());
    }

    @Test
    public void dailyTotalsKeepParallelLists() {
        long today = AppUtils.AppHelper.getStartOfDay(System.currentTimeMillis());
        use("com.example.maps", today - 2 * DateUtils.DAY_IN_MILLIS + 60 * MINUTE, today - 2 * DateUtils.DAY_IN_MILLIS + 150 * MINUTE);
        // computeDailyTotals needs an Activity; a plain one, built but not set up, is enough here.
        ArrayList<Long> totals = UsageStatsHelper.Companion.computeDailyTotals(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get());
        // Totals, labels, hours and day indices are read as parallel lists, so each must be the
        // same length.
        assertEquals(totals.size(), UsageStatsHelper.Companion.getDateLabels().size());
        assertEquals(totals.size(), UsageStatsHelper.Companion.getHours().size());
        assertEquals(totals.size(), UsageStatsHelper.Companion.getDayIndices().size());
        // The position is found by label rather than by a fixed index, so the check does not rest
        // on the list's order.
        int i = UsageStatsHelper.Companion.getDateLabels().indexOf(
                AppUtils.AppHelper.formatDate(today - 2 * DateUtils.DAY_IN_MILLIS, "dd MMM yyyy"));
        // 150 − 60 = 90 minutes, which appears as 1.5 in the hours list.
        assertEquals(90 * MINUTE, (long) totals.get(i));
        assertEquals(1.5f, UsageStatsHelper.Companion.getHours().get(i), 0.001f);
    }

    @Test
    public void dayBoundsSevenDaysLabelsAndDurations() {
        long now = System.currentTimeMillis();
        long start = AppUtils.AppHelper.getStartOfDay(now);
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(start);
        // Hour, minute and second are never negative, so their sum is 0 only when all three are 0.
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE) + midnight.get(Calendar.SECOND));
        // The day ends on the last millisecond before the next midnight.
        assertEquals(start + DateUtils.DAY_IN_MILLIS - 1, AppUtils.AppHelper.getEndOfDay(now));
        assertEquals(start, AppUtils.AppHelper.getTodayRange()[0]);

        // Seven days from getSevenDaysAgo up to now, with today last at index 6 and yesterday at
        // index 5.
        ArrayList<Long> days = AppUtils.AppHelper.getDatesBetween(AppUtils.AppHelper.getSevenDaysAgo().getTimeInMillis(), now);
        assertEquals(7, days.size());
        assertTrue(DateUtils.isToday(days.get(6)));
        assertFalse(DateUtils.isToday(days.get(5)));

        // Formatting to day precision and parsing back must land on that day's midnight.
        long label = AppUtils.AppHelper.parseDateToMillis(AppUtils.AppHelper.formatDate(now, "dd MMM yyyy"));
        assertEquals(start, label);
        // 3,723,000 ms is 3,723 s, which is 1 h + 2 min + 3 s.
        assertEquals("1h 2m 3s", AppUtils.AppHelper.formatDuration(3_723_000L));
        assertEquals("0h 0m 0s", AppUtils.AppHelper.formatDuration(0L));
        // The graph's point labels: a span, whatever the zone.
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half-hour offset; 6,300,000 ms must still format as 01:45:00 (105
        // minutes), so the value is treated as a span, not as a clock time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("01:45:00", AppUtils.AppHelper.formatTime(6_300_000L));
        } finally {
            // Restoring the default in finally keeps later tests from running in the changed zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void usageDataSurvivesAParcel() {
        ArrayList<AppUsageHistory> history = new ArrayList<>();
        history.add(new AppUsageHistory("Maps", "com.example.maps", ten, ten + MINUTE, true, MINUTE, 0L));
        AppUsageData data = new AppUsageData("Maps", "com.example.maps", ten + MINUTE, MINUTE, history);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The read position must be rewound to 0, or createFromParcel would start reading after
        // the written data.
        parcel.setDataPosition(0);
        // The rebuilt object must equal the original, so each field is read back in the order it
        // was written.
        assertEquals(data, AppUsageData.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void recyclerBinderTakesANullCountOrTypeAsZero() {
        RecyclerView list = new RecyclerView(app);
        // The marker is -1 until the test changes it; bindViewHolder then overwrites it with the
        // view type it receives.
        int[] boundType = {-1};
        new RecyclerBinder(list, new RecyclerBinder.Callback() {
            public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
                return new RecyclerView.ViewHolder(view) { };
            }

            public void bindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position) {
                boundType[0] = viewType;
            }

            public Context getAppContext() {
                return app;
            }

            public Integer getItemCount() {
                // Returns a null count while the marker is -1, and one item once it has changed.
                return boundType[0] == -1 ? null : 1;
            }

            public RecyclerView.LayoutManager getLayoutManager() {
                return new LinearLayoutManager(app);
            }

            public Integer getViewLayout(int viewType) {
                return R.layout.facts_health_list_item;
            }

            public Integer getViewType(int position) {
                return null;
            }
        });
        // A null count is taken as zero items.
        assertEquals(0, list.getAdapter().getItemCount());
        boundType[0] = -2;
        // Laying the list out binds its single row, and the bind records the view type it was
        // given.
        assertEquals(1, rows(list).size());
        // getViewType returned null, and the binder passed 0 instead.
        assertEquals(0, boundType[0]);
        // The adapter's own view type also maps null to 0.
        assertEquals(0, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void aTaskThatThrowsReportsItsFailure() {
        // Holds the text onFailure receives; the array lets the anonymous callback write to it.
        String[] failure = {null};
        CoroutinesTask.Companion.execute(org.robolectric.Robolectric.buildActivity(ReportPOIActivity.class).setup().get(),
                CoroutinesTask.TaskType.COMPUTATION, new CoroutinesTask.TaskCallback() {
                    public Object runTask(CoroutineScope scope, Continuation<? super Boolean> continuation) {
                        // runTask throws at once, so onSuccess should never run.
                        throw new IllegalStateException("no usage access");
                    }

                    public void onFailure(String result) {
                        failure[0] = result;
                    }

                    public void onSuccess() {
                    }
                });
        // The task finishes away from this thread, so this idles and polls until onFailure has
        // run.
        idleUntil(() -> failure[0] != null);
        // The reported text is the exception's toString: its class name, a colon and its message.
        assertEquals("java.lang.IllegalStateException: no usage access", failure[0]);
    }

    @Test
    public void kotlinVersionProbe() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), com.google.firebase.p.f_2.a());
    }
}
