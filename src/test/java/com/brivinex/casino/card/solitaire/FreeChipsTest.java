/*
 * These tests check that chips earned by reward video reach the balance from the store's Free
 * button, from the earn-chips offer shown after the store closes, and from the refill offered
 * after a lost round. Each test drives a TableRun with taps and waits for frames. The static
 * DoodleAds flags decide whether a video is ready and whether it is skipped. Some tests write
 * saved-game values before the TableRun is built so that the table starts from them. The balance
 * is read from GamePreferences.singleton before the tap and compared with it afterwards.
 */
package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.DailyChallengeTest.button;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.ready;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.savedGame;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.tapWhenReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.group.ChipRefillDialogGroup;
import com.brivinex.casino.card.solitaire.group.EarnChipsDialogGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.store.PurchaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.store.StoreDialogGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.doodlemobile.helper.DoodleAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeChipsTest {

    /**
     * The ad flags are static and outlive the test, so a test that turns them off would change the
     * tests that follow it.
     */
    @After
    public void videoWatched() {
        DoodleAds.skipVideo = false;
        DoodleAds.videoReady = true;
    }

    /**
     * This opens the store, waits for its close button to take taps, closes it, and waits for the
     * earn-chips offer to top the dialog stack. Either wait fails the test after 5,000.
     */
    private static EarnChipsDialogGroup closeStoreForOffer(TableRun run) {
        StoreDialogGroup store = StoreTest.openStore(run);
        assertTrue(run.runUntil(() -> ready(StoreTest.closeButton(store)), 5_000));
        run.tap(StoreTest.closeButton(store));
        assertTrue(run.runUntil(() -> run.stage().dialogs.peek() instanceof EarnChipsDialogGroup, 5_000));
        return (EarnChipsDialogGroup) run.stage().dialogs.peek();
    }

    @Test
    public void storeFreeButtonVideoCreditsChips() {
        TableRun run = new TableRun();
        StoreDialogGroup store = StoreTest.openStore(run);
        // The balance is read after the store opens, so only the video's credit is measured.
        long chips = GamePreferences.singleton.getChips();

        tapWhenReady(run, store, "Free");
        // 2000 chips, times 1 below level 8, shown in the "You Got" dialog.
        assertTrue(run.runUntil(() -> run.stage().dialogs.peek() instanceof PurchaseDialogGroup, 5_000));
        assertEquals(chips + 2000, GamePreferences.singleton.getChips());
        // The store is already off the dialog stack while "You Got" shows.
        assertFalse(run.stage().dialogs.contains(store));

        // Collect closes it; the top bar then shows the balance, credited once.
        tapWhenReady(run, run.stage().dialogs.peek(), "Collect");
        assertTrue(run.runUntil(() -> run.stage().dialogs.isEmpty(), 5_000));
        // The condition never holds, so this only runs the table for a fixed span, letting the top
        // bar's count settle and any second credit land.
        run.runUntil(() -> false, 1_500);
        assertEquals(chips + 2000, GamePreferences.singleton.getChips());
        assertTrue(DailyChallengeTest.shows(run.stage().getTopBarGroup(), GamePreferences.singleton.getFormatNumText(chips + 2000)));
    }

    @Test
    public void freeWithoutReadyVideoTipsAndKeepsStoreOpen() {
        // This is set before the TableRun is built, so the table starts with no video to show.
        DoodleAds.videoReady = false;
        TableRun run = new TableRun();
        StoreDialogGroup store = StoreTest.openStore(run);
        long chips = GamePreferences.singleton.getChips();

        tapWhenReady(run, store, "Free");
        run.runUntil(() -> false, 1_000);
        // A tips dialog with a stage is on screen.
        assertTrue(run.stage().getTipsDialog().getStage() != null);
        assertSame(store, run.stage().dialogs.peek());
        assertEquals(chips, GamePreferences.singleton.getChips());
    }

    @Test
    public void skippedVideoGivesNoChips() {
        // The video is closed before its end, which withholds the reward.
        DoodleAds.skipVideo = true;
        TableRun run = new TableRun();
        StoreDialogGroup store = StoreTest.openStore(run);
        long chips = GamePreferences.singleton.getChips();

        tapWhenReady(run, store, "Free");
        // Even a skipped video closes the store.
        assertTrue(run.runUntil(() -> run.stage().dialogs.isEmpty(), 5_000));
        run.runUntil(() -> false, 1_000);
        assertEquals(chips, GamePreferences.singleton.getChips());
        assertTrue(run.stage().dialogs.isEmpty());
    }

    @Test
    public void earnChipsOfferAfterClosingStorePaysForVideo() {
        TableRun run = new TableRun();
        EarnChipsDialogGroup offer = closeStoreForOffer(run);
        // The balance is read once the offer shows, after the store has come and gone.
        long chips = GamePreferences.singleton.getChips();

        tapWhenReady(run, offer, "Collect");
        assertTrue(run.runUntil(() -> run.stage().dialogs.peek() instanceof PurchaseDialogGroup, 5_000));
        assertEquals(chips + 2000, GamePreferences.singleton.getChips());
    }

    @Test
    public void earnChipsOfferAfterDailyVideoLimitOnlyCountsDown() {
        // 76 videos already watched today.
        savedGame().putLong("lastPlayDayZero", Day.getTodayZero()).putInt("todayShowVideoTimes", 76).commit();
        TableRun run = new TableRun();
        EarnChipsDialogGroup offer = closeStoreForOffer(run);
        // This gives the offer time to build its countdown text.
        run.runUntil(() -> false, 1_000);

        assertNull(button(offer, "Collect"));
        assertTrue(DailyChallengeTest.shows(offer, "Next reward video\navailable in"));
    }

    @Test
    public void lostLastChipsAfterTenGamesOfferRefillForVideo() {
        // Ten games played today, 10 chips left, the game already rated.
        savedGame().putLong("lastPlayDayZero", Day.getTodayZero()).putInt("totalGamesToday", 10)
                .putInt("totalGames", 10).putLong("chips", 10).putBoolean("hasRate", true).commit();
        TableRun run = new TableRun();
        GameStage table = run.stage();
        ChipImageGroup ten = ((ChipWithShadowGroup) table.getChipStackGroup().getChipImageActors().first()).getChipImageGroup();
        assertEquals(10, ten.getNum());
        // Bet more than half the chips and hit to the end until a lost round leaves fewer chips than the bet.
        for (int round = 0; round < 4 && !(table.dialogs.peek() instanceof ChipRefillDialogGroup); round++) {
            assertTrue(run.runUntil(() -> ready(ten), 15_000));
            while (2 * table.getOurRoleGroup().getBetChips() <= GamePreferences.singleton.getChips()) run.tap(ten);
            tapWhenReady(run, table.getRoot(), "Deal");
            run.runUntil(() -> false, 500);
            // Each frame taps "Don't" and "Hit" when they are ready, so the hand keeps drawing
            // until it ends. The wait ends on a dialog, a ready Deal, or a tappable chip.
            run.runUntil(() -> {
                for (String text : new String[] {"Don't", "Hit"}) {
                    Actor control = button(table.getRoot(), text);
                    if (ready(control)) run.tap(control);
                }
                return !table.dialogs.isEmpty() || ready(button(table.getRoot(), "Deal")) || ready(ten);
            }, 40_000);
            // This waits briefly for a dialog that comes after the round settles.
            run.runUntil(() -> !table.dialogs.isEmpty(), 1_500);
        }
        // The message names whatever dialog is on top if it is not the refill.
        assertTrue(String.valueOf(table.dialogs.peek()), table.dialogs.peek() instanceof ChipRefillDialogGroup);
        assertFalse(GamePreferences.singleton.isDailyChipRefill());
        long chips = GamePreferences.singleton.getChips();

        tapWhenReady(run, table.dialogs.peek(), "Collect");
        // The refill pays the round's loss, at least 3,000.
        assertTrue(run.runUntil(() -> GamePreferences.singleton.getChips() > chips, 5_000));
        assertEquals(chips + 3000, GamePreferences.singleton.getChips());
    }
}
