/*
 * Schedules six reminder alarms spread over the coming days and, when each fires, posts a
 * notification that opens AndroidLauncher. add walks the days table and places each alarm 19 h to
 * 19.9 h into its day offset from Day.getTodayZero. It encodes the message to show in the intent
 * extra "id": 0 for the first-ever reminder's custom login layout, 1–4 for the first slot
 * otherwise, and 5–8 for later slots. onReceive maps ids 1–8 onto the text table. cancelAll
 * removes all six alarms by rebuilding their request codes and clears the app's notifications.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;

import java.util.Random;

public class NewNewNotificationReceiver extends BroadcastReceiver {
    /**
     * Indices 0–3 serve the first slot and 4–7 the later slots, reached through ids 1–8 minus one
     * in onReceive, so the table needs all eight entries.
     */
    private static final String[] text = {"Believe in yourself, you can beat the dealer.", "The free chips are ready for you! What are you waiting for?", "Tap here to start hammering out your blackjack skills!", "Take your chances. Can you get a good hand?", "Play Blackjack and have a wonderful time!", "It's been a long time! Come back and play with fun!", "Blackjack game is always here waiting for you.", "Are you ready to challenge the dealer in Blackjack?"};
    /**
     * Day offsets of the six alarms from the base, each one more when isTomorrow is true; the
     * index doubles as the alarm's request code, and cancelAll loops over the same length.
     */
    private static final int[] days = {0, 1, 2, 3, 6, 13};
    private static String ColorStr = "#096e75";

    /**
     * Each slot uses its index as request code, so calling add again replaces all six alarms
     * instead of stacking them. A failure stops the loop and is only printed, and slots already
     * set stay scheduled.
     */
    public static void add(Context context, boolean isTomorrow) {
        try {
            long currentTimeMillis_Fail;
            int random_fail;
            System.currentTimeMillis();
            Random random = new Random();
            MersenneTwister mersenneTwister = new MersenneTwister();
            long todayZero = Day.getTodayZero();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                // The preference only selects which generator draws the 0–9 jitter and the message
                // id; the time formula is the same in both branches.
                if (GamePreferences.singleton.isDnaSetRandomSeed()) {
                    // One day is 240 steps of 6 minutes, and 190 steps is 19 h.
                    currentTimeMillis_Fail = (((long) (days[i] + (isTomorrow ? 1 : 0))) * 240) + 190;
                    random_fail = mersenneTwister.nextInt(10);
                } else {
                    currentTimeMillis_Fail = (((long) (days[i] + (isTomorrow ? 1 : 0))) * 240) + 190;
                    random_fail = random.nextInt(10);
                }
                // Each unit is 360,000 ms (6 minutes). For example, days[4] = 6 with isTomorrow
                // true and a draw of 5 gives (7 × 240 + 190 + 5) × 360,000 = 675,000,000 ms, which
                // is 7 days and 19.5 h after the base.
                long millis_3 = todayZero + (((currentTimeMillis_Fail + ((long) random_fail)) * 3600) * 100);
                Intent intent = new Intent(context, NewNewNotificationReceiver.class).setAction(AndroidLauncher.class.getName());
                // Only the first slot can carry id 0, and only while GetIsFirstNotification is
                // true, when its time is saved as well; otherwise that slot gets 1–4 and later
                // slots get 5–8.
                if (GamePreferences.singleton.isDnaSetRandomSeed()) {
                    if (i == 0) {
                        if (GamePreferences.singleton.GetIsFirstNotification()) {
                            GamePreferences.singleton.SetFirstNotificationTime((long) millis_3);
                            intent.putExtra("id", 0);
                        } else {
                            intent.putExtra("id", mersenneTwister.nextInt(4) + 1);
                        }
                    } else {
                        intent.putExtra("id", mersenneTwister.nextInt(4) + 5);
                    }
                } else if (i == 0) {
                    if (GamePreferences.singleton.GetIsFirstNotification()) {
                        GamePreferences.singleton.SetFirstNotificationTime((long) millis_3);
                        intent.putExtra("id", 0);
                    } else {
                        intent.putExtra("id", random.nextInt(4) + 1);
                    }
                } else {
                    intent.putExtra("id", random.nextInt(4) + 5);
                }
                // Type 0 is RTC_WAKEUP; 134217728 is FLAG_UPDATE_CURRENT, with FLAG_IMMUTABLE
                // (67108864) added on API 23+.
                alarmManager.set(0, millis_3, Build.VERSION.SDK_INT >= 23 ? PendingIntent.getBroadcast(context, i, intent, 67108864 | 134217728) : PendingIntent.getBroadcast(context, i, intent, 134217728));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rebuilt intents carry "id" = i rather than the scheduled message id, which still matches
     * because extras are not compared. 268435456 is FLAG_NO_CREATE, so only existing
     * PendingIntents are looked up.
     */
    public static void cancelAll(Context context) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.cancel(makePendingIntent(context, i, 67108864 | 268435456));
                } else {
                    alarmManager.cancel(makePendingIntent(context, i, 268435456));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap; Bitmap.createBitmap
     * rejects zero or negative sizes, which a drawable without an intrinsic size reports.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bm;
    }

    /**
     * 68,400,000 ms is 19 h, equal to the 190 × 360,000 ms floor of a slot's offset, so this is
     * the earliest a day-0 slot can fire when isTomorrow is false.
     */
    public static long getFirstNotificationTime() {
        return Day.getTodayZero() + 68400000;
    }

    /**
     * Matches add's intents by component, action and request code i.
     */
    private static PendingIntent makePendingIntent(Context context, int i, int flag) {
        Intent intent = new Intent(context, NewNewNotificationReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id", i);
        return PendingIntent.getBroadcast(context, i, intent, flag);
    }

    /**
     * Channel id and name both come from the app_name string, so all reminders share one channel.
     * Id 0 gets the login layouts; any other id gets a text message with the app icon as large
     * icon.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PendingIntent pi;
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent2 = new Intent(context, AndroidLauncher.class);
            intent2.putExtra("notification", "new_notification");
            // The timestamp URI keeps this content intent distinct from those of earlier
            // notifications, since data is part of intent matching.
            intent2.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            if (Build.VERSION.SDK_INT >= 23) {
                pi = PendingIntent.getActivity(context, 0, intent2, 67108864 | 134217728);
            } else {
                pi = PendingIntent.getActivity(context, 0, intent2, 134217728);
            }
            int id = intent.getIntExtra("id", 0);
            String app_name = context.getResources().getString(R.string.app_name);
            String CHANNEL_ID = app_name + "_channel";
            if (id == 0) {
                if (Build.VERSION.SDK_INT >= 26) {
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, app_name, 3));
                    Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
                    builder.setContentIntent(pi);
                    builder.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor(ColorStr));
                    builder.setAutoCancel(true);
                    builder.setCustomContentView(new RemoteViews(context.getPackageName(), R.layout.login_small));
                    builder.setCustomBigContentView(new RemoteViews(context.getPackageName(), R.layout.login_big));
                    nm.notify(id, builder.build());
                } else {
                    NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context);
                    if (Build.VERSION.SDK_INT >= 21) {
                        builder2.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor(ColorStr));
                    } else {
                        builder2.setSmallIcon(R.mipmap.ic_launcher);
                    }
                    builder2.setContentIntent(pi);
                    builder2.setAutoCancel(true);
                    builder2.setCustomContentView(new RemoteViews(context.getPackageName(), R.layout.login_small));
                    builder2.setCustomBigContentView(new RemoteViews(context.getPackageName(), R.layout.login_big));
                    nm.notify(id, builder2.build());
                }
            } else {
                // Text ids start at 1; the notification is posted under the shifted id
                id--;
                // Ids 1–4 read text[0..3] and ids 5–8 read text[4..7]; an id above 8 would fall
                // outside the table and end in the catch block.
                String contextTitle = text[id];
                // The application icon is drawn into a bitmap because the setLargeIcon calls below
                // are given a Bitmap.
                Bitmap bitmap = getBitmapFromDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                if (Build.VERSION.SDK_INT >= 26) {
                    // Re-creating a channel id that already exists keeps the user's settings for
                    // it.
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, app_name, 3));
                    Notification.Builder smallIcon = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.ic_notification).setLargeIcon(bitmap).setContentIntent(pi).setContentTitle(app_name).setContentText(contextTitle).setColor(Color.parseColor(ColorStr));
                    nm.notify(id, smallIcon.build());
                    return;
                }
                NotificationCompat.Builder builder3 = new NotificationCompat.Builder(context);
                if (Build.VERSION.SDK_INT >= 21) {
                    builder3.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(bitmap).setContentIntent(pi).setContentTitle(app_name).setContentText(contextTitle).setColor(Color.parseColor(ColorStr));
                    nm.notify(id, builder3.build());
                } else {
                    builder3.setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pi).setContentTitle(app_name).setContentText(contextTitle);
                    nm.notify(id, builder3.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
