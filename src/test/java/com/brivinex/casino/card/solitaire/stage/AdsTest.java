/*
 * Checks when interstitials and the banner are requested, through DoodleAds' static counters. A
 * player with two saved games gets the banner at start and an interstitial after the fifth round.
 * A new save gets neither after one hand. The store hides the banner while it is open. The flags
 * are static, so noBannerYet clears bannerShown before each test, and interstitialsShown is read
 * before a hand and compared after it.
 */
package com.brivinex.casino.card.solitaire.stage;

import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.back;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.playHand;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.savedGame;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.start;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.tapWhenSettled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivinex.casino.card.solitaire.TableRun;
import com.doodlemobile.helper.DoodleAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Interstitial and banner requests through the ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void noBannerYet() {
        // bannerShown is static and outlives a test in this JVM, so each test starts with it off.
        DoodleAds.bannerShown = false;
    }

    @Test
    public void fifthRoundShowsAnInterstitialAndAPlayerOfTwoGamesSeesTheBanner() {
        savedGame().putInt("totalGames", 2).commit();
        TableRun run = start();
        GameStage stage = run.stage();
        assertTrue(DoodleAds.bannerShown);
        // Four rounds already played at this table.
        stage.ADRounds = 4;
        int shown = DoodleAds.interstitialsShown;

        playHand(run, 10);

        assertEquals(shown + 1, DoodleAds.interstitialsShown);
        assertEquals(0, stage.ADRounds);
        assertTrue(DoodleAds.bannerShown);
    }

    @Test
    public void firstRoundsShowNeitherInterstitialNorBanner() {
        TableRun run = start();
        int shown = DoodleAds.interstitialsShown;

        playHand(run, 10);

        assertEquals(shown, DoodleAds.interstitialsShown);
        // With no saved games, one hand brings no interstitial and the banner stays off.
        assertFalse(DoodleAds.bannerShown);
    }

    @Test
    public void storeHidesTheBannerWhileOpen() {
        savedGame().putInt("totalGames", 2).commit();
        TableRun run = start();
        GameStage stage = run.stage();

        tapWhenSettled(run, stage.getTopBarGroup());
        assertSame(stage.storeDialogGroup, stage.dialogs.peek());
        // Opening the store from the top bar turns the banner off.
        assertFalse(DoodleAds.bannerShown);

        // The store takes Back once its items have come in.
        assertTrue(run.runUntil(() -> !stage.storeDialogGroup.hasActions(), 5_000));
        back(run);
        // Back restores the banner at once, before the store has left the dialog stack.
        assertTrue(DoodleAds.bannerShown);
        assertTrue(run.runUntil(() -> !stage.dialogs.contains(stage.storeDialogGroup), 5_000));
    }
}
