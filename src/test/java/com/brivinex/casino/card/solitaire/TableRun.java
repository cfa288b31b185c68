package com.brivinex.casino.card.solitaire;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.host.DownloadServiceHost;
import com.brivinex.casino.card.solitaire.host.FileServer;
import com.brivinex.casino.card.solitaire.host.StandInGpu;
import com.brivinex.casino.card.solitaire.screen.GameScreen;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.util.function.BooleanSupplier;

/**
 * Starts the program as Android does (AndroidLauncher in MyApplication) on the device stand-in and
 * runs frames until the table shows.
 */
public class TableRun {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final StandInGpu gpu;
    public final Game game;
    public final boolean atTable;

    public TableRun() {
        // The theme download server and FileDownloader's service, as the device has them.
        FileServer.start();
        DownloadServiceHost.start();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // GamePreferences.singleton outlives a test in this JVM (loaded once, from the first
        // test's preferences): each start reads its own test's preferences, as a new process does.
        GamePreferences.singleton = freshPreferences();
        gpu = new StandInGpu(launcher, 1080, 2340);
        game = (Game) launcher.getApplicationListener();
        atTable = gpu.runUntil(() -> game.getScreen() instanceof GameScreen, 60_000);
    }

    private static GamePreferences freshPreferences() {
        try {
            Constructor<GamePreferences> constructor = GamePreferences.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public GameStage stage() {
        return ((GameScreen) game.getScreen()).getGameStage();
    }

    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        return gpu.runUntil(condition, timeoutMillis);
    }

    /**
     * Taps the centre of the actor through libGDX's input, on the stage the actor is on.
     */
    public void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        gpu.tap(actor.getStage().getViewport(), centre.x, centre.y);
    }
}
