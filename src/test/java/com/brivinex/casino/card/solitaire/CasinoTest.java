/*
 * Robolectric tests that drive the table's casino dialog with real touches. openCasinos finds the
 * casino button, waits for its slide-in to end, taps it, and waits for the dialog to be on top of
 * the stage's dialog stack. card picks a casino option by its shown name. swipe feeds finger
 * motion events to the launcher's view so the carousel moves. Each test starts a TableRun,
 * sometimes after writing a saved level through QuestTest.savedGame, and checks which labels the
 * centred casino shows.
 */
package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.QuestTest.find;
import static com.brivinex.casino.card.solitaire.QuestTest.labelled;
import static com.brivinex.casino.card.solitaire.QuestTest.savedGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoDialogGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoOptionGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Casino selection from the table's casino button: locked casinos, and play at the bundled
 * casino 0. Loading a casino's files belongs to the downloads tests.
 */
@RunWith(RobolectricTestRunner.class)
public class CasinoTest {

    @Test
    public void lockedCasinoOffersNothingAndLondonPlays() {
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();
        CasinoDialogGroup casinos = openCasinos(run);

        CasinoOptionGroup london = card(casinos, "London");
        CasinoOptionGroup monteCarlo = card(casinos, "Monte Carlo");
        // A 200-unit swipe to the left brings Monte Carlo to the centre. The wait treats a scale
        // above 0.99 together with a touchable dialog as the carousel having settled.
        swipe(run, london, -200);
        assertTrue(run.runUntil(() -> monteCarlo.getScaleX() > 0.99f && casinos.isTouchable(), 3_000));
        assertTrue(labelled(monteCarlo, "Unlocks at level 5").isVisible());
        assertFalse(labelled(monteCarlo, "Load").isVisible());
        assertFalse(labelled(monteCarlo, "Play").isVisible());

        swipe(run, monteCarlo, 200);
        assertTrue(run.runUntil(() -> london.getScaleX() > 0.99f, 3_000));
        run.tap(labelled(london, "Play"));
        // Play at the bundled casino must close every dialog and leave casino theme 0 stored.
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty(), 10_000));
        assertEquals(0, GamePreferences.singleton.getCasinoTheme());
    }

    @Test
    public void casinoUnlockedByTheSavedLevelOffersLoad() {
        // The level is committed before TableRun starts, so the program reads it as the saved
        // game's level.
        savedGame().putInt("level", 5).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        CasinoDialogGroup casinos = openCasinos(run);
        CasinoOptionGroup london = card(casinos, "London");
        CasinoOptionGroup monteCarlo = card(casinos, "Monte Carlo");
        swipe(run, london, -200);
        assertTrue(run.runUntil(() -> monteCarlo.getScaleX() > 0.99f && casinos.isTouchable(), 3_000));

        assertTrue(labelled(monteCarlo, "Load").isVisible());
        assertFalse(labelled(monteCarlo, "Unlocks at level 5").isVisible());
        // Atlantic City still waits for level 10.
        assertTrue(labelled(card(casinos, "Atlantic City"), "Unlocks at level 10").isVisible());
    }

    static CasinoDialogGroup openCasinos(TableRun run) {
        GameStage stage = run.stage();
        CommonButtonGroup casinoButton = null;
        // The loop keeps the last CommonButtonGroup in the resize group other than
        // getButtonButtons(). A later-added button of the same type would be picked instead of the
        // casino button.
        for (Actor actor : stage.getResizeGroup().getChildren()) {
            if (actor instanceof CommonButtonGroup && actor != stage.getButtonButtons()) casinoButton = (CommonButtonGroup) actor;
        }
        // Copied into an effectively final local so the lambda below can use it.
        CommonButtonGroup button = casinoButton;
        assertTrue(run.runUntil(() -> !button.hasActions(), 5_000));
        run.tap(button);
        // The dialog is returned only once it is on top of the stack and takes touches.
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof CasinoDialogGroup
                && stage.dialogs.peek().isTouchable(), 5_000));
        return (CasinoDialogGroup) stage.dialogs.peek();
    }

    static CasinoOptionGroup card(CasinoDialogGroup casinos, String name) {
        // An option matches when any label inside it reads exactly name.
        return find(casinos, CasinoOptionGroup.class,
                c -> find(c, Label.class, l -> l.getText().toString().equals(name)) != null);
    }

    /** Flicks a finger sideways by dx (world units) from the actor's centre, over a few frames. */
    static void swipe(TableRun run, Actor actor, float dx) {
        // The flick starts at the actor's centre, in stage coordinates.
        Vector2 start = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        View view = ((AndroidGraphics) run.launcher.getGraphics()).getView();
        long down = SystemClock.uptimeMillis();
        int steps = 8;
        // Sends ten events: a down at i = 0, moves at i = 1..8 each adding dx/8, and an up at i =
        // 9 at the full offset. With dx = -200, each move goes 25 units left.
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            Vector2 screen = actor.getStage().getViewport().project(new Vector2(start.x + dx * Math.min(i, steps) / steps, start.y));
            // Android's y axis runs down from the top, so the projected y is flipped against the
            // surface height.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, screen.x,
                    run.launcher.getGraphics().getHeight() - screen.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            // The condition is never met, so this only runs the game until the 20 limit passes,
            // spacing the events out.
            run.runUntil(() -> false, 20);
        }
    }
}
