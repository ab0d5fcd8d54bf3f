/*
 * Turns Android usage events into per-app foreground sessions and totals, and schedules a daily
 * reminder broadcast. queryUsage does the main work. It replays foreground and background events
 * for a time range into sessions per package, pads launcher apps that had no background event with
 * zero-length entries, and returns one AppUsageData per package. computeDailyTotals and
 * getTodayUsageMillis call it once per day range and add up the totals, and flattenReports merges
 * the per-app session lists into one list ordered by app name. All state lives in the companion
 * object, so the chart lists and ad flags are shared by every caller in the process.
 */
package com.pritenia.appusage.appearance

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.SystemClock
import android.text.format.DateUtils
import com.pritenia.appusage.alarmnotification.AlarmNotificationReceiver
import com.pritenia.appusage.appearance.model.AppUsageData
import com.pritenia.appusage.appearance.model.AppUsageHistory
import com.pritenia.appusage.appearance.model.TimeStamp
import com.pritenia.appusage.util.AppUtils
import java.util.Calendar

/**
 * There are no instance members. Everything is reached through the companion, as in
 * UsageStatsHelper.queryUsage(context, start, end).
 */
class UsageStatsHelper {

    companion object {
        /**
         * These flags are plain in-memory fields, so they reset to false whenever the process
         * restarts.
         */
        private var adShown : Boolean = false
        private var historyAdShown: Boolean = false
        private var showAllApps = false
        /**
         * Chart series filled by computeDailyTotals. Entry i of dateLabels, hours and dayIndices
         * describes the same day, and the getters hand out these live lists rather than copies.
         */
        private val dateLabels = ArrayList<String>()
        private val hours = ArrayList<Float>()
        private val dayIndices = ArrayList<Int>()

        /**
         * Pairs each background event with the latest foreground event of the same package. Each
         * package keeps one pending session in currentOpenAppsFirstTime and
         * currentOpenAppsLastTime. That session is written into appUsageDataHashMap only when a
         * later session starts in a different second, and whatever is still pending after the loop
         * is appended at the end.
         */
        fun queryUsage(mContext : Context, startTime: Long, endTime: Long) : ArrayList<AppUsageData>{
            val usageStatsManager = mContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val appUsageDataHashMap = HashMap<String, ArrayList<AppUsageHistory>>()
            // appsFirstActiveTime holds the latest foreground time per package,
            // currentOpenAppsCurrentActivity holds the latest background time, and the
            // FirstTime/LastTime pair holds the session not yet stored.
            val appsFirstActiveTime = HashMap<String, Long>()
            val currentOpenAppsFirstTime = HashMap<String, Long>()
            val currentOpenAppsLastTime = HashMap<String, Long>()
            val currentOpenAppsCurrentActivity = HashMap<String, Long>()
            val usageEvents: UsageEvents = usageStatsManager.queryEvents(startTime, endTime)
            // One Event object is reused, and getNextEvent overwrites its fields on each pass, so
            // values are copied into the maps before the next call.
            val currentEvent : UsageEvents.Event = UsageEvents.Event()
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(currentEvent)
                // 1: app moved to foreground
                if (currentEvent.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    // This overwrites any earlier foreground time, so two foreground events in a
                    // row keep only the later one.
                    appsFirstActiveTime[currentEvent.packageName] =
                        currentEvent.timeStamp
                }
                // 2: app moved to background
                if (currentEvent.eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    currentOpenAppsCurrentActivity[currentEvent.packageName] =
                        currentEvent.timeStamp
                    // A pending session exists, so it is either closed and stored or stretched to
                    // this background time.
                    if (currentOpenAppsFirstTime.containsKey(currentEvent.packageName)) {
                        // Both times are formatted to the second with the date included, so the
                        // comparison below only sees whether they fall in the same second.
                        val lastTime =
                            AppUtils.AppHelper.formatDate(
                                currentOpenAppsLastTime[currentEvent.packageName]!!,
                                "MMM dd yyyy hh:mm:ss a"
                            )
                        val firstTime =
                            AppUtils.AppHelper.formatDate(
                                appsFirstActiveTime[currentEvent.packageName]!!,
                                "MMM dd yyyy hh:mm:ss a"
                            )
                        // Example: a pending session runs 10:00:00–10:05:00, and a foreground at
                        // 10:05:00 is followed by a background at 10:07:00; the times match, so
                        // the session stretches to 10:07:00. A later foreground at 10:20:00
                        // differs, so 10:00–10:07 is stored and a new pending session starts.
                        if (lastTime != firstTime) {
                            if (appUsageDataHashMap.containsKey(currentEvent.packageName)) {
                                // The stored list is copied into a new list, the closed session is
                                // appended, and the result is put back under the same key.
                                val histories =
                                    ArrayList<AppUsageHistory>()
                                histories.addAll(
                                    appUsageDataHashMap[currentEvent.packageName]!!
                                )
                                // The closed session is built from the pending start, the pending
                                // end and their difference.
                                histories.add(
                                    AppUsageHistory(
                                        AppUtils.AppHelper.getAppName(
                                            mContext.packageManager,
                                            currentEvent.packageName
                                        ),
                                        currentEvent.packageName,
                                        currentOpenAppsFirstTime[currentEvent.packageName]!!,
                                        currentOpenAppsLastTime[currentEvent.packageName]!!,
                                        AppUtils.AppHelper.isSystemApp(
                                            mContext.packageManager,
                                            currentEvent.packageName
                                        ),
                                        currentOpenAppsLastTime[currentEvent.packageName]!! -
                                                currentOpenAppsFirstTime[currentEvent.packageName]!!,
                                        0L
                                    )
                                )
                                appUsageDataHashMap[currentEvent.packageName] = histories
                            } else {
                                val usageHistory =
                                    AppUsageHistory(
                                        AppUtils.AppHelper.getAppName(
                                            mContext.packageManager,
                                            currentEvent.packageName
                                        ),
                                        currentEvent.packageName,
                                        currentOpenAppsFirstTime[currentEvent.packageName]!!,
                                        currentOpenAppsLastTime[currentEvent.packageName]!!,
                                        AppUtils.AppHelper.isSystemApp(
                                            mContext.packageManager,
                                            currentEvent.packageName
                                        ),
                                        currentOpenAppsLastTime[currentEvent.packageName]!! -
                                                currentOpenAppsFirstTime[currentEvent.packageName]!!,
                                        0L
                                    )
                                val list =
                                    ArrayList<AppUsageHistory>()
                                list.add(usageHistory)
                                appUsageDataHashMap[currentEvent.packageName] = list
                            }
                            // After storing, the pending session restarts, running from the latest
                            // foreground time to this background time.
                            currentOpenAppsFirstTime[currentEvent.packageName] =
                                appsFirstActiveTime[currentEvent.packageName]!!
                            currentOpenAppsLastTime[currentEvent.packageName] =
                                currentOpenAppsCurrentActivity[currentEvent.packageName]!!
                        } else{
                            // Same second: the pending session is stretched to the new background
                            // time instead of opening a new one.
                            currentOpenAppsLastTime[currentEvent.packageName] =
                                currentOpenAppsCurrentActivity[currentEvent.packageName]!!
                        }
                    } else{
                        // A background event with no foreground seen earlier in the range starts
                        // nothing and is dropped. This happens, for example, when the app was
                        // already open at startTime.
                        if(appsFirstActiveTime[currentEvent.packageName] == null) {
                        } else {
                            currentOpenAppsFirstTime[currentEvent.packageName] =
                                appsFirstActiveTime[currentEvent.packageName]!!
                            currentOpenAppsLastTime[currentEvent.packageName] =
                                currentOpenAppsCurrentActivity[currentEvent.packageName]!!
                        }
                    }
                }
            }

            // launcher apps without events in the range are reported with zero times
            val intent : Intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Packages are collected from activities that answer MAIN with the LAUNCHER category.
            // One package can appear more than once, but the containsKey check below makes repeats
            // harmless.
            val appList : List<ResolveInfo>? = mContext.packageManager?.queryIntentActivities(intent, 0)
            val packagesList : ArrayList<String> = ArrayList<String>()
            if (appList != null) {
                for (s in appList) {
                    packagesList.add(s.activityInfo.packageName)
                }
            }
            for (packageName in packagesList) {
                // Launcher packages with a background event keep their real data. The rest get
                // zeros, which includes apps that came to the foreground but never left it in the
                // range, so such an open session counts as zero.
                if (!currentOpenAppsCurrentActivity.containsKey(packageName)) {
                    currentOpenAppsCurrentActivity[packageName] = 0L
                    currentOpenAppsFirstTime[packageName] = 0L
                    currentOpenAppsLastTime[packageName] = 0L
                }
            }

            // Flushes each package's pending session. Only keys of currentOpenAppsCurrentActivity
            // are visited, so a non-launcher package with a foreground event but no background
            // event is not reported.
            for (packageName in currentOpenAppsCurrentActivity.keys) {
                // Stored sessions only exist where a pending one was already set, so the !! reads
                // below hold.
                if (appUsageDataHashMap.containsKey(packageName)) {
                    val mAppUsageHistoryList =
                        ArrayList<AppUsageHistory>()
                    mAppUsageHistoryList.addAll(appUsageDataHashMap[packageName]!!)
                    mAppUsageHistoryList.add(
                        AppUsageHistory(
                            AppUtils.AppHelper.getAppName(
                                mContext.packageManager,
                                packageName
                            ),
                            packageName,
                            currentOpenAppsFirstTime[packageName]!!,
                            currentOpenAppsLastTime[packageName]!!,
                            AppUtils.AppHelper.isSystemApp(mContext.packageManager, packageName),
                            currentOpenAppsLastTime[packageName]!! - currentOpenAppsFirstTime[packageName]!!,
                            0L
                        )
                    )
                    appUsageDataHashMap[packageName] = mAppUsageHistoryList
                } else{
                    // Packages that only had background events have no pending session, so they
                    // get no entry in the result.
                    if(currentOpenAppsFirstTime[packageName] == null || currentOpenAppsLastTime[packageName] == null){
                    } else {
                        val offlineHistory =
                            AppUsageHistory(
                                AppUtils.AppHelper.getAppName(
                                    mContext.packageManager,
                                    packageName
                                ),
                                packageName,
                                currentOpenAppsFirstTime[packageName]!!,
                                currentOpenAppsLastTime[packageName]!!,
                                AppUtils.AppHelper.isSystemApp(mContext.packageManager, packageName),
                                currentOpenAppsLastTime[packageName]!! - currentOpenAppsFirstTime[packageName]!!,
                                0L
                            )
                        val offlineHistoryList =
                            ArrayList<AppUsageHistory>()
                        offlineHistoryList.add(offlineHistory)
                        appUsageDataHashMap[packageName] = offlineHistoryList
                    }
                }
            }


            val tempReportsHistoryList =
                ArrayList<AppUsageData>()
            // Builds one AppUsageData per package in HashMap iteration order, which is
            // unspecified. Callers that need an order sort afterwards, as flattenReports does.
            for (packageName in appUsageDataHashMap.keys) {
                val appUsageHistoryList = appUsageDataHashMap[packageName]
                // The total is the sum of session spans. Example: sessions 10:00:00–10:07:00 and
                // 10:20:00–10:25:00 give 720000 ms (12 minutes), while a zero-padded launcher app
                // gives 0.
                var internalTotalTimeForUse: Long = 0
                if (appUsageHistoryList != null) {
                    for (item in appUsageHistoryList) {
                        internalTotalTimeForUse += item.lastActiveTime - item.firstActiveTime
                    }
                }

                // Apps with a foreground event in the range carry their value from
                // currentOpenAppsCurrentActivity, which is 0 if the app was padded; all others
                // carry 0. Every key came from the loops above with a non-null list, so the !!
                // reads hold.
                val appUsageData: AppUsageData? =
                    if (appsFirstActiveTime[packageName] != null) {
                        AppUsageData(
                            AppUtils.AppHelper.getAppName(
                                mContext.packageManager,
                                packageName
                            ), packageName,
                            currentOpenAppsCurrentActivity[packageName]!!, internalTotalTimeForUse,
                            appUsageHistoryList!!
                        )
                    } else{
                        AppUsageData(
                            AppUtils.AppHelper.getAppName(
                                mContext.packageManager,
                                packageName
                            ), packageName,
                            0L, internalTotalTimeForUse,
                            appUsageHistoryList!!
                        )
                    }
                tempReportsHistoryList.add(appUsageData!!)
            }
            return tempReportsHistoryList
        }

        fun isAdShown() : Boolean{
            return adShown
        }

        /**
         * Returns the shared list itself, so clearing or adding through it changes what every
         * other caller sees.
         */
        fun getDateLabels() : ArrayList<String>{
            return dateLabels
        }

        fun getHours() : ArrayList<Float>{
            return hours
        }

        fun getDayIndices() : ArrayList<Int>{
            return dayIndices
        }

        /**
         * Days come from AppUtils.AppHelper.getDatesBetween over the span from getSevenDaysAgo to
         * now. Each day is tagged with whether DateUtils.isToday holds for it.
         */
        fun getLastSevenDays(): ArrayList<TimeStamp> {
            val sevenDays : ArrayList<TimeStamp> = ArrayList()
            val dateInMillis = AppUtils.AppHelper.getDatesBetween(
                AppUtils.AppHelper.getSevenDaysAgo().timeInMillis,
                System.currentTimeMillis()
            )

            for ((_, item) in dateInMillis.withIndex()) {
                sevenDays.add(TimeStamp(item,DateUtils.isToday(item)))
            }
            return sevenDays
        }

        fun getShowAllApps(): Boolean {
            return showAllApps
        }

        fun setAdShown(shown : Boolean){
            adShown = shown
        }

        fun setShowAllApps(isShowAllApps : Boolean){
            showAllApps = isShowAllApps
        }

        fun isHistoryAdShown(): Boolean {
            return historyAdShown
        }

        fun setHistoryAdShown(shown: Boolean){
            historyAdShown = shown
        }

        /**
         * Orders reports by appName through compareValues. Equal names compare as 0, and sortWith
         * keeps their existing order because it is a stable sort.
         */
        class ReportComparator : Comparator<AppUsageData> {
            override fun compare(l1: AppUsageData, l2: AppUsageData): Int {
                return compareValues(l1.appName, l2.appName)
            }
        }

        /**
         * Sorts the caller's list in place before concatenating, so the argument is reordered as a
         * side effect. Each app's sessions keep the order queryUsage stored them in.
         */
        fun flattenReports(reportsHistoryList : ArrayList<AppUsageData>): ArrayList<AppUsageHistory> {
            val usageHistories : ArrayList<AppUsageHistory> = ArrayList()
            if (reportsHistoryList.size > 1) {
                reportsHistoryList.sortWith(ReportComparator())
            }

            for (key in reportsHistoryList.indices) {
                usageHistories.addAll(reportsHistoryList[key].appUsageHistory)
            }

            return  usageHistories
        }

        /**
         * Both branches use the same broadcast PendingIntent (request code 0 and the same receiver
         * intent), so each call's alarm replaces the one set by the previous call.
         */
        fun scheduleDailyReminder(context: Context, enable: Boolean) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val calendar = Calendar.getInstance()
            // This targets 21:29:00 today, or tomorrow once that time has passed.
            calendar.set(Calendar.HOUR_OF_DAY, 21)
            calendar.set(Calendar.MINUTE, 29)
            calendar.set(Calendar.SECOND, 0)
            // Seconds are zeroed but milliseconds keep their current value, so the first trigger
            // falls within the second after 21:29:00.
            if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1)

            val intent = Intent(context, AlarmNotificationReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)

            // With enable false the alarm fires once about 3000 ms later on the elapsed-realtime
            // clock. With true it repeats every INTERVAL_DAY from the computed wall-clock time.
            if (!enable)
                alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 3000,
                        pendingIntent
                )
            else
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent
                )
        }

        // compute daily totals for last 7 days
        fun computeDailyTotals(activity: Activity): ArrayList<Long> {
            // Returns daily totals in milliseconds and, as a side effect, rebuilds the shared
            // chart lists. Two overlapping calls would interleave their entries, and any list a
            // caller holds from getDateLabels changes under it.
            val usagesLast7Days = ArrayList<Long>()
            val sevenDays = UsageStatsHelper.getLastSevenDays()

            UsageStatsHelper.getDateLabels().clear()
            UsageStatsHelper.getHours().clear()
            UsageStatsHelper.getDayIndices().clear()

            for (i in sevenDays.indices) {
                val startOfDay = AppUtils.AppHelper.getStartOfDay(sevenDays[i].timeMillis)
                val endOfDay = AppUtils.AppHelper.getEndOfDay(sevenDays[i].timeMillis)

                // Each day runs a full queryUsage pass, including the launcher lookup, so this
                // makes one events query per day.
                val appUsageList = queryUsage(activity, startOfDay, endOfDay)

                // A day with an empty result adds nothing to any of the four lists. The indices
                // stay aligned, but there can be fewer entries than days.
                if (appUsageList.isNotEmpty()) {
                    var totalTime = 0L
                    for (data in appUsageList) {
                        totalTime += data.totalTimeInterval
                    }

                    usagesLast7Days.add(totalTime)
                    UsageStatsHelper.getDateLabels().add(
                        AppUtils.AppHelper.formatDate(
                            sevenDays[i].timeMillis,
                            "dd MMM yyyy"
                        )
                    )
                    // Converts milliseconds to hours: 5400000 ms / 3600000 = 1.5.
                    UsageStatsHelper.getHours().add(totalTime / (1000 * 60 * 60).toFloat())
                    // Every recorded day gets -1 here; nothing in this method writes another
                    // value.
                    UsageStatsHelper.getDayIndices().add(-1)
                }
            }

            return usagesLast7Days
        }

        // compute today's usage in millis
        fun getTodayUsageMillis(context: Context): Long {
            // The start comes from index 0 of one getTodayRange call, and the end comes from index
            // 1 of a second call.
            val range = AppUtils.AppHelper.getTodayRange()
            val usage = queryUsage(context, range[0], AppUtils.AppHelper.getTodayRange()[1])
            var total = 0L
            if (usage.isNotEmpty()) {
                // Sums totalTimeInterval over all reported apps. Launcher apps padded with zeros
                // add nothing, and an empty result gives 0.
                for (data in usage) total += data.totalTimeInterval
            }
            return total
        }
    }
}
