/*
 * Schedules six reminder alarms over roughly the next two weeks and, when one fires, posts a
 * custom-layout notification that opens AndroidLauncher. add uses the same timing formula as
 * NewNewNotificationReceiver, but takes its base as local midnight from getTodayZero and seeds its
 * generators with the current time. It marks the first slot with id 0 and the rest with 1.
 * onReceive turns id 0 into the gift layouts and id 1 into the login layouts. cancelAll finds the
 * alarms again through makePendingIntent, using the slot indexes as request codes.
 */
package com.brivinex.casino.card.solitaire;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NewNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NewNotificationReceiver";
    /**
     * Day offsets of the six slots; the slot index is also the request code, which cancelAll
     * relies on.
     */
    private static int[] days = {0, 1, 2, 3, 6, 13};

    public static void add(Context context, boolean isTomorrow) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Both generators are seeded from the same clock reading; only one is drawn from,
            // chosen by isDnaSetRandomSeed.
            Random rand = new Random(currentTimeMillis);
            MersenneTwister r = new MersenneTwister(currentTimeMillis);
            long daysl = getTodayZero();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                long currentTimeMillis_Fail;
                int random_fail;
                long millis_Fail_2;
                if (GamePreferences.singleton.isDnaSetRandomSeed()) {
                    currentTimeMillis_Fail = (((long) (days[i] + (isTomorrow ? 1 : 0))) * 240) + 190;
                    random_fail = r.nextInt(10);
                    // The time is (d × 240 + 190 + k) steps of 360,000 ms. With d = 0 and k = 0
                    // this gives 68,400,000 ms, 19:00 on the base day, and k = 9 gives 19:54.
                    millis_Fail_2 = (((currentTimeMillis_Fail + ((long) random_fail)) * 3600) * 100) + daysl;
                } else {
                    currentTimeMillis_Fail = (((long) (days[i] + (isTomorrow ? 1 : 0))) * 240) + 190;
                    random_fail = rand.nextInt(10);
                    millis_Fail_2 = (((currentTimeMillis_Fail + ((long) random_fail)) * 3600) * 100) + daysl;
                }

                Log.i(TAG, "send notify id=" + i + "  Notification Time : " + new Date(millis_Fail_2) + ":dayoffset:" + (isTomorrow ? 1 : 0));
                Intent intent = new Intent(context, NewNotificationReceiver.class).setAction(AndroidLauncher.class.getName());
                // Only the first slot shows the gift layout; the other five share id 1, so each
                // one posts over the previous one if it is still showing.
                if (i == 0) {
                    intent.putExtra("id", 0);
                } else {
                    intent.putExtra("id", 1);
                }
                // Type 0 is RTC_WAKEUP and 134217728 is FLAG_UPDATE_CURRENT; request code i keeps
                // the six alarms separate, since extras alone do not distinguish PendingIntents.
                alarmManager.set(0, millis_Fail_2, PendingIntent.getBroadcast(context, i, intent, 134217728));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_NO_CREATE (268435456) looks up each slot's existing PendingIntent; the "id" extra
     * differs from add's, but extras are not compared. NotificationManager.cancelAll clears every
     * notification of the app.
     */
    public static void cancelAll(Context context) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                alarmManager.cancel(makePendingIntent(context, i, 268435456));
                Log.i("Notification", "cancel notify id=" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 68,400,000 ms is 19 h after local midnight, the earliest offset a day-0 slot can get.
     */
    public static long getFirstNotificationTime() {
        return getTodayZero() + 68400000;
    }

    /**
     * Calendar fields 11–14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is
     * today's midnight in the default time zone, in epoch milliseconds.
     */
    private static long getTodayZero() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        return cal.getTime().getTime();
    }

    private static PendingIntent makePendingIntent(Context context, int i, int flag) {
        Intent intent = new Intent(context, NewNotificationReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id", i);
        return PendingIntent.getBroadcast(context, i, intent, flag);
    }

    /**
     * The notification id equals the extra, so this receiver shows at most two notifications at
     * once.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int layout_big = R.layout.gift_big;
            int layout_small = R.layout.gift_small;
            int id = intent.getIntExtra("id", 0);
            if (id == 1) {
                layout_big = R.layout.login_big;
                layout_small = R.layout.login_small;
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent2 = new Intent(context, AndroidLauncher.class);
            intent2.putExtra("notification", "new_notification");
            // A per-delivery data URI keeps this content intent separate from those of
            // notifications still on screen.
            intent2.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent2, 134217728);
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel id is app_name plus "_channel", the same one
                // NewNewNotificationReceiver uses; importance 3 is IMPORTANCE_DEFAULT.
                nm.createNotificationChannel(new NotificationChannel(context.getResources().getString(R.string.app_name) + "_channel", context.getResources().getString(R.string.app_name), 3));
                Notification.Builder builder = new Notification.Builder(context, context.getResources().getString(R.string.app_name) + "_channel");
                builder.setContentIntent(pi);
                builder.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor("#096e75"));
                builder.setAutoCancel(true);
                builder.setCustomContentView(new RemoteViews(context.getPackageName(), layout_small));
                builder.setCustomBigContentView(new RemoteViews(context.getPackageName(), layout_big));
                nm.notify(id, builder.build());
                return;
            }
            // Below API 26 the compat builder runs without a channel; before API 21 the launcher
            // icon replaces the notification icon.
            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context);
            if (Build.VERSION.SDK_INT >= 21) {
                builder2.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor("#096e75"));
            } else {
                builder2.setSmallIcon(R.mipmap.ic_launcher);
            }
            builder2.setContentIntent(pi);
            builder2.setAutoCancel(true);
            builder2.setCustomContentView(new RemoteViews(context.getPackageName(), layout_small));
            builder2.setCustomBigContentView(new RemoteViews(context.getPackageName(), layout_big));
            nm.notify(id, builder2.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
