/*
 * Shows the dashboard screen: it fills in the usage and date labels, and its tiles open the
 * summary, history, analytics and report screens. onCreateView inflates the layout and
 * onViewCreated sets the action bar title, schedules the daily reminder, writes the three range
 * labels and attaches one click listener per tile. onResume runs on every return to the foreground
 * and refreshes today's usage time and date. Each open* method builds an Intent and starts an
 * activity. History screens get START_TIME and END_TIME in epoch milliseconds plus a TITLE, while
 * the summary screen gets a HISTORY_TYPE string.
 */
package com.pritenia.appusage.appearance

import android.app.AlarmManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pritenia.appusage.R
import com.pritenia.appusage.ViewIds
import com.pritenia.appusage.analytics.AnalyticsActivity
import com.pritenia.appusage.landing.NavigationActivity
import com.pritenia.appusage.reports.ReportActivity
import com.pritenia.appusage.util.AppUtils

class LandingFragment : Fragment() {

    /**
     * Opens the summary screen in graph mode; the mode is passed as the localized R.string.graph
     * text, so the receiving activity has to match against the same resource.
     */
    private fun openGraphHistory(view: View) {
        val intent = Intent(requireContext(), AppUsageSummaryActivity::class.java)
        intent.putExtra(
            "HISTORY_TYPE",
            getString(R.string.graph)
        )
        startActivity(intent)
    }

    /**
     * Same as openGraphHistory, but HISTORY_TYPE carries the R.string.list text.
     */
    private fun openListHistory(view: View) {
        val intent = Intent(requireContext(), AppUsageSummaryActivity::class.java)
        intent.putExtra(
            "HISTORY_TYPE",
            getString(R.string.list)
        )
        startActivity(intent)
    }

    /**
     * Times are read when the tile is clicked, so the window always ends at the click. For
     * example, a click at 14:30 sends a start of 13:30, which is 3,600,000 ms
     * (AlarmManager.INTERVAL_HOUR) earlier.
     */
    private fun openLastHourHistory(view: View) {
        val intent = Intent(requireContext(), AppUsageHistoryActivity::class.java)
        intent.putExtra(
            "START_TIME",
            System.currentTimeMillis() - AlarmManager.INTERVAL_HOUR
        )
        intent.putExtra("END_TIME", System.currentTimeMillis())
        intent.putExtra("TITLE", getString(R.string.last_1_hour))
        startActivity(intent)
    }

    /**
     * Start and end are elements 0 and 1 of the array from AppUtils.getTodayRange(), which is
     * called once for each extra.
     */
    private fun openTodayHistory(view: View) {
        val intent = Intent(requireContext(), AppUsageHistoryActivity::class.java)
        intent.putExtra(
            "START_TIME",
            AppUtils.getTodayRange()[0]
        )
        intent.putExtra("END_TIME", AppUtils.getTodayRange()[1])
        intent.putExtra("TITLE", getString(R.string.today))
        startActivity(intent)
    }

    /**
     * The title is built from the same two instants as the extras, so it reads the same way as the
     * dateRangeText label.
     */
    private fun openDateRangeHistory(view: View) {
        val intent = Intent(requireContext(), AppUsageHistoryActivity::class.java)
        intent.putExtra(
            "START_TIME",
            AppUtils.getSevenDaysAgo().timeInMillis
        )
        intent.putExtra("END_TIME", System.currentTimeMillis())
        intent.putExtra(
            "TITLE",
            AppUtils.formatDate(
                AppUtils.getSevenDaysAgo().timeInMillis,
                "MMM dd yyyy"
            ) + " - " + AppUtils.formatDate(
                System.currentTimeMillis(),
                "MMM dd yyyy"
            )
        )
        startActivity(intent)
    }

    private fun openAnalytics(view: View) {
        val intent = Intent(requireContext(), AnalyticsActivity::class.java)
        startActivity(intent)
    }

    private fun openReport(view: View) {
        val intent = Intent(requireContext(), ReportActivity::class.java)
        startActivity(intent)
    }

    /**
     * requireView() throws IllegalStateException when the fragment has no view, whereas the
     * safe-call on the next line leaves the visibility unchanged in that case.
     */
    private fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).animate()
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
    }

    /**
     * Does nothing when the view or the progress bar is absent.
     */
    private fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        showProgress()
        // When context is null the let block yields null, so the label is set to null instead of a
        // duration.
        requireView().findViewById<TextView>(ViewIds.usageTimeText).text = context?.let {
            AppUtils.formatDuration(
                UsageStatsHelper.getTodayUsageMillis(
                    it
                )
            )
        }
        // Refreshed here and not in onViewCreated, so the date moves forward when the fragment
        // resumes after midnight.
        requireView().findViewById<TextView>(ViewIds.todayDateText).text = AppUtils.formatDate(
            System.currentTimeMillis(),
            "MMM dd yyyy"
        )

        hideProgress()
    }

    /**
     * The range labels below are computed once, when the view is created, so they can lag behind
     * the times the tile handlers compute on each click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as NavigationActivity).supportActionBar?.title =
            getString(R.string.dashboard)
        // Runs each time the view is created, always with true as the second argument.
        context?.let { UsageStatsHelper.scheduleDailyReminder(it, true) }
        // Shows the last hour as two "hh:mm a" times; at 14:30 the start is 13:30.
        requireView().findViewById<TextView>(ViewIds.lastHourRangeText).text =
            String.format(
                AppUtils.formatDate(
                    System.currentTimeMillis() - AlarmManager.INTERVAL_HOUR,
                    "hh:mm a"
                ) + " - " +
                    AppUtils.formatDate(System.currentTimeMillis(), "hh:mm a")
            )
        requireView().findViewById<TextView>(ViewIds.dateRangeText).text =
            String.format(
                AppUtils.formatDate(
                    AppUtils.getSevenDaysAgo().timeInMillis,
                    "MMM dd yyyy"
                ) + " - " + AppUtils.formatDate(
                    System.currentTimeMillis(),
                    "MMM dd yyyy"
                )
            )
        // Gets the same seven-day text as dateRangeText.
        requireView().findViewById<TextView>(ViewIds.periodRangeText).text =
            String.format(
                AppUtils.formatDate(
                    AppUtils.getSevenDaysAgo().timeInMillis,
                    "MMM dd yyyy"
                ) + " - " + AppUtils.formatDate(
                    System.currentTimeMillis(),
                    "MMM dd yyyy"
                )
            )
        requireView().findViewById<LinearLayout>(ViewIds.graphLayout).setOnClickListener {
            openGraphHistory(it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.listLayout).setOnClickListener {
            openListHistory(it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.lastHourLayout).setOnClickListener {
            openLastHourHistory(it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.todayLayout).setOnClickListener {
            openTodayHistory(it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.dateRangeLayout).setOnClickListener {
            openDateRangeHistory(it)
        }
        // These two buttons are looked up as TextView, so their layout views must be TextView or a
        // subclass.
        requireView().findViewById<TextView>(ViewIds.analyticsButton).setOnClickListener {
            openAnalytics(it)
        }
        requireView().findViewById<TextView>(ViewIds.reportButton).setOnClickListener {
            openReport(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.landing_view_fragment, container, false)
    }
}
