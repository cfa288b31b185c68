package com.brivinex.casino.card.solitaire.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brivinex.casino.card.solitaire.HandPlayTest;
import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.actor.RoundProgressActor;
import com.brivinex.casino.card.solitaire.group.ADX2ButtonGroup;
import com.brivinex.casino.card.solitaire.group.BaseButtonsGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.LevelProgressGroup;
import com.brivinex.casino.card.solitaire.group.LevelUpDialogGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.doodlemobile.helper.DoodleAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Level progress and the level-up reward, played at the table. The helpers here are
 * shared by this package's table tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUpTest {

    @Test
    public void handPastTheThresholdLevelsUpAndCollectKeepsTheReward() {
        oneShortOfLevel2();
        TableRun run = start();
        GameStage stage = run.stage();
        LevelUpDialogGroup dialog = levelUpAfterAHand(run);
        long chips = GamePreferences.singleton.getChips();

        assertEquals(2, GamePreferences.singleton.getLevel());
        // The table's level ring reads the new level.
        LevelProgressGroup ring = child(stage.getResizeGroup(), LevelProgressGroup.class);
        assertSame(ring, labelled(ring.getParent(), "2"));
        assertEquals(settledChips + 25, chips);
        // Experience past the level's total is cleared.
        assertEquals(DealReward.getTotalExp(1), GamePreferences.singleton.getTotalExperience());

        tapWhenSettled(run, labelled(dialog, "Collect"));
        assertTrue(run.runUntil(() -> !stage.dialogs.contains(dialog) && stage.getRoot().isTouchable(), 10_000));
        assertEquals(chips, GamePreferences.singleton.getChips());
    }

    @Test
    public void handBelowTheThresholdAddsExperienceOfTheBet() {
        TableRun run = start();
        long experience = GamePreferences.singleton.getTotalExperience();

        playHand(run, 100);

        // 100^0.2992 x 101.52, cut to a whole number.
        assertEquals(experience + 402, GamePreferences.singleton.getTotalExperience());
        assertEquals(1, GamePreferences.singleton.getLevel());
        assertFalse(run.stage().levelUpDialogGroup.isShow());
        // The table's level ring grows to the new share of the 2000 that level 1 needs.
        RoundProgressActor ring = child(child(run.stage().getResizeGroup(), LevelProgressGroup.class), RoundProgressActor.class);
        assertTrue(run.runUntil(() -> Math.abs(ring.getProgress() - 360f * (experience + 402) / 2000) < 0.5f, 5_000));
    }

    @Test
    public void x2VideoDoublesTheLevelUpReward() {
        oneShortOfLevel2();
        TableRun run = start();
        GameStage stage = run.stage();
        LevelUpDialogGroup dialog = levelUpAfterAHand(run);

        tapWhenSettled(run, child(dialog, ADX2ButtonGroup.class));
        assertTrue(run.runUntil(() -> !stage.dialogs.contains(dialog) && stage.getRoot().isTouchable(), 10_000));
        assertEquals(settledChips + 2 * 25, GamePreferences.singleton.getChips());
    }

    @Test
    public void x2WithNoVideoReadyShowsTheNoAdTipAndKeepsTheDialog() {
        oneShortOfLevel2();
        TableRun run = start();
        GameStage stage = run.stage();
        LevelUpDialogGroup dialog = levelUpAfterAHand(run);

        DoodleAds.videoReady = false;
        try {
            tapWhenSettled(run, child(dialog, ADX2ButtonGroup.class));
        } finally {
            DoodleAds.videoReady = true;
        }
        assertEquals(TipsType.NOT_AD.getPath(), tipShown(stage));
        assertTrue(dialog.isShow());
        assertEquals(settledChips + 25, GamePreferences.singleton.getChips());
    }

    /** The balance once the hand was settled, before any level-up reward. */
    private long settledChips;

    /** Plays a hand of 10 and runs until the level-up dialog has opened. */
    private LevelUpDialogGroup levelUpAfterAHand(TableRun run) {
        long chips = GamePreferences.singleton.getChips();
        long got = GamePreferences.singleton.getTotalGet();
        playHand(run, 10);
        LevelUpDialogGroup dialog = run.stage().levelUpDialogGroup;
        assertSame(dialog, run.stage().dialogs.peek());
        settledChips = chips - 10 + GamePreferences.singleton.getTotalGet() - got;
        return dialog;
    }

    @Test
    public void levelTotalsGrowBy500UpToLevel15AndBy1000After() {
        assertEquals(2000, DealReward.getTotalExp(1));
        assertEquals(4500, DealReward.getTotalExp(2));
        assertEquals(82500, DealReward.getTotalExp(15));
        assertEquals(92500, DealReward.getTotalExp(16));
    }

    @Test
    public void oldSaveWithAFullLevelIsMigratedAndPaidAtStart() {
        // A save from before the level change, not yet migrated, whose old level 1 is full.
        savedGame().putLong("totalExperience", DealReward.getDeal(1)).commit();
        TableRun run = start();

        assertTrue(run.atTable);
        assertTrue(GamePreferences.singleton.isOldLevelToNew());
        assertEquals(2, GamePreferences.singleton.getLevel());
        assertEquals(2000 + 25, GamePreferences.singleton.getChips());
    }

    @Test
    public void oldSaveMoneyTurnsIntoChipsAtStart() {
        savedGame().putLong("money", 500).commit();
        TableRun run = start();

        assertTrue(run.atTable);
        assertEquals(2000 + 500, GamePreferences.singleton.getChips());
    }

    /** A saved game (its level experience already in the current form) one point short of level 2. */
    private static void oneShortOfLevel2() {
        savedGame().putBoolean("isOldLevelToNew", true).putLong("totalExperience", DealReward.getTotalExp(1) - 1).commit();
    }

    // ---- helpers shared by the table tests of this package ----

    /**
     * Starts the program with the shoe's counters as a new process has them (Robolectric keeps
     * statics between tests), so loading reads the saved shoe as it does at a real start.
     */
    static TableRun start() {
        HandPlayTest.freshShoe();
        return new TableRun();
    }

    /** The game's preferences, written before the program starts, as a saved game holds them. */
    static SharedPreferences.Editor savedGame() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com_brivinex_casino_card_solitaire.prefs", Context.MODE_PRIVATE).edit();
    }

    /** The group below the root that holds a label with the text (a button and its caption), or null. */
    static Group labelled(Group root, String text) {
        for (Actor child : root.getChildren()) {
            if (!(child instanceof Group)) continue;
            for (Actor inner : ((Group) child).getChildren()) {
                if (inner instanceof Label && ((Label) inner).getText().toString().equals(text)) return (Group) child;
            }
            Group found = labelled((Group) child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first actor of the type in the group's tree. */
    static <T extends Actor> T child(Group root, Class<T> type) {
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = child((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the actor and the groups it sits in (below the root) have come to rest. */
    static boolean settled(Actor actor) {
        for (Actor a = actor; a != null && a.getParent() != null; a = a.getParent()) {
            if (a.hasActions()) return false;
        }
        return actor.getStage() != null;
    }

    static void tapWhenSettled(TableRun run, Actor actor) {
        assertTrue(run.runUntil(() -> settled(actor) && actor.isTouchable(), 10_000));
        run.tap(actor);
    }

    /** The chip of that value on the chip stack. */
    static ChipImageGroup chip(TableRun run, long value) {
        GameStage stage = run.stage();
        assertTrue(run.runUntil(() -> !stage.chipStackGroup.hasActions() && stage.chipStackGroup.isTouchable(), 10_000));
        for (Actor actor : stage.chipStackGroup.getChipImageActors()) {
            ChipImageGroup chip = ((ChipWithShadowGroup) actor).getChipImageGroup();
            if (chip.getNum() == value) return chip;
        }
        throw new AssertionError("no chip " + value);
    }

    /** Bets one chip of the value and taps Deal. */
    static void startHand(TableRun run, long chipValue) {
        GameStage stage = run.stage();
        run.tap(chip(run, chipValue));
        tapWhenSettled(run, labelled(stage.dealButtonsGroup, "Deal"));
        assertFalse(stage.canBack);
    }

    /**
     * Whether the round has ended: the table takes a bet again, or a dialog other than the quest
     * dialog has opened. A quest dialog that opens first is closed, as the player does.
     */
    static boolean roundOver(TableRun run) {
        GameStage stage = run.stage();
        if (stage.dialogs.peek() == stage.questDialogGroup) {
            for (Actor child : stage.questDialogGroup.getChildren()) {
                if (child instanceof CommonButtonGroup && settled(child)) run.tap(child);
            }
            return false;
        }
        return stage.canBack || !stage.dialogs.isEmpty();
    }

    /** Stands (and declines insurance) until the round ends. */
    static void finishHand(TableRun run) {
        GameStage stage = run.stage();
        for (int turn = 0; turn < 10; turn++) {
            assertTrue(run.runUntil(() -> roundOver(run)
                    || stage.playButtonsGroup.isShow() && stage.playButtonsGroup.isTouchable()
                    || stage.insureButtonsGroup.isShow() && stage.insureButtonsGroup.isTouchable(), 30_000));
            if (roundOver(run)) return;
            BaseButtonsGroup buttons = stage.playButtonsGroup.isShow() ? stage.playButtonsGroup : stage.insureButtonsGroup;
            tapWhenSettled(run, labelled(buttons, buttons == stage.playButtonsGroup ? "Stand" : "Don't"));
            assertFalse(buttons.isShow());
        }
        throw new AssertionError("the round did not end");
    }

    static void playHand(TableRun run, long chipValue) {
        startHand(run, chipValue);
        finishHand(run);
    }

    /** Presses and releases the device's Back key on the game view, then runs a frame. */
    static void back(TableRun run) {
        View view = ((AndroidGraphics) run.launcher.getGraphics()).getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        run.gpu.frame();
    }

    /** The picture name of the tip on screen, or null when none shows. */
    static String tipShown(GameStage stage) {
        if (!stage.tipsDialogGroup.hasParent()) return null;
        for (Actor child : stage.tipsDialogGroup.getChildren()) {
            if (child instanceof Image && ((Image) child).getDrawable() instanceof TextureRegionDrawable) {
                Object region = ((TextureRegionDrawable) ((Image) child).getDrawable()).getRegion();
                for (TipsType type : TipsType.values()) {
                    if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).name.equals(type.getPath())) {
                        return type.getPath();
                    }
                }
            }
        }
        return null;
    }
}
