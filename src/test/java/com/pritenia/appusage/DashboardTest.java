/*
 * Drives NavigationActivity under Robolectric and checks four things: the dashboard's texts and
 * the intents its tiles and buttons start, the repeating alarm it sets up, the pages its drawer
 * swaps into navFrameLayout, and whether a page survives recreation. open() builds a fully set-up
 * activity, and click() taps a view and takes the next intent the activity started. page() taps a
 * drawer entry and lets the main looper run before it reads the fragment. Only the first test
 * seeds usage: two minutes of Maps ending a minute ago.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.alarmnotification.AlarmNotificationReceiver;
import com.pritenia.appusage.analytics.AnalyticsActivity;
import com.pritenia.appusage.appearance.AppUsageHistoryActivity;
import com.pritenia.appusage.appearance.AppUsageSummaryActivity;
import com.pritenia.appusage.appearance.LandingFragment;
import com.pritenia.appusage.facts.HealthFactsFragment;
import com.pritenia.appusage.health.HealthIssuesFragment;
import com.pritenia.appusage.landing.NavigationActivity;
import com.pritenia.appusage.reports.ReportActivity;
import com.pritenia.appusage.usagelevels.UsageLevelsFragment;
import com.pritenia.appusage.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The dashboard, the drawer and its pages, and the reminder it schedules. */
public class DashboardTest extends UsageHost {

    private NavigationActivity open() {
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click reads only what that
     * click started, or null if it started nothing.
     */
    private Intent click(NavigationActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsTodayAndOpensEachScreen() {
        long now = System.currentTimeMillis();
        use("com.example.maps", now - 3 * MINUTE, now - MINUTE);
        NavigationActivity activity = open();

        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        // Today's two minutes of usage, formatted as hours, minutes and seconds.
        assertEquals("0h 2m 0s", ((TextView) activity.findViewById(ViewIds.usageTimeText)).getText().toString());
        assertEquals(AppUtils.AppHelper.formatDate(now, "MMM dd yyyy"),
                ((TextView) activity.findViewById(ViewIds.todayDateText)).getText().toString());
        // The range runs from the start of the day six days back through today, so it spans seven
        // dates.
        assertEquals(AppUtils.AppHelper.formatDate(AppUtils.AppHelper.getSevenDaysAgo().getTimeInMillis(), "MMM dd yyyy")
                        + " - " + AppUtils.AppHelper.formatDate(now, "MMM dd yyyy"),
                ((TextView) activity.findViewById(ViewIds.dateRangeText)).getText().toString());

        // The graph and list tiles pass their kind as HISTORY_TYPE; the list tile opens
        // AppUsageSummaryActivity.
        assertEquals("Graph", click(activity, ViewIds.graphLayout).getStringExtra("HISTORY_TYPE"));
        Intent list = click(activity, ViewIds.listLayout);
        assertEquals(AppUsageSummaryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("List", list.getStringExtra("HISTORY_TYPE"));
        Intent lastHour = click(activity, ViewIds.lastHourLayout);
        assertEquals(AppUsageHistoryActivity.class.getName(), lastHour.getComponent().getClassName());
        // The last-hour tile's window must be one hour long, with one second of tolerance.
        assertEquals(AlarmManager.INTERVAL_HOUR,
                lastHour.getLongExtra("END_TIME", 0) - lastHour.getLongExtra("START_TIME", 0), 1000);
        Intent today = click(activity, ViewIds.todayLayout);
        assertEquals("Today", today.getStringExtra("TITLE"));
        // Today's window starts at local midnight, and the week's window starts at
        // getSevenDaysAgo.
        assertEquals(AppUtils.AppHelper.getStartOfDay(now), today.getLongExtra("START_TIME", 0));
        Intent week = click(activity, ViewIds.dateRangeLayout);
        assertEquals(AppUtils.AppHelper.getSevenDaysAgo().getTimeInMillis(), week.getLongExtra("START_TIME", 0));
        assertEquals(AnalyticsActivity.class.getName(), click(activity, ViewIds.analyticsButton).getComponent().getClassName());
        assertEquals(ReportActivity.class.getName(), click(activity, ViewIds.reportButton).getComponent().getClassName());
    }

    @Test
    public void dashboardSchedulesTheDailyReminder() {
        open();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * idle() lets the drawer's fragment transaction run before the fragment in navFrameLayout is
     * looked up.
     */
    private Fragment page(NavigationActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.navFrameLayout);
    }

    private List<android.view.View> pageRows(Fragment page) {
        return rows(page.requireView().findViewById(ViewIds.recyclerView));
    }

    @Test
    public void drawerOpensEachPage() {
        NavigationActivity activity = open();

        Fragment levels = page(activity, ViewIds.navUsageLevels);
        assertTrue(levels instanceof UsageLevelsFragment);
        assertEquals("Usage Levels", activity.getSupportActionBar().getTitle());
        List<android.view.View> levelRows = pageRows(levels);
        // Five levels, listed from Level 5 down, so row 2 is Level 3 and its five-star bar shows
        // 3.
        assertEquals(5, levelRows.size());
        assertEquals("Level 5", texts(levelRows.get(0)).get(0));
        RatingBar stars = levelRows.get(2).findViewById(R.id.addictionRatingText);
        assertEquals(5, stars.getNumStars());
        assertEquals(3f, stars.getRating(), 0f);
        assertTrue(((android.widget.ImageView) levelRows.get(4).findViewById(R.id.addictionTypeImg)).getDrawable() != null);

        Fragment facts = page(activity, ViewIds.navFacts);
        assertTrue(facts instanceof HealthFactsFragment);
        assertEquals("Facts", activity.getSupportActionBar().getTitle());
        List<android.view.View> factRows = pageRows(facts);
        // Forty-two facts, each row holding a single text.
        assertEquals(42, factRows.size());
        assertEquals(1, texts(factRows.get(0)).size());

        // The title is checked after the first open; the rows come from opening the same entry a
        // second time.
        page(activity, ViewIds.navFactsWithDescriptions);
        assertEquals("Tips", activity.getSupportActionBar().getTitle());
        assertEquals("Don't Talk and Drive", texts(pageRows(page(activity, ViewIds.navFactsWithDescriptions)).get(1)).get(0));

        Fragment health = page(activity, ViewIds.navHealthIssues);
        assertTrue(health instanceof HealthIssuesFragment);
        assertEquals("Health Issues", activity.getSupportActionBar().getTitle());
        List<android.view.View> issues = pageRows(health);
        // Five issues, with Stress first; each row holds a title and one more text.
        assertEquals(5, issues.size());
        assertEquals("Stress", texts(issues.get(0)).get(0));
        assertEquals(2, texts(issues.get(0)).size());

        // Returning to Dashboard brings back LandingFragment and its title.
        assertTrue(page(activity, ViewIds.navDashboard) instanceof LandingFragment);
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());

        // Share starts a chooser wrapping a text intent whose text ends with the details path for
        // this app's package.
        Intent chooser = click(activity, ViewIds.navShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pritenia.appusage"));
        assertEquals("App Usage link", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aDrawerPageStaysWhenTheScreenIsRecreated() {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        page(controller.get(), ViewIds.navFactsWithDescriptions);
        NavigationActivity recreated = controller.recreate().get();
        idle();
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.navFrameLayout) instanceof HealthFactsFragment);
        assertEquals("Tips", recreated.getSupportActionBar().getTitle());
    }
}
