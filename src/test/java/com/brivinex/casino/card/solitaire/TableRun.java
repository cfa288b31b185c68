package com.brivinex.casino.card.solitaire;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.host.StandInGpu;
import com.brivinex.casino.card.solitaire.screen.GameScreen;
import com.brivinex.casino.card.solitaire.stage.GameStage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        gpu = new StandInGpu(launcher, 1080, 2340);
        game = (Game) launcher.getApplicationListener();
        atTable = gpu.runUntil(() -> game.getScreen() instanceof GameScreen, 60_000);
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
