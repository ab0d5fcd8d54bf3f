/*
 * Schedules a daily wake-up alarm that broadcasts to AlarmNotificationReceiver. The alarm is set
 * when the service is created, for example when BootReceiver starts it. onHandleIntent is empty,
 * so incoming intents add nothing beyond that scheduling.
 */
package com.pritenia.appusage.alarmnotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class AlarmNotificationService extends IntentService {

  public AlarmNotificationService() {
    super(null);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind, so the service can only be started.
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // IntentService hands the intent to onHandleIntent and then stops the service.
    super.onStartCommand(intent, flags, startId);
    return START_NOT_STICKY;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Both flags are passed as true, so the daily repeating branch is the one taken.
    scheduleAlarm(true, true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {

  }

  private void scheduleAlarm(boolean isAlarmSet, boolean isRepeate) {
    AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);

    // Daily reminder time: 21:40
    Calendar instance = Calendar.getInstance();
    instance.set(Calendar.HOUR_OF_DAY, 21);
    instance.set(Calendar.MINUTE, 40);
    // Once that time has passed, the first alarm is tomorrow's.
    if (instance.getTimeInMillis() <= System.currentTimeMillis()) {
      instance.add(Calendar.DAY_OF_YEAR, 1);
    }

    Intent alarmIntent = new Intent(this, AlarmNotificationReceiver.class);
    // Request code 0 with the same intent yields the same PendingIntent on each call, so
    // AlarmManager replaces any earlier alarm rather than adding another.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

    if (!isRepeate) {
      alarmMgr.set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + (3 * 1000), pendingIntent);
    } else {
      // The first fire is the computed 21:40, then every INTERVAL_DAY (24 hours). Started at
      // 22:00, it first fires at 21:40 the next day.
      alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
              pendingIntent);
    }
  }
}
