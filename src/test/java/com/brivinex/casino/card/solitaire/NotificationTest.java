/*
 * Drives the launcher through TableRun to check the alarms set on pause and what their broadcasts
 * produce. Each test calls start(), which saves the singleton's first-notification and first-bonus
 * flags and forces them to true. The test then pauses the controller and reads the scheduled
 * alarms from Robolectric's alarm manager shadow. Alarms are grouped by the receiver their
 * broadcast intent names and sorted by trigger time, and deliver() runs the receiver that the
 * manifest declares and reads back the posted notification. Times count in 6-minute units from
 * local midnight, and restoreStatics afterwards puts back the flags, the notification switch and
 * Constants.accessType.
 */
package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.BaseSwitchGroup;
import com.brivinex.casino.card.solitaire.group.newButton.ButtonWithName;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Reminders and the daily bonus: onPause sets the alarms, the alarm's broadcast reaches the
 * receiver declared in the manifest, the receiver posts its notification, and the tap opens
 * AndroidLauncher, whose checkNotification() reads the extra.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /** 6 minutes, the unit the receivers count their alarm times in. */
    private static final long UNIT = 360_000L;
    /**
     * Day offsets of the six reminders in trigger order. Each is checked at day * 240 units (24
     * hours) plus 190 units (19:00).
     */
    private static final int[] REMINDER_DAYS = {0, 1, 2, 3, 6, 13};

    private TableRun run;
    /**
     * Boxed so that null marks a test that never read the flags and so has nothing to restore.
     */
    private Boolean firstNotification, firstDailyBonus;

    @After
    public void restoreStatics() throws Exception {
        // No run means start() never ran, so nothing was changed.
        if (run == null) return;
        // GamePreferences.singleton outlives the test in this JVM: put back what it held.
        if (firstNotification != null) setFlag("isFirstNotification", firstNotification);
        if (firstDailyBonus != null) setFlag("isFirstDailyBonus", firstDailyBonus);
        // switchNotification toggles, so it is called only when the settings test has left
        // notifications off.
        if (!GamePreferences.singleton.isNotificationOn()) GamePreferences.singleton.switchNotification();
        // A launcher opened by a tapped notification sets this to the notification's type. The
        // next test expects "active" before its own tap.
        Constants.accessType = "active";
    }

    @Test
    public void pauseSchedulesRemindersWhoseNotificationOpensTheGame() throws Exception {
        start();
        long zero = todayZero();
        // Today's 19:00 is 190 units after midnight. Once that has passed, the first reminder
        // falls a day later.
        boolean tomorrow = System.currentTimeMillis() >= zero + 190 * UNIT;

        run.controller.pause();

        List<ScheduledAlarm> reminders = alarms(NewNewNotificationReceiver.class);
        assertEquals(6, reminders.size());
        for (int i = 0; i < reminders.size(); i++) {
            // Day offsets at 19:00 plus 0..54 minutes, a day later once today's 19:00 has passed.
            long from = zero + ((REMINDER_DAYS[i] + (tomorrow ? 1 : 0)) * 240L + 190) * UNIT;
            assertWithin(reminders.get(i), from, 9);
            assertEquals(AlarmManager.RTC_WAKEUP, reminders.get(i).type);
            int id = broadcast(reminders.get(i)).getIntExtra("id", -1);
            // A fresh install's first reminder carries id 0, and the later ones carry an id from 5
            // to 8.
            assertTrue("id " + id, i == 0 ? id == 0 : id >= 5 && id <= 8);
        }
        // The first reminder of a fresh install records its time.
        assertEquals(reminders.get(0).triggerAtTime, GamePreferences.singleton.GetFirstNotificationTime());

        // The fresh-install reminder, id 0, posts under notification id 0.
        Notification posted = deliver(reminders.get(0), 0);
        assertEquals("Blackjack_channel", posted.getChannelId());
        assertEquals("Blackjack", notificationManager().getNotificationChannel("Blackjack_channel").getName());
        assertEquals(R.mipmap.ic_notification, posted.getSmallIcon().getResId());
        assertEquals(R.layout.login_small, posted.contentView.getLayoutId());
        assertEquals(R.layout.login_big, posted.bigContentView.getLayoutId());

        assertTapOpensLauncherWith(posted, "new_notification");

        // Back in the game, onResume cancels every alarm and clears the notifications.
        run.controller.resume();
        // The count covers every receiver, so the bonus alarm must be gone as well.
        assertEquals(0, shadowOf(alarmManager()).getScheduledAlarms().size());
        assertEquals(0, shadowOf(notificationManager()).size());
    }

    @Test
    public void pauseSchedulesDailyBonusWhoseNotificationOpensTheGame() throws Exception {
        start();
        long zero = todayZero();

        run.controller.pause();

        List<ScheduledAlarm> bonus = alarms(NewDailyBonusReceiver.class);
        assertEquals(1, bonus.size());
        // Tomorrow between 17:00 and 18:48, in 12-minute steps.
        ScheduledAlarm alarm = bonus.get(0);
        // 410 units is 41 hours, which is tomorrow at 17:00. The window of 18 units reaches 18:48.
        assertWithin(alarm, zero + 410 * UNIT, 18);
        // The steps are 2 units long, so the offset from 17:00 is a multiple of 12 minutes; for
        // example, 17:36 is 6 units.
        assertEquals(0, (alarm.triggerAtTime - zero - 410 * UNIT) % (2 * UNIT));
        // A fresh install's bonus carries id 0 and records its trigger time as the first bonus
        // time.
        assertEquals(0, broadcast(alarm).getIntExtra("daily_bonus_id", -1));
        assertEquals(alarm.triggerAtTime, GamePreferences.singleton.GetFirstDailyBonusTime());

        Notification posted = deliver(alarm, 0);
        assertEquals("Congratulations_channel", posted.getChannelId());
        assertEquals(R.mipmap.ic_notification, posted.getSmallIcon().getResId());
        assertEquals(R.layout.gift_small, posted.contentView.getLayoutId());
        assertEquals(R.layout.gift_big, posted.bigContentView.getLayoutId());

        assertTapOpensLauncherWith(posted, "new_notidaily");
    }

    @Test
    public void notificationsSwitchedOffInSettingsScheduleNothing() throws Exception {
        start();
        GameStage stage = run.stage();
        // The table takes input once the chip stack has slid in.
        assertTrue(run.runUntil(() -> !stage.getChipStackGroup().hasActions(), 10_000));
        run.tap(stage.getButtonButtons());
        Group menu = stage.getNewButtonDialogGroup();
        assertTrue(run.runUntil(() -> settled(menu), 10_000));
        // The menu entry is the ButtonWithName that holds an "Options" label, found depth first.
        ButtonWithName options = (ButtonWithName) find(menu, a -> a instanceof ButtonWithName
                && find((Group) a, l -> l instanceof Label && ((Label) l).getText().toString().equals("Options")) != null);
        run.tap(options.getButton());
        Group settings = stage.getSettingsDialogGroup();
        assertTrue(run.runUntil(() -> settled(settings), 10_000));
        // The tap turns the stored notification preference off, and restoreStatics turns it back
        // on.
        run.tap(notificationSwitch(settings));
        assertFalse(GamePreferences.singleton.isNotificationOn());

        run.controller.pause();

        // With notifications off, pause sets no alarm at all, neither reminder nor bonus.
        assertEquals(0, shadowOf(alarmManager()).getScheduledAlarms().size());
    }

    @Test
    public void afterTheFirstNotificationRemindersAndBonusPostPlainTexts() throws Exception {
        start();
        // What the loading screen does once the first reminder's and bonus's times have passed.
        GamePreferences.singleton.SetIsFirstNotification();
        GamePreferences.singleton.SetIsFirstDailyBonus();
        long firstNotificationTime = GamePreferences.singleton.GetFirstNotificationTime();
        long firstBonusTime = GamePreferences.singleton.GetFirstDailyBonusTime();
        long zero = todayZero();
        boolean tomorrow = System.currentTimeMillis() >= zero + 190 * UNIT;

        run.controller.pause();

        List<ScheduledAlarm> reminders = alarms(NewNewNotificationReceiver.class);
        int firstId = broadcast(reminders.get(0)).getIntExtra("id", -1);
        // Once the first notification is past, the first reminder carries a text id from 1 to 4.
        assertTrue("id " + firstId, firstId >= 1 && firstId <= 4);
        // The first-notification time recorded earlier is left as it was.
        assertEquals(firstNotificationTime, GamePreferences.singleton.GetFirstNotificationTime());
        // Text ids 1..8 post text[id - 1] under id - 1, with the app name as title.
        Notification text = deliver(reminders.get(0), firstId - 1);
        assertEquals("Blackjack", text.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(text.extras.getCharSequence(Notification.EXTRA_TEXT).toString().isEmpty());
        assertNotNull(text.getLargeIcon());
        assertNull(text.contentView);
        // The last reminder is delivered too, under its own id - 1, so a later text is also seen
        // to post.
        int laterId = broadcast(reminders.get(5)).getIntExtra("id", -1);
        deliver(reminders.get(5), laterId - 1);

        ScheduledAlarm bonus = alarms(NewDailyBonusReceiver.class).get(0);
        // After the first bonus, the bonus carries id 1 and posts the plain gift text under
        // notification id 1.
        assertEquals(1, broadcast(bonus).getIntExtra("daily_bonus_id", -1));
        assertEquals(firstBonusTime, GamePreferences.singleton.GetFirstDailyBonusTime());
        Notification gift = deliver(bonus, 1);
        assertEquals("Congratulations_channel", gift.getChannelId());
        assertEquals("Congratulations", gift.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("BlackJack has gifted you Chips!", gift.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(gift.getLargeIcon());

        // The other time-of-day choice moves every reminder one day on.
        NewNewNotificationReceiver.cancelAll(run.launcher);
        // add's flag moves every reminder one day on when true, as the expected times below show.
        NewNewNotificationReceiver.add(run.launcher, !tomorrow);
        reminders = alarms(NewNewNotificationReceiver.class);
        assertEquals(6, reminders.size());
        for (int i = 0; i < reminders.size(); i++) {
            // The offsets flip: a run before 19:00 now expects day + 1, and a run after 19:00
            // expects the base day.
            assertWithin(reminders.get(i), zero + ((REMINDER_DAYS[i] + (tomorrow ? 0 : 1)) * 240L + 190) * UNIT, 9);
        }
    }

    private void start() throws Exception {
        run = new TableRun();
        // These tests need the table reached and notifications on.
        assertTrue(run.atTable);
        assertTrue(GamePreferences.singleton.isNotificationOn());
        firstNotification = getFlag("isFirstNotification");
        firstDailyBonus = getFlag("isFirstDailyBonus");
        // As on a fresh install, whatever earlier tests in this JVM left in the singleton.
        setFlag("isFirstNotification", true);
        setFlag("isFirstDailyBonus", true);
    }

    /**
     * Taps the notification (sends its content intent), then builds AndroidLauncher with the
     * intent that was started, as Android does for the tap.
     */
    private void assertTapOpensLauncherWith(Notification posted, String type) throws Exception {
        posted.contentIntent.send();
        // Idling the main looper lets the activity start from the pending intent be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("notification"));
        // Before the launcher is built, accessType still holds the value restoreStatics sets.
        // Creating the launcher must change it to the type.
        assertEquals("active", Constants.accessType);
        Robolectric.buildActivity(AndroidLauncher.class, started).create();
        assertEquals(type, Constants.accessType);
    }

    /** The alarm's broadcast, handed to the receiver the manifest declares for it. */
    private Notification deliver(ScheduledAlarm alarm, int notificationId) throws Exception {
        Intent intent = broadcast(alarm);
        Application app = RuntimeEnvironment.getApplication();
        // The receiver class comes from the manifest entry for the intent's component, so a
        // receiver missing from the manifest fails here.
        String receiver = app.getPackageManager().getReceiverInfo(intent.getComponent(), 0).name;
        ((BroadcastReceiver) Class.forName(receiver).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        // The caller passes the id the receiver is expected to post under.
        Notification posted = shadowOf(notificationManager()).getNotification(notificationId);
        assertNotNull("notification " + notificationId, posted);
        return posted;
    }

    private static Intent broadcast(ScheduledAlarm alarm) {
        // Only broadcast pending intents pass. An alarm that would start an activity or a service
        // fails here.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private List<ScheduledAlarm> alarms(Class<? extends BroadcastReceiver> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            // The component's class name separates the reminder alarms from the bonus alarm.
            if (broadcast(alarm).getComponent().getClassName().equals(receiver.getName())) found.add(alarm);
        }
        // Sorting by trigger time lines the list index up with REMINDER_DAYS.
        found.sort(Comparator.comparingLong(a -> a.triggerAtTime));
        return found;
    }

    private static void assertWithin(ScheduledAlarm alarm, long from, int units) {
        long t = alarm.triggerAtTime;
        // The window is inclusive: from through from + units * UNIT.
        assertTrue("alarm at " + t + " not in " + from + "+" + units + " units", t >= from && t <= from + units * UNIT);
        // The alarm must fall on a whole 6-minute step from the window's start.
        assertEquals(0, (t - from) % UNIT);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) run.launcher.getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) run.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static long todayZero() {
        // Midnight today in the default time zone, the base that every alarm time is checked
        // against.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private static boolean settled(Group dialog) {
        // A dialog counts as settled once it is on the stage and has no action still running.
        return dialog.getStage() != null && !dialog.hasActions();
    }

    /** The switch beside the "Notification" label. */
    private static Actor notificationSwitch(Group settings) {
        Actor label = find(settings, a -> a instanceof Label && ((Label) a).getText().toString().equals("Notification"));
        Actor nearest = null;
        // Of the label's siblings, the switch whose y lies closest to the label's is chosen; on a
        // tie the first one found is kept.
        for (Actor a : label.getParent().getChildren()) {
            if (a instanceof BaseSwitchGroup && (nearest == null
                    || Math.abs(a.getY() - label.getY()) < Math.abs(nearest.getY() - label.getY()))) nearest = a;
        }
        return nearest;
    }

    private static Actor find(Group root, Predicate<Actor> match) {
        // The search is depth first, testing a parent before its children, and returns the first
        // match.
        for (Actor a : root.getChildren()) {
            if (match.test(a)) return a;
            if (a instanceof Group) {
                Actor inner = find((Group) a, match);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    private static boolean getFlag(String name) throws Exception {
        // Reflection reaches the private flag fields on the singleton, so start() can set
        // fresh-install values and restoreStatics can undo them.
        Field f = GamePreferences.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(GamePreferences.singleton);
    }

    private static void setFlag(String name, boolean value) throws Exception {
        Field f = GamePreferences.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setBoolean(GamePreferences.singleton, value);
    }
}
