package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.BaseButtonGroup;
import com.brivinex.casino.card.solitaire.group.DealButtonsGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonsGroup;
import com.brivinex.casino.card.solitaire.group.StopAutoDealButtonGroup;
import com.brivinex.casino.card.solitaire.group.chip.BetGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipStackGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MathCompute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * The table's jobs played as the player plays them, one test each: chips, Deal, the play, hint
 * and Stop buttons tapped (Deal held) through libGDX's input on the running program. Hands that
 * need given cards get a shoe stored as the game stores it (card counts per rank and suit).
 */
@RunWith(RobolectricTestRunner.class)
public class HandPlayTest {

    @Test
    public void betClearAndDealTakesTheBetAndShowsPlayButtons() {
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();
        ChipImageGroup chip = firstChip(run);
        long balance = GamePreferences.singleton.getChips();
        // Sixes only: no blackjack or dealer ace ends the round before the play buttons show.
        loadShoe(6);

        run.tap(chip);
        run.tap(chip);
        assertEquals(2 * chip.getNum(), stage.getOurRoleGroup().getBetChips());
        DealButtonsGroup deal = shown(stage, DealButtonsGroup.class);
        assertNotNull(deal);
        run.tap(button(deal, "Clear"));
        assertEquals(0, stage.getOurRoleGroup().getBetChips());
        assertTrue(run.runUntil(() -> shown(stage, DealButtonsGroup.class) == null && stage.getChipStackGroup().isTouchable(), 5_000));

        run.tap(chip);
        assertTrue(run.runUntil(() -> shown(stage, DealButtonsGroup.class) != null, 5_000));
        run.tap(button(shown(stage, DealButtonsGroup.class), "Deal"));
        assertEquals(balance - chip.getNum(), GamePreferences.singleton.getChips());
        assertNotNull(playButtons(run));
        assertEquals(2, stage.getOurRoleGroup().getCardsNum());
        assertEquals(2, stage.getDealerGroup().getCardsNum());
    }

    @Test
    public void splitPairPlaysBothHandsAgainstTheDealerAndPaysEachWin() {
        TableRun run = new TableRun();
        ChipImageGroup chip = firstChip(run);
        // A shoe of eights: 8-8 against a dealer 8, who draws to 24 and busts.
        loadShoe(8);
        long bet = chip.getNum();
        long balance = GamePreferences.singleton.getChips();
        deal(run, chip);

        PlayButtonsGroup play = playButtons(run);
        run.tap(button(play, "Split"));
        assertEquals(balance - 2 * bet, GamePreferences.singleton.getChips());
        run.tap(button(playButtons(run), "Stand"));
        run.tap(button(playButtons(run), "Stand"));

        assertTrue(run.runUntil(() -> run.stage().getDealerGroup().isBust(), 20_000));
        assertTrue(run.runUntil(() -> shown(run.stage(), DealButtonsGroup.class) != null, 20_000));
        assertEquals(balance + 2 * bet, GamePreferences.singleton.getChips());
    }

    @Test
    public void hintShowsTheStrategyMoveAndAutoHintShowsItUnasked() {
        TableRun run = new TableRun();
        ChipImageGroup chip = firstChip(run);
        // Tens: 20 against a dealer 10, where the table says Stand.
        loadShoe(10);
        deal(run, chip);
        PlayButtonsGroup play = playButtons(run);
        assertFalse(((PlayButtonGroup) button(play, "Stand")).isHint());
        run.tap(hintButton(play));
        assertTrue(((PlayButtonGroup) button(play, "Stand")).isHint());
        assertFalse(((PlayButtonGroup) button(play, "Hit")).isHint());

        GamePreferences.singleton.switchAutoHint();
        try {
            run.tap(button(play, "Stand"));
            deal(run, chip);
            PlayButtonGroup stand = (PlayButtonGroup) button(playButtons(run), "Stand");
            assertFalse(stand.isHint());
            assertTrue(run.runUntil(stand::isHint, 5_000));
        } finally {
            if (GamePreferences.singleton.isAutoHintOn()) GamePreferences.singleton.switchAutoHint();
        }
    }

    @Test
    public void holdingDealDealsEachRoundUntilStopIsTapped() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        ChipImageGroup chip = firstChip(run);
        loadShoe(10);
        long bet = chip.getNum();
        long balance = GamePreferences.singleton.getChips();
        run.tap(chip);
        assertTrue(run.runUntil(() -> shown(stage, DealButtonsGroup.class) != null, 5_000));
        longPress(run, button(shown(stage, DealButtonsGroup.class), "Deal"));
        StopAutoDealButtonGroup stop = shown(stage, StopAutoDealButtonGroup.class);
        assertNotNull(stop);
        assertEquals(balance - bet, GamePreferences.singleton.getChips());

        // 20 against 20 pushes; the next round is dealt without a tap.
        run.tap(button(playButtons(run), "Stand"));
        assertTrue(run.runUntil(() -> GamePreferences.singleton.getChips() == balance, 20_000));
        assertTrue(run.runUntil(() -> GamePreferences.singleton.getChips() == balance - bet, 20_000));
        PlayButtonsGroup play = playButtons(run);
        assertNull(shown(stage, DealButtonsGroup.class));

        run.tap(stop);
        assertNull(shown(stage, StopAutoDealButtonGroup.class));
        run.tap(button(play, "Stand"));
        assertTrue(run.runUntil(() -> shown(stage, DealButtonsGroup.class) != null, 20_000));
        assertEquals(balance, GamePreferences.singleton.getChips());
        run.runUntil(() -> false, 1_000);
        assertEquals(balance, GamePreferences.singleton.getChips());
        assertEquals(0, stage.getOurRoleGroup().getCardsNum());

        // The last bet is stacked again; chips gathered to the origin go back to that stack.
        BetGroup betGroup = stage.getOurRoleGroup().getBetGroup();
        Actor stacked = betGroup.getChipsGroup().getChild(0);
        betGroup.setPos0(0);
        betGroup.resumePos(0);
        assertTrue(run.runUntil(() -> !stacked.hasActions(), 1_000));
        assertEquals(0, stacked.getY(), 0);
    }

    @Test
    public void cutCardRefillsTheShoeAndTheNextDealShuffles() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        ChipImageGroup chip = firstChip(run);
        // Sixteen tens with the cut card at 14: the third card dealt meets it.
        loadShoe(only(10, 1), 14);
        deal(run, chip);
        PlayButtonsGroup play = playButtons(run);
        assertTrue(GameStage.getIsYellowCard());
        assertTrue(stage.stackHasYellowCard());
        assertTrue(Card.isTmpCards());
        assertEquals(20, stage.getOurRoleGroup().getNum());
        // The stored shoe is full again for the next round.
        int decks = GamePreferences.singleton.getDecks();
        for (int r = 1; r <= 13; r++) {
            for (Card.Suit suit : Card.SUITS) assertEquals(decks, GamePreferences.singleton.getCardNum(r, suit));
        }

        run.tap(button(play, "Stand"));
        deal(run, chip);
        assertTrue(run.runUntil(() -> stage.getShuffleGroup().hasParent(), 10_000));
        assertTrue(run.runUntil(() -> stage.getOurRoleGroup().getCardsNum() == 2 && stage.getDealerGroup().getCardsNum() == 2, 20_000));
        assertFalse(Card.isTmpCards());
        assertFalse(GameStage.getIsYellowCard());
        assertFalse(stage.stackHasYellowCard());
    }

    @Test
    public void aDealtRoundIsTakenOutOfTheStoredShoe() throws ReflectiveOperationException {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        ChipImageGroup chip = firstChip(run);
        // Sixes: 12 against 12, the dealer draws once to 18 after Stand.
        loadShoe(6);
        deal(run, chip);
        run.tap(button(playButtons(run), "Stand"));
        assertTrue(run.runUntil(() -> stage.getDealerGroup().getCardsNum() == 3, 20_000));
        assertTrue(run.runUntil(() -> shown(stage, DealButtonsGroup.class) != null, 20_000));

        Field current = Card.class.getDeclaredField("currentCardNumS");
        current.setAccessible(true);
        int[][] shoe = (int[][]) current.get(null);
        int stored = 0;
        for (int r = 1; r <= 13; r++) {
            for (Card.Suit suit : Card.SUITS) {
                assertEquals(shoe[r - 1][suit.ordinal()], GamePreferences.singleton.getCardNum(r, suit));
                stored += GamePreferences.singleton.getCardNum(r, suit);
            }
        }
        // The next start loads 64 sixes less the five dealt.
        assertEquals(64 - 5, stored);
    }

    /** Taps the chip once and Deal. */
    static void deal(TableRun run, ChipImageGroup chip) {
        GameStage stage = run.stage();
        if (stage.getOurRoleGroup().getBetChips() == 0) run.tap(chip);
        assertTrue(run.runUntil(() -> shown(stage, DealButtonsGroup.class) != null && shown(stage, DealButtonsGroup.class).isTouchable(), 10_000));
        run.tap(button(shown(stage, DealButtonsGroup.class), "Deal"));
    }

    /** Runs until the play buttons are shown and take taps. */
    static PlayButtonsGroup playButtons(TableRun run) {
        assertTrue(run.runUntil(() -> {
            PlayButtonsGroup play = shown(run.stage(), PlayButtonsGroup.class);
            return play != null && play.isShow() && play.isTouchable();
        }, 20_000));
        return shown(run.stage(), PlayButtonsGroup.class);
    }

    /** Copies per rank and suit of a shoe holding only the rank (ranks 10 to 13 for 10). */
    static int[] only(int rank, int copies) {
        int[] shoe = new int[13];
        for (int r = 1; r <= 13; r++) shoe[r - 1] = (rank == 10 ? r >= 10 : r == rank) ? copies : 0;
        return shoe;
    }

    static void loadShoe(int rank) {
        loadShoe(only(rank, 16), 4);
    }

    /**
     * Stores the shoe (copies per rank and suit, and the cut card's place) as the game stores it
     * and loads it as loading does (Card.init), from the counters of a fresh process.
     */
    static void loadShoe(int[] copies, int jokerRestNum) {
        for (int r = 1; r <= 13; r++) {
            for (Card.Suit suit : Card.SUITS) GamePreferences.singleton.setCardNum(r, suit, copies[r - 1]);
        }
        GamePreferences.singleton.setJokerRestNum(jokerRestNum);
        freshShoe();
        Card.init();
    }

    /** Card's counters as a new process has them (Robolectric keeps statics between tests). */
    public static void freshShoe() {
        try {
            Field total = Card.class.getDeclaredField("totalCardsNum");
            total.setAccessible(true);
            total.setInt(null, 0);
            Field joker = Card.class.getDeclaredField("hasShowJoker");
            joker.setAccessible(true);
            joker.setBoolean(null, false);
            Field stack = Card.class.getDeclaredField("cardNumStack");
            stack.setAccessible(true);
            ((Collection<?>) stack.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void restoreBalanceAndShoe() {
        restore();
    }

    /** The balance when the test's table showed, put back after the test. */
    private static long startChips = Long.MIN_VALUE;

    /**
     * Puts back what a test changed in state the JVM keeps between tests: the balance, a full
     * stored shoe for the next start to load, the cut card's flag, and the stake of a round left
     * unsettled (MathCompute keeps it for the next round's experience, which could level up).
     */
    static void restore() {
        if (startChips == Long.MIN_VALUE) return;
        GamePreferences.singleton.addChips(startChips - GamePreferences.singleton.getChips());
        startChips = Long.MIN_VALUE;
        restoreShoe();
        GameStage.setIsYellowCard(false);
        MathCompute.singleton = freshInstance(MathCompute.class);
    }

    /** A full stored shoe and the cut card's place, for the next start to load. */
    static void restoreShoe() {
        int decks = GamePreferences.singleton.getDecks();
        for (int r = 1; r <= 13; r++) {
            for (Card.Suit suit : Card.SUITS) GamePreferences.singleton.setCardNum(r, suit, decks);
        }
        GamePreferences.singleton.setJokerRestNum((int) (52 * decks * 0.3f));
        freshShoe();
    }

    /** A new instance through the private constructor, as a new process has it. */
    static <T> T freshInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first chip of the stack once it has slid in; the balance is noted here. */
    static ChipImageGroup firstChip(TableRun run) {
        if (startChips == Long.MIN_VALUE) startChips = GamePreferences.singleton.getChips();
        ChipStackGroup chips = run.stage().getChipStackGroup();
        assertTrue(run.runUntil(() -> !chips.hasActions(), 10_000));
        return ((ChipWithShadowGroup) chips.getChipImageActors().first()).getChipImageGroup();
    }

    /** The hint button of a button row (the one button without a label). */
    static Actor hintButton(Group group) {
        for (Actor child : group.getChildren()) {
            if (child instanceof BaseButtonGroup && !(child instanceof PlayButtonGroup)) return child;
        }
        throw new AssertionError("no hint button");
    }

    /** Holds a finger on the actor's centre through the game view until auto-deal starts. */
    static void longPress(TableRun run, Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Vector2 screen = actor.getStage().getViewport().project(centre);
        AndroidGraphics graphics = (AndroidGraphics) run.launcher.getGraphics();
        float y = graphics.getHeight() - screen.y;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, screen.x, y, 0);
        graphics.getView().dispatchTouchEvent(press);
        assertTrue(run.runUntil(() -> shown(run.stage(), StopAutoDealButtonGroup.class) != null, 5_000));
        MotionEvent release = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, screen.x, y, 0);
        graphics.getView().dispatchTouchEvent(release);
        run.gpu.frame();
        press.recycle();
        release.recycle();
    }

    /** The button group of the given kind when it is on the table and shown, else null. */
    static <T extends Actor> T shown(GameStage stage, Class<T> type) {
        for (Actor actor : stage.getResizeGroup().getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    /** The button inside the group whose label reads the text. */
    static Actor button(Group group, String text) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Group) {
                for (Actor inner : ((Group) child).getChildren()) {
                    if (inner instanceof Label && ((Label) inner).getText().toString().equals(text)) return child;
                }
            }
        }
        throw new AssertionError("no button " + text);
    }
}
