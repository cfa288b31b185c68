package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.host.StandInGpu;
import com.brivinex.casino.card.solitaire.screen.DataCollectorScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the data collector, a program of its own: Robolectric builds DataCollectorAndroidLauncher,
 * the device stand-in runs frames from the loading screen until the collector's screen shows, and
 * the screen and its labels are printed. Run with {@code mvn -q -B test -Dtest=StartDataCollector};
 * its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDataCollector {

    @Test
    public void start() {
        DataCollectorAndroidLauncher launcher = Robolectric.buildActivity(DataCollectorAndroidLauncher.class).setup().get();
        StandInGpu gpu = new StandInGpu(launcher, 1080, 2340);
        Game game = (Game) launcher.getApplicationListener();
        boolean shown = gpu.runUntil(() -> game.getScreen() instanceof DataCollectorScreen, 60_000);

        System.out.println("Started " + launcher.getClass().getSimpleName());
        System.out.println("Screen: " + (game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName())
                + (shown ? "" : " (the collector's screen did not show within a minute)"));
        // Every label on the screen, depth first: the search prints each and matches none.
        if (shown) QuestTest.find(((DataCollectorScreen) game.getScreen()).getDataCollectorStage().getRoot(), Label.class, label -> {
            System.out.println("Label: \"" + label.getText() + "\"");
            return false;
        });
        assertTrue(shown);
    }
}
