/*
 * Starts FloatingWidgetService after the device finishes booting, but only when the "AutoBoot"
 * flag in the "simzvolprefs" preferences is true. It first tags analytics with a screen key and
 * ignores any other broadcast action. It scans the running services so that a second start is
 * avoided, and it uses startForegroundService on Android O and later.
 */
package com.torrenex.volumecontrol.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import analytics.AnalyticsTracker;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 画面の種類タグ設定
        AnalyticsTracker.getInstance().setCustomKey("screen_key", "BootReceiver");

        SharedPreferences preferences = context.getSharedPreferences("simzvolprefs", Context.MODE_PRIVATE);
        boolean autobootEnabledValue = false;

        String intentAction = intent.getAction();

        // The null check comes first because a broadcast may carry no action, and calling equals
        // on null would throw.
        if ((intentAction != null) && intentAction.equals(Intent.ACTION_BOOT_COMPLETED))
        {
            // we are booting up in this case
            autobootEnabledValue = preferences.getBoolean("AutoBoot", false);
            // we need to check with user settings value
            // autoboot enabled?
            if (autobootEnabledValue)
            {
                // first check if service already running
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean serviceRunning = false;
                // Integer.MAX_VALUE asks for every entry. On newer Android this list may hold only
                // the caller's own services, which still covers this app's service.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (FloatingWidgetService.class.getName().equals(service.service.getClassName())) {
                        serviceRunning = true;
                        break;
                    }
                }

                if (!serviceRunning)
                {
                    Intent serviceIntent = new Intent(context, FloatingWidgetService.class);
                    // From Android O on, background starts of plain services are restricted, so a
                    // foreground start is used, and the service must then call startForeground
                    // promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(serviceIntent);
                    } else {
                        context.startService(serviceIntent);
                    }
                }
            }
        }
    }
}
