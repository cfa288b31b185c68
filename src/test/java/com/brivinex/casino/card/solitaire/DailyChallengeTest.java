/*
 * Robolectric tests of the daily challenge, reached from the table's menu. Helpers search the
 * actor tree for shown labels (button, shows) and tap a control only when ready. A control is
 * ready when it and every parent are visible, touchable, opaque and free of timed actions.
 * savedGame seeds the preferences file the program reads at start. slots builds the dash-separated
 * 31-day strings used by the daily keys. Tests seed a saved game, start a TableRun, open the daily
 * table, then check what GamePreferences holds.
 */
package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.DailyPlayDialogGroup;
import com.brivinex.casino.card.solitaire.group.DailyProgressGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.newButton.ButtonWithName;
import com.brivinex.casino.card.solitaire.group.newButton.NewButtonDialogGroup;
import com.brivinex.casino.card.solitaire.screen.DailyScreen;
import com.brivinex.casino.card.solitaire.screen.GameScreen;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DailyChallengeTest {

    /** The saved game the program reads at start; values put here are read as a saved game's. */
    public static SharedPreferences.Editor savedGame() {
        // Mode 0 is Context.MODE_PRIVATE. Edits must be committed before a TableRun starts to be
        // read as the saved game.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com_brivinex_casino_card_solitaire.prefs", 0).edit();
    }

    /** The shown control whose label reads text (the button of a named menu button). */
    public static Actor button(Group root, String text) {
        for (Actor child : root.getChildren()) {
            // Hidden children and everything under them are skipped, so a hidden copy of a label
            // never matches.
            if (!child.isVisible()) continue;
            if (child instanceof Label && text.contentEquals(((Label) child).getText())) {
                // Inside a ButtonWithName the control is its own button, not the label's nearest
                // ancestor with listeners.
                if (root instanceof ButtonWithName) return ((ButtonWithName) root).getButton();
                Actor control = child;
                while (control != null && control.getListeners().size == 0) control = control.getParent();
                return control;
            }
            if (child instanceof Group) {
                Actor found = button((Group) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown label under root reads text. */
    public static boolean shows(Group root, String text) {
        for (Actor child : root.getChildren()) {
            if (!child.isVisible()) continue;
            if (child instanceof Label && text.contentEquals(((Label) child).getText())) return true;
            if (child instanceof Group && shows((Group) child, text)) return true;
        }
        return false;
    }

    /** Shown, tappable and done moving in (only libGDX's timed actions count as moving). */
    public static boolean ready(Actor actor) {
        if (actor == null || actor.getStage() == null) return false;
        for (Actor a = actor; a != null; a = a.getParent()) {
            // Any ancestor that is hidden, untouchable or partly transparent (for example
            // mid-fade) makes the actor not ready.
            if (!a.isVisible() || a.getTouchable() == Touchable.disabled || a.getColor().a < 1) return false;
            for (Action action : a.getActions()) {
                // ParallelAction and DelegateAction count as timed. RepeatAction is excluded, so a
                // repeating effect does not hold readiness back.
                boolean timed = action instanceof TemporalAction || action instanceof ParallelAction
                        || action instanceof DelegateAction && !(action instanceof RepeatAction);
                // Actions on the stage root are ignored, so an animation on the root never blocks
                // a tap.
                if (timed && a != actor.getStage().getRoot()) return false;
            }
        }
        return true;
    }

    /** Waits for the control labelled text under root and taps it. */
    public static void tapWhenReady(TableRun run, Group root, String text) {
        // The text doubles as the assertion message, naming the control that never became ready.
        assertTrue(text, run.runUntil(() -> ready(button(root, text)), 10_000));
        run.tap(button(root, text));
    }

    /** Plays the bet on the table to its end: Don't insure, Stand, until done holds. */
    private static boolean playOut(TableRun run, GameStage stage, BooleanSupplier done) {
        // On each frame this taps whichever of Don't and Stand is ready, then checks done. The
        // 40-second limit covers the whole hand.
        return run.runUntil(() -> {
            for (String text : new String[] {"Don't", "Stand"}) {
                Actor control = button(stage.getRoot(), text);
                if (ready(control)) run.tap(control);
            }
            return done.getAsBoolean();
        }, 40_000);
    }

    static <T extends Actor> T find(Group root, Class<T> type) {
        return QuestTest.find(root, type, t -> true);
    }

    /**
     * Builds 31 dash-terminated fields, with value at position day and 0 everywhere else. slots(3,
     * 9) gives "0-0-9-0-...-0-".
     */
    private static String slots(int day, int value) {
        StringBuilder slots = new StringBuilder();
        for (int i = 1; i <= 31; i++) slots.append(i == day ? value : 0).append('-');
        return slots.toString();
    }

    @Test
    public void menuDailyChallengeLastRoundCompletesDatePaysMilestoneAndReturnsToTable() {
        // A saved game at level 5 that has played 9 of today's 10 rounds and completed one date.
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based here, which matches the month in the keys below.
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        // dailyNum holds rounds played per date (9 today). daily holds each date's state: 2 is the
        // value calendarPlaysAPastDateOfAnEarlierMonth sees after starting a date, and completion
        // gives 1.
        savedGame().putInt("level", 5)
                .putString("dailyNum-" + year + "-" + month, slots(day, 9))
                .putString("daily-" + year + "-" + month, slots(day, 2))
                .putInt("nowDailyComplete", 1)
                .commit();
        TableRun run = new TableRun();
        GameStage daily = playDailyFromMenu(run);
        // The progress bar starts from the seeded 9 rounds.
        assertEquals(9, find(daily.getRoot(), DailyProgressGroup.class).getProgress());

        assertTrue(run.runUntil(() -> ready(daily.getChipStackGroup()), 10_000));
        // The first chip of the stack is bet before Deal is tapped.
        run.tap(((ChipWithShadowGroup) daily.getChipStackGroup().getChipImageActors().first()).getChipImageGroup());
        tapWhenReady(run, daily.getRoot(), "Deal");
        // The hand counts as played out once the calendar dialog comes to the top of the daily
        // stage's dialogs.
        assertTrue(playOut(run, daily, () -> daily.dialogs.peek() instanceof DailyPlayDialogGroup));

        // The date is complete and the second completion reaches the first milestone: 1000 chips.
        DailyPlayDialogGroup calendar = (DailyPlayDialogGroup) daily.dialogs.peek();
        // Completing the date sets today's state to 1 and the round count to 10, and raises the
        // completion count from the seeded 1 to 2.
        assertEquals(1, GamePreferences.singleton.getDailyState(year, month, day));
        assertEquals(10, GamePreferences.singleton.getDailyNum(year, month, day));
        assertEquals(2, GamePreferences.singleton.getNowDailyComplete());
        assertTrue(GamePreferences.singleton.getCompleteTodayDaily());
        assertTrue(run.runUntil(() -> shows(calendar, "Tap to claim"), 10_000));
        long chips = GamePreferences.singleton.getChips();
        // The tap lands on the dark mask around the shown reward.
        run.gpu.tap(calendar.getStage().getViewport(), 100, 200);
        assertEquals(chips + 1000, GamePreferences.singleton.getChips());

        tapWhenReady(run, calendar, "Continue");
        // Continue leaves the daily screen and goes back to the normal table's GameScreen.
        assertTrue(run.runUntil(() -> run.game.getScreen() instanceof GameScreen, 5_000));
    }

    /** Menu, then the daily panel's Play: the daily table's stage. */
    private static GameStage playDailyFromMenu(TableRun run) {
        GameStage table = run.stage();
        // getButtonButtons opens the menu, NewButtonDialogGroup, whose Play switches to the daily
        // screen.
        assertTrue(run.runUntil(() -> ready(table.getButtonButtons()), 10_000));
        run.tap(table.getButtonButtons());
        tapWhenReady(run, table.getNewButtonDialogGroup(), "Play");
        assertTrue(run.runUntil(() -> run.game.getScreen() instanceof DailyScreen, 5_000));
        // The daily table has its own GameStage, separate from run.stage().
        return ((DailyScreen) run.game.getScreen()).getGameStage();
    }

    @Test
    public void menuOffersDailyChallengeFromLevelFive() {
        savedGame().putInt("level", 4).commit();
        TableRun run = new TableRun();
        GameStage table = run.stage();
        assertTrue(run.runUntil(() -> ready(table.getButtonButtons()), 10_000));
        run.tap(table.getButtonButtons());
        NewButtonDialogGroup menu = table.getNewButtonDialogGroup();
        // The Quests button serves as the signal that the menu is built, since at level 4 no daily
        // entry appears to wait for.
        assertTrue(run.runUntil(() -> ready(button(menu, "Quests")), 5_000));
        // isDailyButtonShow is static state on NewButtonDialogGroup, so it is read only after the
        // menu has built.
        assertFalse(NewButtonDialogGroup.isDailyButtonShow);
        assertFalse(shows(menu, "Daily Challenge"));
    }

    @Test
    public void calendarPlaysAPastDateOfAnEarlierMonth() {
        // A player who started last month.
        Calendar start = Calendar.getInstance();
        // Steps back one month; Calendar rolls January back to December of the previous year.
        start.add(Calendar.MONTH, -1);
        int year = start.get(Calendar.YEAR), month = start.get(Calendar.MONTH);
        // The start date is the 1st of that month, earlier than the 3rd played below.
        savedGame().putInt("level", 5).putInt("startYear", year).putInt("startMonth", month).putInt("startDate", 1).commit();
        TableRun run = new TableRun();
        GameStage daily = playDailyFromMenu(run);

        // The X at the daily table's top right opens the calendar; its left arrow shows last month.
        Actor x = null;
        for (Actor child : daily.getResizeGroup().getChildren()) {
            // The X is taken as the resize group's CommonButtonGroup lying right of x = 360. If
            // there are several, the last one wins.
            if (child instanceof CommonButtonGroup && child.getX() > 360) x = child;
        }
        Actor close = x;
        assertTrue(run.runUntil(() -> ready(close), 10_000));
        run.tap(close);
        assertTrue(run.runUntil(() -> daily.dialogs.peek() instanceof DailyPlayDialogGroup, 5_000));
        DailyPlayDialogGroup.DailyCalendar calendar = find(daily.dialogs.peek(), DailyPlayDialogGroup.DailyCalendar.class);
        // The month bar is the calendar's second child, and its third child is the left arrow.
        // These indexes follow the layout order.
        Group monthBar = (Group) calendar.getChildren().get(1);
        assertTrue(run.runUntil(() -> ready(monthBar.getChildren().get(2)), 5_000));
        run.tap(monthBar.getChildren().get(2));
        // The header reads the month's full name, a comma, then the year, with no space.
        String monthName = Day.monthName[month] + "," + year;
        assertTrue(shows(calendar, monthName));

        // Taps the day labelled 3, then the Play of the dialog that opens on top.
        tapWhenReady(run, calendar, "3");
        tapWhenReady(run, daily.dialogs.peek(), "Play");
        assertTrue(run.runUntil(() -> daily.dialogs.isEmpty(), 5_000));
        // Starting the past date stores state 2 for it. The progress group then shows that date's
        // abbreviated month and day.
        assertEquals(2, GamePreferences.singleton.getDailyState(year, month, 3));
        DailyProgressGroup progress = find(daily.getRoot(), DailyProgressGroup.class);
        assertTrue(shows(progress, Day.abridgeMonthName[month]));
        assertTrue(shows(progress, "3"));
    }
}
