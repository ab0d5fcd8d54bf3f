/*
 * Shows per-app usage for a time range passed in the launching intent, sorted by total time, and
 * opens a detail screen when a row is clicked. onCreate sets up the toolbar, shows the spinner,
 * starts loading a banner and an interstitial ad, then hands UsageHistoryTask to CoroutinesTask.
 * The task's runTask fills a shared Ref holder with the query result, and its onSuccess sorts that
 * list, attaches the adapter and hides the spinner. The interstitial field is set only by the load
 * callback, so it stays null until an ad arrives.
 */
package com.pritenia.appusage.appearance

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pritenia.appusage.CoroutinesTask
import com.pritenia.appusage.R
import com.pritenia.appusage.ViewIds
import com.pritenia.appusage.appearance.model.AppUsageData
import com.pritenia.appusage.util.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AppUsageHistoryActivity : AppCompatActivity(), OnItemClickListener {

    /** This is an ad  */
    private var interstitialAd: InterstitialAd? = null

    /**
     * The interstitial is offered only while historyAdShown is false, and the flag is set even
     * when no ad has loaded, so later clicks skip the ad either way.
     */
    override fun onItemClick(position: Int, data: Any) {
        if (!UsageStatsHelper.isHistoryAdShown()) {
            interstitialAd?.show(this);
            UsageStatsHelper.setHistoryAdShown(true)
        }
        val usageData: AppUsageData = data as AppUsageData
        if (usageData.appUsageHistory.size > 0){
            // A history holding exactly one entry whose firstActiveTime is 0 counts as no usage,
            // and the return below keeps the detail screen from opening.
            if(usageData.appUsageHistory.size == 1 && usageData.appUsageHistory[0].firstActiveTime == 0L && usageData.appUsageHistory[0].firstActiveTime == 0L){
                //Here "No usage" message will be displayed
                AppUtils.showMessage(this,getString(R.string.no_usage_found))
                return
            }
        }

        val intent = Intent(this, AppUsageHistoryDetailsActivity::class.java)
        // The detail screen receives the clicked AppUsageData under the key "USAGE_HISTORY", so
        // the type must be storable in an Intent extra.
        intent.putExtra("USAGE_HISTORY", usageData)
        startActivity(intent)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_usage_history_activity)

        // Set a toolbar to replace the action bar.
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // The title comes from the "TITLE" extra and is null when the caller omits it.
        supportActionBar?.setTitle(intent?.getStringExtra("TITLE"))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Start the spinner.
        showProgressBar()
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this) { onInitialized(it) }

        // Load the banner ad and an interstitial ad
        var adRequest = AdRequest.Builder().build()
        findViewById<AdView>(ViewIds.adView).loadAd(adRequest)
        // The callback runs after load finishes, so a click before then finds interstitialAd null
        // and shows nothing. A failed load resets the field to null.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",adRequest,object : InterstitialAdLoadCallback(){
            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }
        });

        // Query the usage history in the background, then fill the list
        val results = Ref.ObjectRef<ArrayList<AppUsageData>>()
        // The Ref gives the task a single holder to write the query result into and to read it
        // back from in onSuccess, and the empty list stands until runTask replaces it.
        results.element = ArrayList<AppUsageData>()
        CoroutinesTask.execute(this, CoroutinesTask.TaskType.UI, UsageHistoryTask(results,this))

    }

    private fun hideProgressBar() {
        findViewById<ProgressBar>(ViewIds.progressBar)?.setVisibility(View.GONE)
    }

    private fun showProgressBar() {
        findViewById<ProgressBar>(ViewIds.progressBar)?.setVisibility(View.VISIBLE)
    }

    /** Called when the Mobile Ads SDK initialization is complete.  */
    private fun onInitialized(status: InitializationStatus) {}

    /**
     * The toolbar's up arrow finishes the activity. The result of super is still returned for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    class UsageHistoryTask(private val results: Ref.ObjectRef<ArrayList<AppUsageData>>, private val activity: AppUsageHistoryActivity) : CoroutinesTask.TaskCallback  {
        class UsageDurationComparator<T>: Comparator<T> {
            /**
             * The arguments are swapped, so the order is descending: totals of 30 and 90 sort as
             * 90, then 30.
             */
            override fun compare(a: T, b: T): Int = compareValues((b as AppUsageData).totalTimeInterval, (a as AppUsageData).totalTimeInterval)
        }
        override suspend fun runTask(scope: CoroutineScope): Boolean {
            // A missing extra falls back to 0 for either bound.
            val startTime: Long = activity.intent?.getLongExtra("START_TIME",0) as Long
            val endTime: Long = activity.intent?.getLongExtra("END_TIME",0) as Long
            results.element = UsageStatsHelper.queryUsage(activity, startTime,endTime)
            return true
        }

        override fun onSuccess() {
            // On an empty result no adapter is set, so the list stays blank, but the spinner is
            // still hidden below.
            if (results.element.size > 0) {
                var usageList = results.element
                // A single-item list is left unsorted because it is already in order.
                if(usageList.size>1){
                    usageList.sortWith(UsageDurationComparator<AppUsageData>())
                }
                val adapter =  UsageHistoryAdapter(activity,usageList)
                activity.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(activity)
                activity.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
            }
            activity.hideProgressBar()
        }

        override fun onFailure(errorMessage: String) {

        }
    }
}
