/*
 * Schedules a batch of local reminder notifications with AlarmManager and shows them when the
 * alarms fire. add sets one wake-up alarm per entry of days, each at a randomized time around
 * 19:00 local, and puts a message index into the broadcast intent. onReceive reads that index
 * back, picks the text and posts a notification that opens AndroidLauncher. cancelAll rebuilds the
 * same broadcast PendingIntents by request code to remove pending alarms, and clears notifications
 * already shown. days fixes how many alarms exist, and text must cover every index add can
 * produce.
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
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Eight messages: add sends index 0 to 3 for the first alarm and 4 to 7 for the later ones,
     * and onReceive falls back to index 0 for anything outside the array.
     */
    private static String[] text = {
            "Believe in yourself, you can beat the dealer.",
            "The free chips are ready for you! What are you waiting for?",
            "Tap here to start hammering out your blackjack skills!",
            "Take your chances. Can you get a good hand?",
            "Play Blackjack and have a wonderful time!",
            "It's been a long time! Come back and play with fun!",
            "Blackjack game is always here waiting for you.",
            "Are you ready to challenge the dealer in Blackjack?"};
    /**
     * Day offsets of the six alarms, counted from today or from tomorrow when add gets firstDate;
     * cancelAll relies on this length to know which request codes to cancel.
     */
    private static int[] days = {0, 1, 2, 3, 6, 13};
    /**
     * Accent color of the notification, parsed by Color.parseColor on each post.
     */
    private static String ColorStr = "#096e75";

    /**
     * Schedules the alarms, with firstDate shifting every alarm one day later. Any exception is
     * printed and the remaining alarms in the loop are skipped.
     */
    public static void add(Context context, boolean firstDate) {
        try {
            long st = System.currentTimeMillis();
            Random rand = new Random();
            MersenneTwister SecRandom = new MersenneTwister();

            // Trigger times are offsets from local midnight of the current day, so an alarm whose
            // time has already passed today fires right away, as AlarmManager does with past
            // times.
            long todayZeroTime = getTodayZero();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                long time;

                // 240 units of 6 minutes make a day; 190 units is 19:00
                if (GamePreferences.singleton.isDnaSetRandomSeed()) {
                    // Example: i = 3 (day offset 3), firstDate true and a random 5 give 190 + 5 +
                    // 240 * 4 = 1155 units of 360000 ms, which is four days after midnight at
                    // 19:30.
                    time = 3600 * 100L * (190 + SecRandom.nextInt(10) + 240 * (days[i] + (firstDate ? 1 : 0)));
                } else {
                    // Same formula with java.util.Random; either way the random part adds 0 to 54
                    // minutes in 6-minute steps.
                    time = 3600 * 100L * (190 + rand.nextInt(10) + 240 * (days[i] + (firstDate ? 1 : 0)));
                }
                long triggerTime = todayZeroTime + time;
                Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date(triggerTime) + ":dayoffset:" + (firstDate ? 1 : 0));
                PendingIntent pendingIntent;
                // The action and target class must match makePendingIntent's intent so that
                // cancelAll refers to the same alarms; extras are not part of that match.
                Intent intent = new Intent(context, NotificationReceiver.class)
                        .setAction(AndroidLauncher.class.getName());
                if (GamePreferences.singleton.isDnaSetRandomSeed()) {
                    if (i == 0) {
                        intent.putExtra("id", SecRandom.nextInt(4));
                    } else {
                        intent.putExtra("id", SecRandom.nextInt(4) + 4);
                    }
                } else {
                    if (i == 0) {
                        intent.putExtra("id", rand.nextInt(4));
                    } else {
                        intent.putExtra("id", rand.nextInt(4) + 4);
                    }
                }

                // Request code i keeps the six PendingIntents distinct, and a later add reuses
                // each one with FLAG_UPDATE_CURRENT so it carries the new extras while set
                // replaces that alarm's earlier time.
                pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when the alarm
                // fires.
                am.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes everything add scheduled plus any notifications on screen; an exception is printed
     * and ends the loop.
     */
    public static void cancelAll(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                // Rebuilds the PendingIntent for request code i; its id extra differs from what
                // add stored, but extras do not affect matching, so am.cancel removes the alarm
                // that add set.
                PendingIntent intent = makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(intent);
                Log.i("Notification", "cancel notify id=" + i + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap, used as the large
     * notification icon.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap output = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return output;
    }

    /**
     * Today's 19:00 local time, the base of add's formula without the random minutes or the day
     * offset.
     */
    public static long getFirstNotificationTime() {
        long todayZero = getTodayZero();
        return todayZero + 190 * 3600L * 100L;
    }

    /**
     * Local midnight in the default time zone, found by zeroing the time fields of the current
     * date.
     */
    private static long getTodayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * Builds a broadcast PendingIntent that matches add's in request code, target class and
     * action, with id as the extra.
     */
    private static PendingIntent makePendingIntent(Context context, int id, int flag) {
        return PendingIntent.getBroadcast(context, id,
                new Intent(context, NotificationReceiver.class)
                        .setAction(AndroidLauncher.class.getName())
                        .putExtra("id", id), flag);
    }

    /**
     * Runs when an alarm fires, turning the id extra into a message posted under a notification id
     * equal to that index, so a later alarm with the same index replaces the earlier notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent(context, AndroidLauncher.class);
        notifyIntent.putExtra("notification", "notification");
        // A data URI holding the current time makes this intent differ from earlier ones, so
        // getActivity with request code 0 creates a new PendingIntent instead of updating the one
        // held by an older notification.
        notifyIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A missing extra gives 0, the first message.
        int id = intent.getIntExtra("id", 0);
        String title = context.getResources().getString(R.string.app_name);
        // The channel id comes from the app name, so every post reuses the same channel.
        String channelId = title + "_channel";

        String msg = text[0];
        if (id >= 0 && id < text.length) {
            msg = text[id];
        }

        ApplicationInfo ai = context.getApplicationInfo();
        Drawable drawable = ai.loadIcon(context.getPackageManager());
        Bitmap drawableBitmap = getBitmapFromDrawable(drawable);

        // From Android O a notification needs a channel, and creating one with an existing id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, title, importance);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
                    .setLargeIcon(drawableBitmap)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title).setContentText(msg)
                    .setColor(Color.parseColor(ColorStr));
            notificationManager.notify(id, notificationBuilder.build());
        } else {
            // Before O the compat builder is used; the colored accent and large icon are set only
            // from Lollipop, while older versions get the launcher icon instead.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
                        .setLargeIcon(drawableBitmap)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title).setContentText(msg)
                        .setColor(Color.parseColor(ColorStr));
                notificationManager.notify(id, notificationBuilder.build());
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title).setContentText(msg);
                notificationManager.notify(id, notificationBuilder.build());
            }
        }

        Log.i("Notification", "onReceive" + text.toString());
    }
}
