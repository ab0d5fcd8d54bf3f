package com.pritenia.appusage.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date, duration, app and message helpers shared by the screens; Java reaches them through
 * AppUtils.AppHelper.
 */
class AppUtils {
    companion object AppHelper {

        fun formatDate(millis: Long, pattern: String): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

        // 3723000 ms gives "1h 2m 3s".
        fun formatDuration(millis: Long): String {
            val seconds = millis / 1000
            return "${seconds / 3600}h ${seconds % 3600 / 60}m ${seconds % 60}s"
        }

        // The hours, minutes and seconds of a span, in any zone: 6300000 ms gives "01:45:00".
        fun formatTime(millis: Long): String {
            val seconds = millis / 1000
            return "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }

        fun getStartOfDay(millis: Long): Long = dayStart(millis).timeInMillis

        fun getEndOfDay(millis: Long): Long =
            dayStart(millis).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis - 1

        // [start of today, now]
        fun getTodayRange(): LongArray {
            val now = System.currentTimeMillis()
            return longArrayOf(getStartOfDay(now), now)
        }

        // The start of the day six days before today: with today, the last seven days.
        fun getSevenDaysAgo(): Calendar =
            dayStart(System.currentTimeMillis()).apply { add(Calendar.DAY_OF_MONTH, -6) }

        // The start of each day from start's day to end's day, end's day last.
        fun getDatesBetween(start: Long, end: Long): ArrayList<Long> {
            val dates = ArrayList<Long>()
            val day = dayStart(start)
            while (day.timeInMillis <= end) {
                dates.add(day.timeInMillis)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            return dates
        }

        // Reads back the "dd MMM yyyy" day labels of UsageStatsHelper.computeDailyTotals.
        fun parseDateToMillis(label: String): Long =
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(label)!!.time

        fun getAppName(packageManager: PackageManager, packageName: String): String = try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }

        fun getAppIcon(context: Context, packageName: String): Drawable? = try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        fun isSystemApp(packageManager: PackageManager, packageName: String): Boolean = try {
            packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        fun showMessage(context: Context, text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        fun logEvent(context: Context, name: String) {
            Log.i(context.packageName, "event: $name")
        }

        private fun dayStart(millis: Long): Calendar = Calendar.getInstance().apply {
            timeInMillis = millis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
