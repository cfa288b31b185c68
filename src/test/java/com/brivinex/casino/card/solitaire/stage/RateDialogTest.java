/*
 * Checks when the rate prompt shows after a won blackjack. playedBefore writes a start date of
 * today into the saved preferences before start(), and the game reads that as an earlier launch.
 * blackjack() fixes the next deal with Card.resetCardStack, bets 10, stands through finishHand and
 * checks the payout. The first test also puts a recording helper into MainGame's static
 * doodleHelper field by reflection, after start() and before the Rate tap, so that the tap's
 * popupClose event reaches the recorder.
 */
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

import com.brivinex.casino.card.solitaire.DoodleHelperAndroid;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rate prompt after a blackjack.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void blackjackOnALaterDayOffersRateAndRateIsRemembered() throws ReflectiveOperationException {
        // The start date is committed before start() so that loading reads it as a saved game.
        playedBefore().commit();
        TableRun run = start();
        GameStage stage = run.stage();

        blackjack(run);
        // finishHand stops once any dialog other than the quest dialog opens, so the rate dialog
        // is already on top here.
        assertSame(stage.rateDialogGroup, stage.dialogs.peek());
        // The prompt is recorded for this day bracket.
        assertEquals(0, GamePreferences.singleton.getCheckRateDay());

        List<Object> closed = new ArrayList<>();
        recordClosed(run, closed);
        tapWhenSettled(run, labelled(stage.rateDialogGroup, "Rate"));
        // canBack turns true again once the table takes a new bet, which shows the round and the
        // prompt are both over.
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty() && stage.canBack, 5_000));
        assertTrue(GamePreferences.singleton.isHasRate());
        // The closed event reports the Rate tap as a success.
        assertEquals(Collections.singletonList("success"), closed);
    }

    @Test
    public void noRateOnTheFirstLaunch() {
        TableRun run = start();
        // No start date is saved here, so the game takes this as its first launch and shows no
        // prompt.
        blackjack(run);
        assertTrue(run.stage().dialogs.isEmpty());
    }

    @Test
    public void noRateTwiceInOneDayBracket() {
        // A bracket value of 0 is what the first test reads after a prompt has been shown, so the
        // game treats this bracket as already prompted.
        playedBefore().putInt("check_rate_day", 0).commit();
        TableRun run = start();
        blackjack(run);
        assertTrue(run.stage().dialogs.isEmpty());
    }

    /** Puts in a platform helper that keeps the condition of each popupClose event. */
    private static void recordClosed(TableRun run, List<Object> conditions) throws ReflectiveOperationException {
        // The field is static, so it is read and set with a null target.
        Field helper = MainGame.class.getDeclaredField("doodleHelper");
        helper.setAccessible(true);
        // The override does not call super, so while this helper is in place events are only
        // recorded and are not passed on.
        helper.set(null, new DoodleHelperAndroid(run.launcher) {
            @Override
            public void dDna(String eventName, DDnaEvent.CallBackHandler handler, DDnaEvent.Pair... pairs) {
                for (DDnaEvent.Pair pair : pairs) {
                    // Only the value of the "condition" pair of a popupClose event is kept; all
                    // other events and pairs are ignored.
                    if (eventName.equals("popupClose") && pair.getKey().equals("condition")) conditions.add(pair.getValue());
                }
            }
        });
    }

    /** A saved game first started today, on an earlier launch. */
    private static SharedPreferences.Editor playedBefore() {
        // The dash-separated date string splits into year, month and day, written under the three
        // start keys in that order.
        String[] today = Day.getNowYearMonth().split("-");
        return savedGame().putInt("startYear", Integer.parseInt(today[0]))
                .putInt("startMonth", Integer.parseInt(today[1]))
                .putInt("startDate", Integer.parseInt(today[2]));
    }

    /** Plays a hand dealt as ace and ten against a dealer five, until the round ends. */
    private static void blackjack(TableRun run) {
        // The balance is read before the bet is taken off.
        long chips = GamePreferences.singleton.getChips();
        assertTrue(Card.resetCardStack("21_5"));
        startHand(run, 10);
        // Worked example for the payout check below: the bet of 10 is taken off and 25 comes back,
        // so the balance ends 15 higher.
        finishHand(run);
        // Blackjack pays 2.5 times the bet back.
        assertEquals(chips + 15, GamePreferences.singleton.getChips());
    }
}
