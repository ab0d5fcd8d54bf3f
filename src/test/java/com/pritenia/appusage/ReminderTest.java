/*
 * Checks the reminder path end to end. A boot broadcast makes the app start
 * AlarmNotificationService, and creating that service schedules a daily repeating alarm at 21:40
 * local time. Firing the alarm through the alarm-manager shadow leads to notification id 1, whose
 * text is today's usage total and whose tap intent opens NavigationActivity.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pritenia.appusage.alarmnotification.AlarmNotificationService;
import com.pritenia.appusage.landing.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The boot path schedules the daily alarm, whose receiver posts today's usage. */
public class ReminderTest extends UsageHost {

    @Test
    public void bootSchedulesTheDailyAlarmWhichPostsTodaysUsage() {
        long now = System.currentTimeMillis();
        // Two minutes of foreground use today, from three minutes ago to one minute ago, so the
        // posted text reads 0h 2m 0s.
        use("com.example.maps", now - 3 * MINUTE, now - MINUTE);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so idling runs the receiver before its
        // started service is read.
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlarmNotificationService.class.getName(), start.getComponent().getClassName());
        // Creating the service is enough; the alarm is already scheduled when this returns.
        Robolectric.buildService(AlarmNotificationService.class, start).create();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger is checked as a local wall-clock hour and minute, not as a fixed instant.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(40, at.get(Calendar.MINUTE));

        alarms.fireAlarm(alarm);
        // Firing only sends the alarm's pending intent; idling lets the receiver post the
        // notification.
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("Today Apps Usage", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("0h 2m 0s", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("NOTIFICATION_ID", posted.getChannelId());
        // The channel must exist under the same id the notification names.
        assertEquals("NOTIFICATION_ID", notifications.getNotificationChannel("NOTIFICATION_ID").getId());
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
