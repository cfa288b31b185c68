/*
 * Runs a live table and checks how the device's Back key acts on the stage's dialog stack, using
 * the shared helpers of LevelUpTest. Each test starts a new run with start(), presses Back with
 * back(), which sends a key-down and key-up pair and runs one frame, and then polls with runUntil
 * until the stack reaches the expected state or the time limit runs out.
 */
package com.brivinex.casino.card.solitaire.stage;

import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.back;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.labelled;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.start;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.startHand;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.tapWhenSettled;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.group.ExitDialogGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's Back key at the table.
 */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void backOffersExitAndExitEndsTheGame() {
        TableRun run = start();
        GameStage stage = run.stage();
        // Held from before the first Back, so assertSame checks that each press pushes this same
        // group instance.
        ExitDialogGroup exit = stage.getExitDialogGroup();

        back(run);
        // Checked straight after back() with no polling: the one frame that back() runs is enough
        // to put the exit dialog on top.
        assertSame(exit, stage.dialogs.peek());
        // Back again closes the exit dialog.
        back(run);
        // The dialog leaves over several frames, so the empty stack is polled for up to 5 seconds.
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty(), 5_000));

        back(run);
        assertSame(exit, stage.dialogs.peek());
        tapWhenSettled(run, labelled(exit, "Exit"));
        // Tapping Exit finishes the launcher activity, which is polled through isFinishing.
        assertTrue(run.runUntil(run.launcher::isFinishing, 5_000));
    }

    @Test
    public void backClosesTheTopDialogOnly() {
        TableRun run = start();
        GameStage stage = run.stage();
        // This leaves the settings dialog on top of the menu dialog.
        SettingsTest.openSettings(run);

        back(run);
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == stage.newButtonDialogGroup, 5_000));
        // Back removed only the settings dialog and did not push the exit dialog under or over the
        // menu.
        assertFalse(stage.dialogs.contains(stage.getExitDialogGroup()));
    }

    @Test
    public void backClosesTheCasinoDialog() {
        TableRun run = start();
        GameStage stage = run.stage();
        tapWhenSettled(run, stage.buttonCasino);
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == stage.casinoDialogGroup, 5_000));

        back(run);
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty(), 5_000));
    }

    @Test
    public void backDuringAHandDoesNothing() {
        TableRun run = start();
        GameStage stage = run.stage();
        // startHand has already asserted that canBack is false once Deal is tapped.
        startHand(run, 10);

        back(run);
        // Half a second of frames: no exit dialog comes up while cards are out.
        assertFalse(run.runUntil(() -> !stage.dialogs.isEmpty(), 500));
    }
}
