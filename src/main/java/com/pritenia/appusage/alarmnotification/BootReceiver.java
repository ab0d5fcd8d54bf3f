/*
 * Starts AlarmNotificationService on any broadcast it receives, without checking the action, so
 * the daily alarm is scheduled again.
 */
package com.pritenia.appusage.alarmnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Intent reminderServiceIntent = new Intent(context, AlarmNotificationService.class);
    context.startService(reminderServiceIntent);
  }
}
