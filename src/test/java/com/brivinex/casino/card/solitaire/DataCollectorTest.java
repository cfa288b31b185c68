package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.PlayButtonGroup;
import com.brivinex.casino.card.solitaire.host.StandInGpu;
import com.brivinex.casino.card.solitaire.screen.DataCollectorScreen;
import com.brivinex.casino.card.solitaire.stage.DataCollectorStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataCollectorTest.InMemoryApply.class)
public class DataCollectorTest {

    /**
     * Keeps SharedPreferences on the stand-in device in memory: apply() commits to memory as
     * Android's does, and writes nothing to disk. Robolectric makes apply() wait for the disk write,
     * and the stage flushes after each of its 100,000 hands, so each hand would rewrite the whole,
     * growing data.prefs file (well over an hour in all).
     */
    @Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", isInAndroidSdk = false)
    public static class InMemoryApply {
        @RealObject
        private Object editor;

        @Implementation
        protected void apply() {
            ReflectionHelpers.callInstanceMethod(editor, "commitToMemory");
            // commitToMemory counts a disk write in flight, which would make the next one copy the map.
            Object prefs = ReflectionHelpers.getField(editor, "this$0");
            ReflectionHelpers.setField(prefs, "mDiskWritesInFlight", (int) ReflectionHelpers.getField(prefs, "mDiskWritesInFlight") - 1);
        }
    }

    private DataCollectorAndroidLauncher launcher;
    private StandInGpu gpu;

    /** Starts the collector's launcher and runs it until its screen shows. */
    private DataCollectorStage start() {
        launcher = Robolectric.buildActivity(DataCollectorAndroidLauncher.class).setup().get();
        gpu = new StandInGpu(launcher, 1080, 2340);
        Game game = (Game) launcher.getApplicationListener();
        assertTrue(gpu.runUntil(() -> game.getScreen() instanceof DataCollectorScreen, 60_000));
        return ((DataCollectorScreen) game.getScreen()).getDataCollectorStage();
    }

    @Test
    public void dealRunsTheHandsAndRecordsEachInDataPrefs() {
        DataCollectorStage stage = start();
        PlayButtonGroup deal = DailyChallengeTest.find(stage.getRoot(), PlayButtonGroup.class);
        Label label = DailyChallengeTest.find(stage.getRoot(), Label.class);
        // The screen mask that fades in on show is removed on a later frame; then the button is on top.
        assertTrue(gpu.runUntil(() -> stage.getActors().peek() == deal, 10_000));

        Vector2 centre = deal.localToStageCoordinates(new Vector2(deal.getWidth() / 2, deal.getHeight() / 2));
        gpu.tap(stage.getViewport(), centre.x, centre.y);
        assertNull(deal.getStage());
        // The shoe prints a line for each card drawn: half a million lines are left out of the log.
        PrintStream out = System.out;
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try {
            assertTrue(gpu.runUntil(() -> deal.getStage() != null, 120_000));
        } finally {
            System.setOut(out);
        }
        assertEquals("Finished!, Click Deal to Restart.", label.getText().toString());

        SharedPreferences data = launcher.getSharedPreferences("data.prefs", Context.MODE_PRIVATE);
        assertEquals(100_000, data.getAll().size());
        // 20 fields a record; the 11th to 13th are the hand's net result and the running totals dealt and got.
        long netSum = 0;
        for (int n = 2; n <= 100_000; n++) {
            String[] f = data.getString(n + "", null).split(", ", -1);
            assertEquals(20, f.length);
            netSum += Long.parseLong(f[10]);
        }
        String[] first = data.getString("1", null).split(", ", -1);
        String[] last = data.getString("100000", null).split(", ", -1);
        // The recorded running totals move by exactly the hands' net results.
        assertEquals(netSum, (Long.parseLong(last[12]) - Long.parseLong(last[11])) - (Long.parseLong(first[12]) - Long.parseLong(first[11])));
    }

    @Test
    public void anAceWithATenIsRecordedAsBlackjack() {
        DataCollectorStage stage = start();
        // Aces and tens (no J, Q or K): a natural is an ace with a ten, written "A10" or "10A".
        int[] shoe = new int[13];
        shoe[0] = shoe[9] = 32;
        HandPlayTest.loadShoe(shoe, 4);
        try {
            ReflectionHelpers.callInstanceMethod(stage, "reset");
            SharedPreferences data = launcher.getSharedPreferences("data.prefs", Context.MODE_PRIVATE);
            int naturals = 0;
            for (int n = 1; n <= 25 && naturals == 0; n++) {
                ReflectionHelpers.callInstanceMethod(stage, "deal");
                String[] f = data.getString(n + "", null).split(", ", -1);
                // The player's natural against a dealer without one pays 3:2 on the bet of 10.
                if (f[4].equals("soft21") && !f[2].equals("soft21")) {
                    naturals++;
                    assertEquals("15", f[10]);
                }
            }
            assertEquals(1, naturals);
        } finally {
            HandPlayTest.restoreShoe();
        }
    }
}
