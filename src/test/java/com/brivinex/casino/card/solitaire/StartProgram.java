package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program here: Robolectric builds AndroidLauncher as Android does (MyApplication from
 * the manifest), the device stand-in runs frames from the loading screen until the table shows,
 * and what shows is printed. Run with {@code mvn -q -B test -Dtest=StartProgram}; its name keeps it
 * out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        TableRun run = new TableRun();
        AndroidLauncher launcher = run.launcher;
        Game game = run.game;
        boolean atTable = run.atTable;

        System.out.println("Started " + launcher.getClass().getSimpleName() + " in "
                + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        System.out.println("Screen: " + (game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName())
                + (atTable ? " (the table)" : " (the table did not show within a minute)"));
        System.out.println("Chips: " + GamePreferences.singleton.getChips() + ", level: " + GamePreferences.singleton.getLevel());
        assertTrue(atTable);
    }
}
