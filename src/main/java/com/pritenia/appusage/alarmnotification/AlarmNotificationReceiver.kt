/*
 * Posts a high-priority notification when the broadcast arrives, showing today's app usage time,
 * which UsageStatsHelper gives in milliseconds and AppUtils formats. Tapping it opens
 * NavigationActivity. On Android O and later, the channel is registered before the notification is
 * posted.
 */
package com.pritenia.appusage.alarmnotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.pritenia.appusage.R
import com.pritenia.appusage.appearance.UsageStatsHelper
import com.pritenia.appusage.landing.NavigationActivity
import com.pritenia.appusage.util.AppUtils

class AlarmNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intentNav = Intent(context, NavigationActivity::class.java).apply {
            // NEW_TASK is required when starting an activity from a receiver's context, and
            // CLEAR_TASK discards any existing stack so the app reopens at NavigationActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(context, 0, intentNav, 0)
        // This channel id must match the one registered below, or Android O and later will not
        // show the notification.
        val builder = NotificationCompat.Builder(context, "NOTIFICATION_ID")
            .setSmallIcon(R.drawable.ic_small_app_usage)
            .setContentTitle("Today Apps Usage")
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setContentText(AppUtils.formatDuration(UsageStatsHelper.getTodayUsageMillis(context)))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists creates no duplicate, so repeating this
            // on every broadcast is harmless.
            notificationManager.createNotificationChannel(
                NotificationChannel("NOTIFICATION_ID", "Today Apps Usage", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The fixed id 1 makes each new broadcast replace the previous usage notification instead
        // of stacking another.
        notificationManager.notify(1, builder.build())
    }
}
