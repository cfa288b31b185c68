/*
 * Schedules one alarm for the next chips bonus and, when it fires, posts a notification that opens
 * AndroidLauncher. add works out the fire time from Day.getTodayZero plus a random offset. It tags
 * the intent with a bonus id of 0 for the first bonus or 1 otherwise, and stores the first bonus
 * time in GamePreferences. onReceive reads that id back and picks either the custom gift layouts
 * or a plain title-and-text notification. cancel drops the pending alarm and every notification
 * the app is showing.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;

import java.util.Random;

public class NewDailyBonusReceiver extends BroadcastReceiver {
    /**
     * Serves both as the channel's user-visible name and as the title of the plain notification.
     */
    private static final String TITLE = "Congratulations";
    private static final String CONTENT = "BlackJack has gifted you Chips!";
    /**
     * Extra key that carries the bonus id from add to onReceive; 0 selects the custom gift layouts
     * and any other value the plain text notification.
     */
    private static final String DAILY_BONUS_ID = "daily_bonus_id";
    private static final String COLOR_STR = "#096e75";

    /**
     * Every call uses request code 0 and the same action, so scheduling again replaces the earlier
     * alarm instead of adding a second one; any failure is only printed.
     */
    public static void add(Context context) {
        try {
            long todayZero = Day.getTodayZero();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            // The offset is (2k + 410) steps of 360,000 ms (6 minutes), with k drawn by
            // nextInt(10): k = 0 gives 41 h, k = 3 gives 416 × 6 min = 41.6 h and k = 9 gives 42.8
            // h after the base, in 12-minute steps.
            long timeInMillis = todayZero + ((GamePreferences.singleton.isDnaSetRandomSeed() ? new MersenneTwister().nextInt(10) : new Random().nextInt(10)) * 2 + 410) * 3600L * 100L;
            Intent intent = new Intent(context, NewDailyBonusReceiver.class).setAction(AndroidLauncher.class.getName());
            // The first scheduled bonus saves its fire time and is tagged 0 so onReceive shows the
            // gift layout; later bonuses are tagged 1.
            if (GamePreferences.singleton.getIsFirstDailyBonus()) {
                GamePreferences.singleton.setFirstDailyBonusTime(timeInMillis);
                intent.putExtra(DAILY_BONUS_ID, 0);
            } else {
                intent.putExtra(DAILY_BONUS_ID, 1);
            }
            // Type 0 is RTC_WAKEUP; 134217728 is FLAG_UPDATE_CURRENT, so the new extra overwrites
            // the old one, and on API 23+ 67108864 adds FLAG_IMMUTABLE.
            alarmManager.set(0, timeInMillis, Build.VERSION.SDK_INT >= 23 ? PendingIntent.getBroadcast(context, 0, intent, 67108864 | 134217728) : PendingIntent.getBroadcast(context, 0, intent, 134217728));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extras are ignored when PendingIntents are matched, so this intent only has to repeat add's
     * component, action and request code 0. 268435456 is FLAG_NO_CREATE, which looks up the
     * existing PendingIntent rather than making one. NotificationManager.cancelAll also clears
     * notifications posted by the other receivers.
     */
    public static void cancel(Context context) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(Build.VERSION.SDK_INT >= 23 ? PendingIntent.getBroadcast(context, 0, new Intent(context, NewDailyBonusReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra(DAILY_BONUS_ID, 0), 67108864 | 268435456) : PendingIntent.getBroadcast(context, 0, new Intent(context, NewDailyBonusReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra(DAILY_BONUS_ID, 0), 268435456));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts under the bonus id from the extra, so the first-bonus notice (id 0) and later notices
     * (id 1) use separate slots, and each later notice replaces the previous one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent2 = new Intent(context, AndroidLauncher.class);
        intent2.putExtra("notification", "new_notidaily");
        // A unique data URI per delivery makes this intent differ from earlier ones, because data
        // takes part in intent matching. As a result, FLAG_UPDATE_CURRENT on request code 0 does
        // not retarget a notification still on screen.
        intent2.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= 23) {
            pi = PendingIntent.getActivity(context, 0, intent2, 67108864 | 134217728);
        } else {
            pi = PendingIntent.getActivity(context, 0, intent2, 134217728);
        }
        Intent intent3 = intent;
        int id = intent3.getIntExtra(DAILY_BONUS_ID, 0);
        if (id == 0) {
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ID = "Congratulations_channel";
                // Importance 3 is IMPORTANCE_DEFAULT; creating a channel whose id already exists
                // keeps the user's settings for it, so repeating this on each delivery leaves them
                // intact.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, TITLE, 3));
                Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
                builder.setSmallIcon(R.mipmap.ic_notification).setContentIntent(pi).setColor(Color.parseColor(COLOR_STR)).setAutoCancel(true).setCustomContentView(new RemoteViews(context.getPackageName(), R.layout.gift_small)).setCustomBigContentView(new RemoteViews(context.getPackageName(), R.layout.gift_big));
                nm.notify(id, builder.build());
            } else {
                // Below API 26 there are no channels, so the compat builder runs without one;
                // before API 21 the launcher icon stands in for the small icon.
                NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context);
                if (Build.VERSION.SDK_INT >= 21) {
                    builder2.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor(COLOR_STR));
                } else {
                    builder2.setSmallIcon(R.mipmap.ic_launcher);
                }
                builder2.setContentIntent(pi).setAutoCancel(true).setCustomContentView(new RemoteViews(context.getPackageName(), R.layout.gift_small)).setCustomBigContentView(new RemoteViews(context.getPackageName(), R.layout.gift_big));
                nm.notify(id, builder2.build());
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID2 = "Congratulations_channel";
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID2, TITLE, 3));
            Notification.Builder smallIcon = new Notification.Builder(context, CHANNEL_ID2).setSmallIcon(R.mipmap.ic_notification).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentIntent(pi).setContentTitle(TITLE).setContentText(CONTENT).setColor(Color.parseColor(COLOR_STR));
            nm.notify(id, smallIcon.build());
        } else {
            NotificationCompat.Builder builder3 = new NotificationCompat.Builder(context);
            if (Build.VERSION.SDK_INT >= 21) {
                builder3.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentIntent(pi).setContentTitle(TITLE).setContentText(CONTENT).setColor(Color.parseColor(COLOR_STR));
                nm.notify(id, builder3.build());
            } else {
                builder3.setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pi).setContentTitle(TITLE).setContentText(CONTENT);
                nm.notify(id, builder3.build());
            }
        }
    }
}
