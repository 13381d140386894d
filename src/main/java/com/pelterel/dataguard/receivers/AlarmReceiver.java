/*
 * Re-arms a daily one-shot exact alarm that targets this same receiver and then requests a
 * scheduled scan, so each firing schedules the next. The enabled flag, hour and minute come from
 * default shared preferences. When auto scan is disabled, nothing is re-armed or started, which
 * ends the chain until something else sets the alarm again.
 */
package com.pelterel.dataguard.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.services.AppScanService;

import java.util.Calendar;


public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enable = prefs.getBoolean("auto_scan_enable", true);
        int hour = prefs.getInt("auto_scan_hour", 2);
        int minute = prefs.getInt("auto_scan_minute", 0);
        if (enable) {
            AlarmManager alarmManager = (AlarmManager) AppApplication.instance.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Sets the hour and minute on today's date, then moves one day ahead, keeping the
            // current seconds and milliseconds. With the defaults 2 and 0, a firing on day N sets
            // the next alarm for about 02:00 on day N+1.
            calendar.add(Calendar.DATE, 1);

            Intent alarmIntent = new Intent(AppApplication.instance, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppApplication.instance, 0, alarmIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            // Cancelling the matching PendingIntent (same target, request code 0) first leaves
            // only one pending alarm.
            alarmManager.cancel(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
            AppScanService.startScheduledScan(context);
        }
    }
}
