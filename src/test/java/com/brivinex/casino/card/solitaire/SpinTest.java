package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.DailyChallengeTest.button;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.ready;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.savedGame;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.tapWhenReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.group.newButton.NewButtonDialogGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {
    /** The plates' prizes by slot, 45 degrees apart; slots 3 and 7 pay only as big wins. */
    private static final long[] FREE_PLATE = {300, 6000, 2500, 30000, 700, 4000, 1200, 10000};
    private static final long[] VIDEO_PLATE = {500, 8500, 3000, 100000, 900, 5500, 1500, 30000};
    /** The slot under the pointer when the last spin stopped. */
    private static int landedSlot;

    /** Opens the wheel from the table's menu. */
    private static SpinDialogGroup openWheel(TableRun run) {
        GameStage table = run.stage();
        assertTrue(run.runUntil(() -> ready(table.getButtonButtons()), 10_000));
        run.tap(table.getButtonButtons());
        tapWhenReady(run, table.getNewButtonDialogGroup(), "Spins");
        assertTrue(run.runUntil(() -> table.dialogs.peek() instanceof SpinDialogGroup, 3_000));
        return table.getSpinDialogGroup();
    }

    /** Taps the spin button labelled text and collects the prize; answers the chips won. */
    private static long spinAndCollect(TableRun run, SpinDialogGroup wheel, String text) {
        long chips = GamePreferences.singleton.getChips();
        tapWhenReady(run, wheel, text);
        assertTrue(run.runUntil(() -> ready(button(wheel, "Collect")), 25_000));
        long won = GamePreferences.singleton.getChips() - chips;
        // The plate (in the wheel group's scaled group) has stopped with the prize's slot under
        // the pointer.
        Group plate = (Group) ((Group) ((Group) wheel.getChildren().get(2)).getChildren().get(2)).getChildren().get(0);
        landedSlot = Math.round(((-plate.getRotation()) % 360 + 360) % 360 / 45) % 8;
        run.tap(button(wheel, "Collect"));
        return won;
    }

    @Test
    public void menuWheelFreeDailySpinThenVideoSpin() {
        savedGame().putInt("level", 3).commit();
        TableRun run = new TableRun();
        SpinDialogGroup wheel = openWheel(run);

        long won = spinAndCollect(run, wheel, "Spin");
        assertEquals(FREE_PLATE[landedSlot], won);
        assertTrue(landedSlot != 3 && landedSlot != 7);
        assertFalse(GamePreferences.singleton.isSpinTodayFirst());
        assertEquals(20, GamePreferences.singleton.getSpinADAgainTimes());

        won = spinAndCollect(run, wheel, "Spin Again");
        assertEquals(VIDEO_PLATE[landedSlot], won);
        assertTrue(landedSlot != 3 && landedSlot != 7);
        assertEquals(19, GamePreferences.singleton.getSpinADAgainTimes());
        // The top bar counts each prize once: it shows the balance.
        assertTrue(run.runUntil(() -> DailyChallengeTest.shows(run.stage().getTopBarGroup(),
                GamePreferences.singleton.getFormatNumText(GamePreferences.singleton.getChips())), 3_000));
    }

    @Test
    public void thirdBigWinOfFreeWheelPaysThirtyThousand() {
        // Three chip refills since the last big win make the free spin a big win; two big wins
        // of 10,000 were paid before.
        savedGame().putInt("level", 3).putInt("showChipRefillTimesNew", 3).putInt("bigWinTimes10K", 2).commit();
        TableRun run = new TableRun();
        SpinDialogGroup wheel = openWheel(run);

        assertEquals(30_000, spinAndCollect(run, wheel, "Spin"));
        assertEquals(3, landedSlot);
        assertEquals(0, GamePreferences.singleton.getBigWinTimes10K());
        assertEquals(0, GamePreferences.singleton.getShowChipRefillTimes());
    }

    @Test
    public void fifthVideoSpinClosesWheelUntilTheHourIsUp() {
        // Today's free spin and four video spins are done, the last one just now.
        savedGame().putInt("level", 3).putLong("lastSpinDayZero", Day.getTodayZero())
                .putLong("lastSpinTimeNew", System.currentTimeMillis()).putInt("spinADAgainTimes", 16).commit();
        TableRun run = new TableRun();
        GameStage table = run.stage();
        SpinDialogGroup wheel = openWheel(run);

        long won = spinAndCollect(run, wheel, "Spin Again");
        assertEquals(VIDEO_PLATE[landedSlot], won);
        assertEquals(15, GamePreferences.singleton.getSpinADAgainTimes());
        // The wheel closes with the menu under it.
        assertTrue(run.runUntil(() -> table.dialogs.isEmpty(), 5_000));

        // The menu's wheel button now waits out the hour: a tap opens no wheel.
        assertTrue(run.runUntil(() -> ready(table.getButtonButtons()), 5_000));
        run.tap(table.getButtonButtons());
        NewButtonDialogGroup menu = table.getNewButtonDialogGroup();
        tapWhenReady(run, menu, "Spins");
        run.runUntil(() -> false, 500);
        assertSame(menu, table.dialogs.peek());
    }

    @Test
    public void returningPlayersFirstStartOfTheDayOpensFreeWheel() {
        savedGame().putInt("level", 3).putBoolean("isFirstPlay", false).commit();
        TableRun run = new TableRun();
        GameStage table = run.stage();
        assertTrue(run.runUntil(() -> table.dialogs.peek() instanceof SpinDialogGroup, 5_000));
        assertTrue(run.runUntil(() -> ready(button(table.getSpinDialogGroup(), "Spin")), 5_000));
    }
}
