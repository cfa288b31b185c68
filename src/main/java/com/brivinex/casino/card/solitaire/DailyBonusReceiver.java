/*
 * Schedules, cancels and delivers a daily chip-bonus notification. add sets a one-shot wake-up
 * alarm whose PendingIntent targets this receiver. When the alarm fires, onReceive posts a
 * notification that opens AndroidLauncher. cancel rebuilds a matching PendingIntent to drop the
 * alarm and clears the app's notifications. Nothing here sets the alarm again, so add must be
 * called again for the next day.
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
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;

import java.util.Date;
import java.util.Random;

public class DailyBonusReceiver extends BroadcastReceiver {
	public static final String DAILY_BONUS_KEY = "daily_bonus_key";
	private static final String DAILY_BONUS_ID = "daily_bonus_id";
	private static final int DAILY_BONUS_VALUE = 1000;
	private static final String TAG = "DailyBonusReceiver";
	private static final int ID = 0;
	private static final String TITLE = "Congratulations";
	private static final String CONTENT = "BlackJack has gifted you Chips!";
	private static final String COLOR_STR = "#096e75";

	public static void add(Context context) {
		try {
			long today = Day.getTodayZero();
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			int offset;
			// offset counted in steps of 6 minutes (3600 * 100 ms)
			offset = 410 + (GamePreferences.singleton.isDnaSetRandomSeed() ? new MersenneTwister().nextInt(10) : new Random()
					.nextInt(10)) * 2;
			// nextInt(10) gives r from 0 to 9, so the offset runs from 410 to 428. The alarm
			// therefore lands 41 h to 42.8 h after Day.getTodayZero(), in 12-minute steps. For r =
			// 5 the offset is 420, which is exactly 42 h.
			long dailyBonusTime = today + offset * 3600L * 100L;
			Log.i(TAG, "Send Bonus ID : " + ID + ", Time : " + new Date(dailyBonusTime));
			Intent intent = new Intent(context, DailyBonusReceiver.class);
			intent.setAction(AndroidLauncher.class.getName());
			intent.putExtra(DAILY_BONUS_ID, ID);
			// The same request code, action and component are rebuilt in cancel so the alarm can
			// be found there. Because this PendingIntent matches any earlier one, am.set replaces
			// a pending alarm instead of adding a second.
			PendingIntent sender = PendingIntent.getBroadcast(context, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, dailyBonusTime, sender);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancel(Context context) {
		try {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted, not only the bonus one.
			mNotificationManager.cancelAll();
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, DailyBonusReceiver.class);
			intent.setAction(AndroidLauncher.class.getName());
			intent.putExtra(DAILY_BONUS_ID, ID);
			PendingIntent sender = PendingIntent.getBroadcast(context, ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(sender);
			Log.i(TAG, "Cancel BONUS ID : " + ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent activityIntent = new Intent(context, AndroidLauncher.class);
		activityIntent.putExtra("notification", "noti_daily");
		// A data URI built from the current time makes each activity intent distinct. getActivity
		// therefore creates a fresh PendingIntent instead of updating a shared one.
		activityIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
		PendingIntent activity = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The ID extra becomes the notification id, so a later bonus replaces the earlier
		// notification instead of stacking.
		int id = intent.getIntExtra(DAILY_BONUS_ID, 0);

		// From API 26 a channel is required. Creating the same channel id again on each delivery
		// changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			NotificationChannel channel = new NotificationChannel(
					TITLE + "_channel",
					TITLE,
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);

			Notification.Builder notificationBuilder = new Notification.Builder(context,TITLE + "_channel");
			notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
					.setContentIntent(activity)
					.setContentTitle(TITLE)
					.setContentText(CONTENT)
					.setColor(Color.parseColor(COLOR_STR));
			notificationManager.notify(id, notificationBuilder.build());
		} else {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= 21) {
				builder.setSmallIcon(R.mipmap.ic_notification)
						.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
						.setContentIntent(activity)
						.setContentTitle(TITLE)
						.setContentText(CONTENT)
						.setColor(Color.parseColor(COLOR_STR));
				notificationManager.notify(id, builder.build());
			} else {
				// Below API 21 the notification carries only the launcher icon, with no large icon
				// or accent colour.
				builder.setSmallIcon(R.mipmap.ic_launcher)
						.setContentIntent(activity)
						.setContentTitle(TITLE)
						.setContentText(CONTENT);
				notificationManager.notify(id, builder.build());
			}
		}
		Log.i(TAG, "onReceive");
	}

}
