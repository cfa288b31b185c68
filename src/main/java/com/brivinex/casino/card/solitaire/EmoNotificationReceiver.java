/*
 * Schedules a run of five reminder alarms and turns each alarm broadcast into a notification. add
 * sets one RTC_WAKEUP alarm per entry of days, with request codes 0 to 4, each carrying an "id"
 * and a "type" extra. onReceive uses type to choose between the activity tables and the
 * no-activity tables, and id to index them, with one custom-layout case. cancelAll clears posted
 * notifications and rebuilds the same five PendingIntents to cancel the alarms. The string tables
 * are static, so their texts exist before any method runs.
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
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.brivinex.casino.card.solitaire.util.GamePreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

//用于接收通知
public class EmoNotificationReceiver extends BroadcastReceiver {

    //通知的标题
    private static final String[] textActivityTitle = new String[]{
            "Blackjack",
            getEmo(0x2728) + "ACE RICH" + getEmo(0x2728),
            "Blackjack",
            "Blackjack",
            "Blackjack",
            "Blackjack",
            "Blackjack",
            "Blackjack",
            "Blackjack"

    };
    //通知的内容
    private static final String[] textActivityContext = new String[]{
            getEmo(0x1f3c6) + "Winner Winner Chicken Dinner!" + getEmo(0x1f3c6),
            "Take your chances. Can you get a heater?",
            "Your favorite table is set!" + getEmo(0x2660),
            "Your favorite table is already available!",
            getEmo(0x1f3b2) + "Wrap up your day with a lucky run!",
            " Casino is ready for you!Will you accept it?",
            getEmo(0x1f30e) + "Only a few more hands to unlock ",
            getEmo(0x2764) + "Time for blackjack night!" + getEmo(0x2666),
            "Tap here to test your skills!"
    };
    //无活动的标题
    private static final String[] textNoActivityTitle = new String[]{
            getEmo(0x1f3b0) + "SPIN TO WIN" + getEmo(0x2663 ),
            "Blackjack",
            "Blackjack",
            "Blackjack",
            getEmo(0x1f389) + "Daily Login" + getEmo(0x1f389),
            getEmo(0x2728) + "WE MISS YOU" + getEmo(0x2728),
    };
    /**
     * Has six entries, like the no-activity titles, so ids 0 to 5 index both tables. Type 1 alarms
     * use 0 to 4, and the type 2 alarm uses 5 or 6.
     */
    private static final String[] textNoActivityContext = new String[]{
            "Your daily spin is ready!",
            "Ready to win? A new daily quest is starting!" + getEmo(0x2666),
            getEmo(0x1f381) + "Don’t miss your login reward today!",
            "Daily spin is ready. Try your luck and play now!",
            "Your forgot something...",
            "Come back to win!",


    };


    /**
     * Day offsets from today for the five alarms. An offset's position in this array is also its
     * alarm's request code, so add and cancelAll must loop over the same length.
     */
    private static final int[] days = new int[]{0, 2, 4, 5, 8};

    /**
     * Accent colour for the text notifications; the login layout case passes the same value as a
     * literal.
     */
    private static String ColorStr = "#096e75";

    /**
     * Cancels every notification this app has posted and each alarm add scheduled. The alarms are
     * matched on component, action and request code, which makePendingIntent rebuilds; extras take
     * no part in the match.
     */
    public static void cancelAll(Context context) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                if (Build.VERSION.SDK_INT >= 23) {
                    am.cancel(makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                } else {
                    am.cancel(makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB bitmap that serves as the large
     * icon. A drawable without a positive intrinsic size makes createBitmap throw, and the catch
     * in onReceive absorbs that.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    /**
     * Turns a Unicode code point into a string; code points above 0xFFFF become a surrogate pair
     * of two chars. The static tables call this during class initialization.
     */
    private static String getEmo(int codePoint) {
        final char[] chars = Character.toChars(codePoint);
        return new String(chars);
    }


    /**
     * 19 hours in milliseconds is 68,400,000, which fits in the int product before it is added to
     * the long midnight value.
     */
    public static long getFirstNotificationTime() {
        //第一次的时间，为第一天的 19：00
        return getTodayZero() + 1000 * (60 * 60 * 19);
    }

    /**
     * Midnight at the start of the current day in the device's default time zone, as epoch
     * milliseconds.
     */
    private static long getTodayZero() {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        //当前日期的0时
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime().getTime();
    }

    /**
     * Builds the broadcast PendingIntent for request code i with the same component and action
     * that add uses, so cancelAll can address those alarms.
     */
    private static PendingIntent makePendingIntent(final Context context, int i, int flag) {
        return android.app.PendingIntent.getBroadcast(
                context, i,
                new Intent(context, EmoNotificationReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id", i),
                flag);
    }

    //type为false时为活动期间，true时为没有活动
    public static void add(final Context context, boolean type) {
        //创建闹钟
        try {
            Random rand = new Random();
            long todayZero = getTodayZero();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //为了保证type=1时，notification不会全是一样
            Set<Integer> notificationIndexRandomFlag = new HashSet<>();
            // day shifts only the first alarm: with type true that alarm fires one day later.
            // Every later alarm uses its days offset alone.
            int day = type ? 1 : 0;
            for (int i = 0; i < days.length; i++) {
                if (i == 0) {
                    day = type ? 1 : 0;
                } else {
                    day = 0;
                }
                //当天19点起加随机时间
                long triggerTime = todayZero + 3600 * 100L * (190 + rand.nextInt(20) + (days[i] + day) * 240);

                Intent intent = new Intent(context, EmoNotificationReceiver.class).setAction(AndroidLauncher.class.getName());
                int index;
                if (i == 0) {
                    if (!type) {
                        // In the activity period the first alarm may use any of the nine activity
                        // texts, but index 6 is redrawn while the player's level is 80 or more.
                        index = rand.nextInt(9);
                        while (index == 6 && GamePreferences.singleton.getLevel() >= 80) {
                            index = rand.nextInt(9);
                        }
                        intent.putExtra("id", index);
                        intent.putExtra("type", 0);
                    } else {
                        // Without an activity, the first alarm takes one of the first five
                        // no-activity texts and records it so later alarms avoid it.
                        index = rand.nextInt(5);
                        intent.putExtra("id", index);
                        notificationIndexRandomFlag.add(index);
                        intent.putExtra("type", 1);
                    }
                } else if (i == 4) {
                    // The last alarm is type 2 with id 5 or 6. In onReceive, id 6 shows the custom
                    // login layout and id 5 shows the matching no-activity text.
                    index = rand.nextInt(2);
                    intent.putExtra("id", index + 5);
                    intent.putExtra("type", 2);
                } else {
                    // The middle alarms draw from 0 to 4 until they hit an unused value. At most
                    // four values are ever taken, so a free one always remains and the loop ends.
                    index = rand.nextInt(5);
                    while (notificationIndexRandomFlag.contains(index)) {
                        index = rand.nextInt(5);
                    }
                    notificationIndexRandomFlag.add(index);
                    intent.putExtra("id", index);
                    intent.putExtra("type", 1);
                }
                System.out.println("EmoNotificationReceiver:" + intent.getIntExtra("id", 0) + ";" + intent.getIntExtra("type", 0));
                if (Build.VERSION.SDK_INT >= 23) {
                    // Request code i with FLAG_UPDATE_CURRENT means a repeated add replaces each
                    // alarm and its extras instead of adding more. FLAG_IMMUTABLE is only passed
                    // from API 23.
                    am.set(AlarmManager.RTC_WAKEUP, triggerTime, android.app.PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, triggerTime, android.app.PendingIntent.getBroadcast(context, i, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送通知
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("com_brivinex_casino_card_solitaire.prefs", Context.MODE_PRIVATE);

            // Missing extras default to 0, which selects the first activity text.
            int notificationType = intent.getIntExtra("type", 0);
            int id = intent.getIntExtra("id", 0);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent launchIntent = new Intent(context, AndroidLauncher.class);
            launchIntent.putExtra("notification", "new_notification");
            // A data URI that differs on each delivery makes each launch intent distinct, so the
            // shared request code 0 does not fold it into an earlier PendingIntent.
            launchIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));


            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= 23) {
                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The app name stays the title only for type 1 or 2 with id 6 or more; add produces
            // that only for the login layout case.
            String title = context.getResources().getString(R.string.app_name);
            if (notificationType == 0) {
                title = textActivityTitle[id];
            } else if (id < 6) {
                title = textNoActivityTitle[id];
            }
            // On API 26 and later the channel id comes from the title, so each distinct title gets
            // its own channel. Creating a channel that already exists is not an error.
            String ChannelId = title + "_channel";

            // The login reminder uses the login_small and login_big layouts in place of a title
            // and text.
            if (notificationType == 2 && id == 6) {
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel notificationChannel = new NotificationChannel(ChannelId, title, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                    Notification.Builder builder = new Notification.Builder(context, ChannelId);
                    builder.setContentIntent(pendingIntent);
                    builder.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor("#096e75"));
                    builder.setAutoCancel(true);
                    RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.login_small);
                    builder.setCustomContentView(customView);
                    RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.login_big);
                    builder.setCustomBigContentView(bigView);
                    Notification notification = builder.build();
                    // The notification id is the text index, so a new notification with the same
                    // id replaces the one already shown.
                    notificationManager.notify(id, notification);
                } else {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    if (Build.VERSION.SDK_INT >= 21) {
                        builder.setSmallIcon(R.mipmap.ic_notification).setColor(Color.parseColor("#096e75"));
                    } else {
                        builder.setSmallIcon(R.mipmap.ic_launcher);
                    }
                    builder.setContentIntent(pendingIntent);
                    builder.setAutoCancel(true);
                    RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.login_small);
                    builder.setCustomContentView(customView);
                    RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.login_big);
                    builder.setCustomBigContentView(bigView);
                    Notification notification = builder.build();
                    notificationManager.notify(id, notification);
                }
            } else {
                String text;
                if (notificationType == 0) {
                    text = textActivityContext[id];
                    if (id == 5) {
                        // Prefixes a city chosen by the stored casinoTheme value 0 to 5; any other
                        // value leaves the text as it is.
                        int casinoTheme = prefs.getInt("casinoTheme", 0);
                        switch (casinoTheme) {
                            case 5:
                                text = "Las Vegas" + text;
                                break;
                            case 4:
                                text = "Macau" + text;
                                break;
                            case 3:
                                text = "Singapore" + text;
                                break;
                            case 2:
                                text = "Atlantic City" + text;
                                break;
                            case 1:
                                text = "Monte Carlo" + text;
                                break;
                            case 0:
                                text = "London" + text;
                                break;
                            default:
                                break;
                        }
                    } else if (id == 6) {
                        // Here the city is appended, and the mapping is shifted by one from the
                        // prefix case: theme 0 gives Monte Carlo and 4 gives Las Vegas. Theme 5,
                        // or any other value, adds nothing.
                        int casinoTheme = prefs.getInt("casinoTheme", 0);
                        switch (casinoTheme) {
                            case 4:
                                text = text + "Las Vegas";
                                break;
                            case 3:
                                text = text + "Macau";
                                break;
                            case 2:
                                text = text + "Singapore";
                                break;
                            case 1:
                                text = text + "Atlantic City";
                                break;
                            case 0:
                                text = text + "Monte Carlo";
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Types 1 and 2 share the no-activity texts; a type 2 alarm reaching this
                    // branch always has id 5.
                    text = textNoActivityContext[id];
                }

                ApplicationInfo info = context.getApplicationInfo();
                // The large icon is drawn from the application's launcher icon.
                Bitmap largeIcon = getBitmapFromDrawable(info.loadIcon(context.getPackageManager()));

                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel notificationChannel = new NotificationChannel(ChannelId, title, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                    Notification.Builder builder = new Notification.Builder(context, ChannelId);
                    builder.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(largeIcon).setContentIntent(pendingIntent).setContentTitle(title).setContentText(text).setColor(Color.parseColor(ColorStr));
                    Notification notification = builder.build();
                    notificationManager.notify(id, notification);
                } else {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    if (Build.VERSION.SDK_INT >= 21) {
                        builder.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(largeIcon).setContentIntent(pendingIntent).setContentTitle(title).setContentText(text).setColor(Color.parseColor(ColorStr));
                    } else {
                        // Below API 21 only the launcher icon, content intent, title and text are
                        // set.
                        builder.setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent).setContentTitle(title).setContentText(text);
                    }
                    Notification notification = builder.build();
                    notificationManager.notify(id, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
