package com.brivinex.casino.card.solitaire.stage;

import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.finishHand;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.labelled;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.savedGame;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.start;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.startHand;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.tapWhenSettled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rate prompt after a blackjack.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void blackjackOnALaterDayOffersRateAndRateIsRemembered() {
        playedBefore().commit();
        TableRun run = start();
        GameStage stage = run.stage();

        blackjack(run);
        assertSame(stage.rateDialogGroup, stage.dialogs.peek());
        // The prompt is recorded for this day bracket.
        assertEquals(0, GamePreferences.singleton.getCheckRateDay());

        tapWhenSettled(run, labelled(stage.rateDialogGroup, "Rate"));
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty() && stage.canBack, 5_000));
        assertTrue(GamePreferences.singleton.isHasRate());
    }

    @Test
    public void noRateOnTheFirstLaunch() {
        TableRun run = start();
        blackjack(run);
        assertTrue(run.stage().dialogs.isEmpty());
    }

    @Test
    public void noRateTwiceInOneDayBracket() {
        playedBefore().putInt("check_rate_day", 0).commit();
        TableRun run = start();
        blackjack(run);
        assertTrue(run.stage().dialogs.isEmpty());
    }

    /** A saved game first started today, on an earlier launch. */
    private static SharedPreferences.Editor playedBefore() {
        String[] today = Day.getNowYearMonth().split("-");
        return savedGame().putInt("startYear", Integer.parseInt(today[0]))
                .putInt("startMonth", Integer.parseInt(today[1]))
                .putInt("startDate", Integer.parseInt(today[2]));
    }

    /** Plays a hand dealt as ace and ten against a dealer five, until the round ends. */
    private static void blackjack(TableRun run) {
        long chips = GamePreferences.singleton.getChips();
        assertTrue(Card.resetCardStack("21_5"));
        startHand(run, 10);
        finishHand(run);
        // Blackjack pays 2.5 times the bet back.
        assertEquals(chips + 15, GamePreferences.singleton.getChips());
    }
}
